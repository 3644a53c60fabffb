/*
 * ButterKnife binder for QuestionActivity that fills its single RecyclerView field in bind and
 * clears it in unbind.
 */
package com.th.socialapp.view.login;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.th.socialapp.R;

public class QuestionActivity$$ViewBinder<T extends QuestionActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The lookup fails through ButterKnife if the layout lacks this id.
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    }

    @Override
    public void unbind(T target) {
        target.recyclerView = null;
    }
}
