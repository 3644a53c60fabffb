/*
 * Finds the list, the publish button and the two add views in the source and assigns them to the
 * activity's fields. Clicks on the three clickable views all go to one onViewClicked handler,
 * which tells them apart by view id.
 */
package com.th.socialapp.view.store;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.th.socialapp.R;

public class PublicGoodNextActivity$$ViewBinder<T extends PublicGoodNextActivity> implements ButterKnife.ViewBinder<T> {

  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // id = recyclerView, path = PublicGoodNextActivity
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.btn_public, "field 'btnPublic' and method 'onViewClicked'");
    target.btnPublic = finder.castView(view, R.id.btn_public, "field 'btnPublic'");
    // The debouncing listener drops a click that arrives before the previous click's reset has
    // run, so a quick double tap is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'");
    target.tvAdd = finder.castView(view, R.id.tv_add, "field 'tvAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add_name, "field 'tvAddName' and method 'onViewClicked'");
    target.tvAddName = finder.castView(view, R.id.tv_add_name, "field 'tvAddName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are cleared here; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) { 

    // id = recyclerView, path = PublicGoodNextActivity
    target.recyclerView = null;
    target.btnPublic = null;
    target.tvAdd = null;
    target.tvAddName = null;
  }
}
