/*
 * Binds the single recyclerView field of LogisticsActivity from the source by id, throwing if that
 * view is absent, and clears the field again on unbind.
 */
package com.th.socialapp.view.login.order;

import android.view.View;

import butterknife.ButterKnife;

import com.th.socialapp.R;

public class LogisticsActivity$$ViewBinder<T extends LogisticsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
  }
}
