/*
 * Binds GoodOrderFragment's rvList and srl fields to the rv_list and srl views inside the given
 * source, casting each to its widget type, and nulls both again on unbind.
 */
package com.th.socialapp.view.login.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.th.socialapp.R;

public class GoodOrderFragment$$ViewBinder<T extends com.th.socialapp.view.login.fragment.GoodOrderFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView throw, so bind never leaves either field null.
    view = finder.findRequiredView(source, R.id.rv_list, "field 'rvList'");
    target.rvList = (RecyclerView) finder.castView(view, R.id.rv_list, "field 'rvList'");
    view = finder.findRequiredView(source, R.id.srl, "field 'srl'");
    target.srl = (SmartRefreshLayout) finder.castView(view, R.id.srl, "field 'srl'");
  }

  @Override
  public void unbind(T target) {
    target.rvList = null;
    target.srl = null;
  }
}
