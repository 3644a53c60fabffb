/*
 * Connects the fragment's list and refresh-layout fields to their views: bind looks up each
 * required id in the source view and casts it into the target's field, and unbind clears both
 * fields.
 */
package com.th.socialapp.view.login.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.th.socialapp.R;

public class AfterGoodOrderListFragment$$ViewBinder<T extends AfterGoodOrderListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv_list, "field 'rvList'");
        target.rvList = finder.castView(view, R.id.rv_list, "field 'rvList'");
        view = finder.findRequiredView(source, R.id.srl, "field 'srl'");
        target.srl = finder.castView(view, R.id.srl, "field 'srl'");
    }

    /**
     * After unbind both fields are null, so code reading them later must check for null.
     */
    @Override
    public void unbind(T target) {
        target.rvList = null;
        target.srl = null;
    }
}
