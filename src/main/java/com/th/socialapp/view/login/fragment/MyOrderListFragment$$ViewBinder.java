/*
 * Connects MyOrderListFragment to its layout for ButterKnife. bind finds rv_list and srl in source
 * and casts them into rvList and srl, and findRequiredView fails when either view is missing.
 */
package com.th.socialapp.view.login.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.th.socialapp.R;

@SuppressWarnings("all")
public class MyOrderListFragment$$ViewBinder<T extends MyOrderListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_list, "field 'rvList'");
    target.rvList = finder.castView(view, R.id.rv_list, "field 'rvList'");
    view = finder.findRequiredView(source, R.id.srl, "field 'srl'");
    target.srl = finder.castView(view, R.id.srl, "field 'srl'");
  }

  /**
   * Clears both fields so the fragment keeps no view references after teardown.
   */
  @Override
  public void unbind(T target) {
    target.rvList = null;
    target.srl = null;
  }
}
