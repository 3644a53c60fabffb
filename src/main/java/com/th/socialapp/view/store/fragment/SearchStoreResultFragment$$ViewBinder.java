/*
 * Connects the result fragment's annotated fields to its views. bind looks up each id under the
 * given source as a required view and casts it into the matching field.
 */
package com.th.socialapp.view.store.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.th.socialapp.R;

public class SearchStoreResultFragment$$ViewBinder<T extends com.th.socialapp.view.store.fragment.SearchStoreResultFragment> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv_list, "field 'rvList'");
        target.rvList = finder.castView(view, R.id.rv_list, "field 'rvList'");
        view = finder.findRequiredView(source, R.id.srl, "field 'srl'");
        target.srl = finder.castView(view, R.id.srl, "field 'srl'");
    }

    /**
     * Clears both fields back to null so the fragment stops holding the views.
     */
    @Override public void unbind(T target) {
        target.rvList = null;
        target.srl = null;
    }
}
