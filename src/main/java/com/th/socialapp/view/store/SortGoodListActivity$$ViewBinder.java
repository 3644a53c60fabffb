/*
 * Looks up the recyclerView and sl views in source and casts each into the matching activity
 * field, failing with the quoted field name if one is missing; unbind sets both fields back to
 * null.
 */
package com.th.socialapp.view.store;

import android.view.View;

import butterknife.ButterKnife;

import com.th.socialapp.R;

public class SortGoodListActivity$$ViewBinder<T extends com.th.socialapp.view.store.SortGoodListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.sl, "field 'sl'");
    target.sl = finder.castView(view, R.id.sl, "field 'sl'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.sl = null;
  }
}
