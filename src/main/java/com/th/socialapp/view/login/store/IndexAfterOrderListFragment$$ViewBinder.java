/*
 * Links the fragment's rvList and srl fields to the views with ids rv_list and srl through
 * ButterKnife's finder, which requires both views to be present in the layout, and sets both
 * fields back to null on unbind.
 */
package com.th.socialapp.view.login.store;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.th.socialapp.R;

public class IndexAfterOrderListFragment$$ViewBinder<T extends IndexAfterOrderListFragment> implements ButterKnife.ViewBinder<T> {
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
    target.rvList = null;
    target.srl = null;
  }
}
