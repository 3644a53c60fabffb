/*
 * Fills the fragment's rvList and srl fields with the views found by id in source, failing with
 * the given field description if a required view is absent.
 */
package com.th.socialapp.view.store.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.th.socialapp.R;

public class StoreGoodListFragment$$ViewBinder<T extends StoreGoodListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_list, "field 'rvList'");
    target.rvList = finder.castView(view, R.id.rv_list, "field 'rvList'");
    view = finder.findRequiredView(source, R.id.srl, "field 'srl'");
    target.srl = finder.castView(view, R.id.srl, "field 'srl'");
  }

  /**
   * Sets both fields back to null, so any callback that runs after unbind must check them before
   * use.
   */
  @Override public void unbind(T target) {
    target.rvList = null;
    target.srl = null;
  }
}
