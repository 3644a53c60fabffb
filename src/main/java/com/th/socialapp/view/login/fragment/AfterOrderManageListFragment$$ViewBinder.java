/*
 * Binds the fragment's list and refresh-layout fields to the views with ids rv_list and srl,
 * failing if either view is missing, and clears both fields on unbind.
 */
package com.th.socialapp.view.login.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.th.socialapp.R;

public class AfterOrderManageListFragment$$ViewBinder<T extends AfterOrderManageListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_list, "field 'rvList'");
    target.rvList = finder.castView(view, R.id.rv_list, "field 'rvList'");
    view = finder.findRequiredView(source, R.id.srl, "field 'srl'");
    target.srl = finder.castView(view, R.id.srl, "field 'srl'");
  }

  @Override
  public void unbind(T target) {
    // Setting these to null is what lets addressRefresh skip work after unbind.
    target.rvList = null;
    target.srl = null;
  }
}
