/*
 * ButterKnife binder for RuleActivity that looks up the webview id in the source, casts it into
 * the webview field, and nulls that field again in unbind.
 */
package com.th.socialapp.view.login;

import android.view.View;

import butterknife.ButterKnife;

import com.th.socialapp.R;

public class RuleActivity$$ViewBinder<T extends com.th.socialapp.view.login.RuleActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
  }

  @Override
  public void unbind(T target) {
    target.webview = null;
  }
}
