/*
 * Fills the tab and vp fields of an AutoPayActivity from the views with those ids, casting each to
 * the field's type, and sets both back to null in unbind; a missing id makes findRequiredView
 * fail.
 */
package com.th.socialapp.view.login;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.th.baselibrary.widget.tablayout.XTabLayout;
import com.th.socialapp.R;

public class AutoPayActivity$$ViewBinder<T extends AutoPayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
