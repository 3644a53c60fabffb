/*
 * ButterKnife binder for QuestionDetailActivity. bind looks up the required view with id webview
 * in the source, casts it to the field type and stores it in the activity's webview field. unbind
 * clears that field again. findRequiredView fails with the given description if the layout lacks
 * the view.
 */
package com.th.socialapp.view;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.th.socialapp.R;

public class QuestionDetailActivity$$ViewBinder<T extends QuestionDetailActivity> implements ButterKnife.ViewBinder<T> {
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
