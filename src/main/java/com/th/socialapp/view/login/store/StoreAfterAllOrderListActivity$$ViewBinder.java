/*
 * Fills StoreAfterAllOrderListActivity's tab and pager fields from views found by id in the
 * source, and clears them again on unbind.
 */
package com.th.socialapp.view.login.store;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.th.baselibrary.widget.tablayout.XTabLayout;
import com.th.socialapp.R;

public class StoreAfterAllOrderListActivity$$ViewBinder<T extends StoreAfterAllOrderListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup throws instead of returning null when the id is missing, so both fields
    // are set once bind returns.
    view = finder.findRequiredView(source, R.id.tab, "field 'tab'");
    target.tab = finder.castView(view, R.id.tab, "field 'tab'");
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.vp, "field 'vp'");
  }

  @Override
  public void unbind(T target) {
    target.tab = null;
    target.vp = null;
  }
}
