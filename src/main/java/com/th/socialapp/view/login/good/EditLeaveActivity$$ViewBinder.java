/*
 * Binds the edit activity's views for ButterKnife. bind looks up each required view by id in
 * source and casts it into the matching field of target. For five of them it also adds a
 * debouncing click listener that passes the clicked view to target.onViewClicked. unbind nulls the
 * same eleven fields.
 */
package com.th.socialapp.view.login.good;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.th.socialapp.R;

public class EditLeaveActivity$$ViewBinder<T extends EditLeaveActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener must come right after its
    // own findRequiredView or the listener lands on the wrong view.
    View view;
    // findRequiredView throws when the id is missing from source; the quoted description names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.recyclerView_banner, "field 'recyclerViewBanner'");
    target.recyclerViewBanner = finder.castView(view, R.id.recyclerView_banner, "field 'recyclerViewBanner'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.layout_location, "field 'layoutLocation' and method 'onViewClicked'");
    target.layoutLocation = finder.castView(view, R.id.layout_location, "field 'layoutLocation'");
    // DebouncingOnClickListener ignores rapid repeat clicks and calls doClick only for a click
    // that gets through.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same method, which tells the views apart by p0.getId().
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'onViewClicked'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_shichang, "field 'tvShichang'");
    target.tvShichang = finder.castView(view, R.id.tv_shichang, "field 'tvShichang'");
    view = finder.findRequiredView(source, R.id.tv_youfei, "field 'tvYoufei' and method 'onViewClicked'");
    target.tvYoufei = finder.castView(view, R.id.tv_youfei, "field 'tvYoufei'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sort, "field 'tvSort' and method 'onViewClicked'");
    target.tvSort = finder.castView(view, R.id.tv_sort, "field 'tvSort'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_maijia, "field 'editMaijia'");
    target.editMaijia = finder.castView(view, R.id.edit_maijia, "field 'editMaijia'");
    view = finder.findRequiredView(source, R.id.btn_public, "field 'btnPublic' and method 'onViewClicked'");
    target.btnPublic = finder.castView(view, R.id.btn_public, "field 'btnPublic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_content, "field 'editContent'");
    target.editContent = finder.castView(view, R.id.edit_content, "field 'editContent'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners set in bind stay on the views.
    target.recyclerViewBanner = null;
    target.tvLocation = null;
    target.layoutLocation = null;
    target.tvType = null;
    target.tvPrice = null;
    target.tvShichang = null;
    target.tvYoufei = null;
    target.tvSort = null;
    target.editMaijia = null;
    target.btnPublic = null;
    target.editContent = null;
  }
}
