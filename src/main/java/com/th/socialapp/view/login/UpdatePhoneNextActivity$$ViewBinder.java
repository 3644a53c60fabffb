/*
 * Connects UpdatePhoneNextActivity's view fields and click handlers to the inflated layout. bind
 * looks up each id in source, casts the view to the field's type and stores it on target. unbind
 * clears the same ten fields so the activity stops holding the views. Binding must run after the
 * layout is set, because every lookup is required.
 */
package com.th.socialapp.view.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.th.socialapp.R;

public class UpdatePhoneNextActivity$$ViewBinder<T extends com.th.socialapp.view.login.UpdatePhoneNextActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the description string if the id is absent, so a
    // layout missing any of these ids stops binding at that point.
    view = finder.findRequiredView(source, R.id.text_one, "field 'textOne'");
    target.textOne = finder.castView(view, R.id.text_one, "field 'textOne'");
    view = finder.findRequiredView(source, R.id.line_one, "field 'lineOne'");
    // lineOne is declared as a plain View, so no cast is needed.
    target.lineOne = view;
    view = finder.findRequiredView(source, R.id.layout_one, "field 'layoutOne'");
    target.layoutOne = finder.castView(view, R.id.layout_one, "field 'layoutOne'");
    view = finder.findRequiredView(source, R.id.text_two, "field 'textTwo'");
    target.textTwo = finder.castView(view, R.id.text_two, "field 'textTwo'");
    view = finder.findRequiredView(source, R.id.line_two, "field 'lineTwo'");
    target.lineTwo = view;
    view = finder.findRequiredView(source, R.id.layout_two, "field 'layoutTwo'");
    target.layoutTwo = finder.castView(view, R.id.layout_two, "field 'layoutTwo'");
    view = finder.findRequiredView(source, R.id.btn_keep, "field 'btnKeep' and method 'changeBindPhone'");
    target.btnKeep = finder.castView(view, R.id.btn_keep, "field 'btnKeep'");
    // The debouncing listener ignores taps that arrive before its posted re-enable runs, so a
    // quick double tap calls changeBindPhone once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeBindPhone(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_phone, "field 'editPhone'");
    target.editPhone = finder.castView(view, R.id.edit_phone, "field 'editPhone'");
    view = finder.findRequiredView(source, R.id.edit_code, "field 'editCode'");
    target.editCode = finder.castView(view, R.id.edit_code, "field 'editCode'");
    view = finder.findRequiredView(source, R.id.bt_get_code, "field 'btGetCode' and method 'requestCode'");
    target.btGetCode = finder.castView(view, R.id.bt_get_code, "field 'btGetCode'");
    // The same debouncing applies here, and because requestCode takes no argument, the clicked
    // view is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.requestCode();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.textOne = null;
    target.lineOne = null;
    target.layoutOne = null;
    target.textTwo = null;
    target.lineTwo = null;
    target.layoutTwo = null;
    target.btnKeep = null;
    target.editPhone = null;
    target.editCode = null;
    target.btGetCode = null;
  }
}
