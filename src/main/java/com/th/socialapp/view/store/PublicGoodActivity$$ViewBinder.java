/*
 * Connects PublicGoodActivity's view fields to the views in its layout, and wires three of those
 * views to the activity's click handler. bind finds each view by id through the finder, which
 * fails with the quoted field description if the view is missing. It then casts the view to the
 * field's type and stores it. unbind sets the same eight fields back to null so the target no
 * longer holds the views.
 */
package com.th.socialapp.view.store;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.th.socialapp.R;

public class PublicGoodActivity$$ViewBinder<T extends com.th.socialapp.view.store.PublicGoodActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView_banner, "field 'recyclerViewBanner'");
    target.recyclerViewBanner = finder.castView(view, R.id.recyclerView_banner, "field 'recyclerViewBanner'");
    view = finder.findRequiredView(source, R.id.edit_content, "field 'editContent'");
    target.editContent = finder.castView(view, R.id.edit_content, "field 'editContent'");
    // tvType, tvRule and btnPublic share one handler, and each listener passes the clicked view so
    // onViewClicked can tell them apart by id.
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'onViewClicked'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    // DebouncingOnClickListener drops repeated clicks that arrive before it re-enables itself, so
    // a fast double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_maijia, "field 'editMaijia'");
    target.editMaijia = finder.castView(view, R.id.edit_maijia, "field 'editMaijia'");
    view = finder.findRequiredView(source, R.id.check, "field 'check'");
    target.check = finder.castView(view, R.id.check, "field 'check'");
    view = finder.findRequiredView(source, R.id.tv_rule, "field 'tvRule' and method 'onViewClicked'");
    target.tvRule = finder.castView(view, R.id.tv_rule, "field 'tvRule'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_public, "field 'btnPublic' and method 'onViewClicked'");
    target.btnPublic = finder.castView(view, R.id.btn_public, "field 'btnPublic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recyclerView_contnet, "field 'recyclerViewContnet'");
    target.recyclerViewContnet = finder.castView(view, R.id.recyclerView_contnet, "field 'recyclerViewContnet'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here; the click listeners set in bind stay on the views.
    target.recyclerViewBanner = null;
    target.editContent = null;
    target.tvType = null;
    target.editMaijia = null;
    target.check = null;
    target.tvRule = null;
    target.btnPublic = null;
    target.recyclerViewContnet = null;
  }
}
