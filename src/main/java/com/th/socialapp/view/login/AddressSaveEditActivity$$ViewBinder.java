/*
 * Connects the views of AddressSaveEditActivity's layout to its fields and click handler, and
 * later releases those field references. bind looks up each required view in source by id through
 * the ButterKnife Finder, casts it to the field's type and stores it on target. The four clickable
 * views (tv_right, ll_area, sv_state, tv_save_edit) also get a debouncing listener that passes the
 * clicked view to the one shared onViewClicked method, which branches on the view's id. unbind
 * clears the same twelve fields, so the activity holds no view references after teardown.
 */
package com.th.socialapp.view.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.th.socialapp.R;

public class AddressSaveEditActivity$$ViewBinder<T extends AddressSaveEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from source, and the quoted text names the field
    // and method in that error message.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same method with the clicked view, and onViewClicked tells
        // them apart by view.getId().
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.ll_name, "field 'llName'");
    target.llName = finder.castView(view, R.id.ll_name, "field 'llName'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.ll_phone, "field 'llPhone'");
    target.llPhone = finder.castView(view, R.id.ll_phone, "field 'llPhone'");
    view = finder.findRequiredView(source, R.id.tv_area, "field 'tvArea'");
    target.tvArea = finder.castView(view, R.id.tv_area, "field 'tvArea'");
    view = finder.findRequiredView(source, R.id.ll_area, "field 'llArea' and method 'onViewClicked'");
    target.llArea = finder.castView(view, R.id.ll_area, "field 'llArea'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_address, "field 'etAddress'");
    target.etAddress = finder.castView(view, R.id.et_address, "field 'etAddress'");
    view = finder.findRequiredView(source, R.id.ll_address, "field 'llAddress'");
    target.llAddress = finder.castView(view, R.id.ll_address, "field 'llAddress'");
    // The switch view itself takes the click; the activity flips its status in onViewClicked
    // rather than relying on the widget.
    view = finder.findRequiredView(source, R.id.sv_state, "field 'svState' and method 'onViewClicked'");
    target.svState = finder.castView(view, R.id.sv_state, "field 'svState'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_default_address, "field 'rlDefaultAddress'");
    target.rlDefaultAddress = finder.castView(view, R.id.rl_default_address, "field 'rlDefaultAddress'");
    view = finder.findRequiredView(source, R.id.tv_save_edit, "field 'tvSaveEdit' and method 'onViewClicked'");
    target.tvSaveEdit = finder.castView(view, R.id.tv_save_edit, "field 'tvSaveEdit'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulls every field that bind assigned.
    target.tvRight = null;
    target.etName = null;
    target.llName = null;
    target.etPhone = null;
    target.llPhone = null;
    target.tvArea = null;
    target.llArea = null;
    target.etAddress = null;
    target.llAddress = null;
    target.svState = null;
    target.rlDefaultAddress = null;
    target.tvSaveEdit = null;
  }
}
