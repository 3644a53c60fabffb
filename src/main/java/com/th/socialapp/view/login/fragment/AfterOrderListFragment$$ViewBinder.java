/*
 * ButterKnife binder for the order-list fragment. bind finds the list and the refresh layout in
 * the source view by id and assigns them to the fragment's fields, failing if either is absent.
 * unbind clears both references.
 */
package com.th.socialapp.view.login.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.th.socialapp.R;

public class AfterOrderListFragment$$ViewBinder<T extends AfterOrderListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_list, "field 'rvList'");
    target.rvList = finder.castView(view, R.id.rv_list, "field 'rvList'");
    view = finder.findRequiredView(source, R.id.srl, "field 'srl'");
    target.srl = finder.castView(view, R.id.srl, "field 'srl'");
  }

  @Override
  public void unbind(T target) {
    // Nulling srl here is what the fragment's srl null check in addressRefresh guards against
    // after unbinding.
    target.rvList = null;
    target.srl = null;
  }
}
