/*
 * Binds the publish screen's views to the activity's fields and routes their clicks to one handler
 * when ButterKnife binds the activity. bind looks up each required view by resource id in the
 * source, casts it to the field's declared type and stores it on the target. Five of the views
 * (tv_type, tv_youfei, tv_sort, btn_public, tv_rule) also get a debouncing click listener. That
 * listener forwards to target.onViewClicked, which switches on the view id. unbind clears all
 * thirteen field references.
 */
package com.th.socialapp.view.index;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.th.socialapp.R;

public class PublicLeaveActivity$$ViewBinder<T extends com.th.socialapp.view.index.PublicLeaveActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is stored on the target before the
    // next lookup overwrites it.
    View view;
    // findRequiredView fails when the id is absent from the source. The description string names
    // the field, so that failure points at the missing binding.
    view = finder.findRequiredView(source, R.id.recyclerView_banner, "field 'recyclerViewBanner'");
    // castView casts to the field's own type, which Java infers from the assignment target. This
    // lets one call serve TextView, EditText, Button and the other field types.
    target.recyclerViewBanner = finder.castView(view, R.id.recyclerView_banner, "field 'recyclerViewBanner'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.layout_location, "field 'layoutLocation'");
    target.layoutLocation = finder.castView(view, R.id.layout_location, "field 'layoutLocation'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'onViewClicked'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    // The debouncing listener drops a second click that arrives before debounced clicks are
    // re-enabled on the main thread. This keeps a double tap from running onViewClicked twice for
    // one gesture.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Each listener passes the clicked view through, so onViewClicked can tell the five
          // sources apart by id.
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_shichang, "field 'tvShichang'");
    target.tvShichang = finder.castView(view, R.id.tv_shichang, "field 'tvShichang'");
    view = finder.findRequiredView(source, R.id.tv_youfei, "field 'tvYoufei' and method 'onViewClicked'");
    target.tvYoufei = finder.castView(view, R.id.tv_youfei, "field 'tvYoufei'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_sort, "field 'tvSort' and method 'onViewClicked'");
    target.tvSort = finder.castView(view, R.id.tv_sort, "field 'tvSort'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.edit_maijia, "field 'editMaijia'");
    target.editMaijia = finder.castView(view, R.id.edit_maijia, "field 'editMaijia'");
    view = finder.findRequiredView(source, R.id.btn_public, "field 'btnPublic' and method 'onViewClicked'");
    target.btnPublic = finder.castView(view, R.id.btn_public, "field 'btnPublic'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.edit_content, "field 'editContent'");
    target.editContent = finder.castView(view, R.id.edit_content, "field 'editContent'");
    view = finder.findRequiredView(source, R.id.check, "field 'check'");
    target.check = finder.castView(view, R.id.check, "field 'check'");
    view = finder.findRequiredView(source, R.id.tv_rule, "field 'tvRule' and method 'onViewClicked'");
    target.tvRule = finder.castView(view, R.id.tv_rule, "field 'tvRule'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Clearing the fields stops the activity from holding on to the view tree after unbind. The
   * listeners set in bind are not touched here.
   */
  @Override
  public void unbind(T target) {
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
    target.check = null;
    target.tvRule = null;
  }
}
