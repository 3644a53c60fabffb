/*
 * Binds the fragment's rvList and srl fields to the views with ids rv_list and srl when the
 * fragment is bound, and sets both back to null on unbind, so the fields hold views only between
 * those two calls.
 */
package com.th.socialapp.view.login.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.th.socialapp.R;

public class RecoverGoodListFragment$$ViewBinder<T extends com.th.socialapp.view.login.fragment.RecoverGoodListFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the id is missing, instead
        // of leaving the field null.
        view = finder.findRequiredView(source, R.id.rv_list, "field 'rvList'");
        target.rvList = finder.castView(view, R.id.rv_list, "field 'rvList'");
        view = finder.findRequiredView(source, R.id.srl, "field 'srl'");
        target.srl = finder.castView(view, R.id.srl, "field 'srl'");
    }

    @Override
    public void unbind(final T target) {
        // Clearing both fields releases the fragment's references to the views it was bound to.
        target.rvList = null;
        target.srl = null;
    }
}
