/*
 * Binds AllOrderActivity's tab and vp fields to the layout's views by id through the ButterKnife
 * Finder, throwing if either is missing, and clears both fields on unbind.
 */
package com.th.socialapp.view.login;

import android.view.View;

import butterknife.ButterKnife;

import com.th.socialapp.R;

public class AllOrderActivity$$ViewBinder<T extends AllOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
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
