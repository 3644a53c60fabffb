/*
 * Connects SearchStoreResultActivity's four annotated fields to views in source by id: the return
 * button, the search field, the tab layout and the view pager. The return button also gets a
 * debouncing click listener that calls target.onViewClicked, so closely repeated taps are ignored.
 * findRequiredView throws if an id is missing from the layout. unbind clears the four fields so
 * the target no longer holds the views.
 */
package com.th.socialapp.view.store;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.th.baselibrary.widget.tablayout.XTabLayout;
import com.th.socialapp.R;

public class SearchStoreResultActivity$$ViewBinder<T extends SearchStoreResultActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.btn_return, "field 'btnReturn' and method 'onViewClicked'");
        target.btnReturn = finder.castView(view, R.id.btn_return, "field 'btnReturn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.edit_search, "field 'editSearch'");
        target.editSearch = finder.castView(view, R.id.edit_search, "field 'editSearch'");
        view = finder.findRequiredView(source, R.id.tab, "field 'tab'");
        target.tab = finder.castView(view, R.id.tab, "field 'tab'");
        view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
        target.vp = finder.castView(view, R.id.vp, "field 'vp'");
    }

    @Override
    public void unbind(T target) {
        target.btnReturn = null;
        target.editSearch = null;
        target.tab = null;
        target.vp = null;
    }
}
