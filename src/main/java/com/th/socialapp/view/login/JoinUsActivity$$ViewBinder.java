/*
 * Connects the join screen's layout to JoinUsActivity. bind finds the web view and the commit
 * button in source, stores them in the target's fields and sends commit clicks to onViewClicked;
 * unbind clears both fields.
 */
package com.th.socialapp.view.login;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.th.socialapp.R;

public class JoinUsActivity$$ViewBinder<T extends com.th.socialapp.view.login.JoinUsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = finder.castView(view, R.id.btn_commit, "field 'btnCommit'");
    // The listener is debounced, so a fast second tap is dropped instead of opening the next
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.webview = null;
    target.btnCommit = null;
  }
}
