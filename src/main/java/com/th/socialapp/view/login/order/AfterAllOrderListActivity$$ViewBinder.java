/*
 * Connects the tab and vp fields of an AfterAllOrderListActivity to the views with ids tab and vp,
 * and clears both fields on unbind.
 */
package com.th.socialapp.view.login.order;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.th.baselibrary.widget.tablayout.XTabLayout;
import com.th.socialapp.R;

public class AfterAllOrderListActivity$$ViewBinder<T extends AfterAllOrderListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with a message naming the field when the id is missing from source, and
   * castView converts the found View to the field's type, XTabLayout or ViewPager.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab, "field 'tab'");
    target.tab = finder.castView(view, R.id.tab, "field 'tab'");
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.vp, "field 'vp'");
  }

  /**
   * Nulling the fields drops the target's references to the views.
   */
  @Override public void unbind(T target) {
    target.tab = null;
    target.vp = null;
  }
}
