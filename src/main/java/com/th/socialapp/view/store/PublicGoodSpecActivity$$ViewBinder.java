/*
 * Looks up the activity's RecyclerView, add button and NestedScrollView in source by id and
 * assigns them to the target's fields. It also routes add-button clicks through a debouncing
 * listener to target.onViewClicked. findRequiredView throws if an id is missing, so a wrong id
 * fails as soon as the activity binds rather than later. unbind sets the three fields back to null
 * so the target no longer holds the views.
 */
package com.th.socialapp.view.store;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.th.socialapp.R;

public class PublicGoodSpecActivity$$ViewBinder<T extends PublicGoodSpecActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'");
        target.tvAdd = finder.castView(view, R.id.tv_add, "field 'tvAdd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.nest, "field 'nest'");
        target.nest = finder.castView(view, R.id.nest, "field 'nest'");
    }

    @Override
    public void unbind(T target) {
        target.recyclerView = null;
        target.tvAdd = null;
        target.nest = null;
    }
}
