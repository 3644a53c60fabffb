/*
 * Binds the fragment's view fields: bind finds the required views with ids rv_list and srl in the
 * source and casts them into rvList and srl, and unbind sets both fields back to null so the
 * fragment drops its view references.
 */
package com.th.socialapp.view.login.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.th.socialapp.R;

public class OutGoodOrderListFragment$$ViewBinder<T extends com.th.socialapp.view.login.fragment.OutGoodOrderListFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.rv_list, "field 'rvList'");
        target.rvList = finder.castView(view, R.id.rv_list, "field 'rvList'");
        view = finder.findRequiredView(source, R.id.srl, "field 'srl'");
        target.srl = finder.castView(view, R.id.srl, "field 'srl'");
    }

    @Override
    public void unbind(T target) {

        target.rvList = null;
        target.srl = null;
    }
}
