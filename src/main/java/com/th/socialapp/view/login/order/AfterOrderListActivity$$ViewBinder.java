/*
 * Binds the tab bar and view pager of the after-sale order list screen by id and casts each to its
 * field type; unbind() clears both fields to null.
 */
package com.th.socialapp.view.login.order;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.th.baselibrary.widget.tablayout.XTabLayout;
import com.th.socialapp.R;

public class AfterOrderListActivity$$ViewBinder<T extends AfterOrderListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab, "field 'tab'");
    target.tab = finder.castView(view, R.id.tab, "field 'tab'");
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.vp, "field 'vp'");
  }

  @Override public void unbind(T target) {
    target.tab = null;
    target.vp = null;
  }
}
