/*
 * Wires the forget-password screen. bind looks up six views by id from source and stores each in
 * the matching field of the target ForgetActivity. It also routes taps on the get-code link and
 * the submit button to onViewClicked, which branches on the view id. unbind clears the same six
 * fields, so the activity no longer holds the views. bind must run after the layout is set,
 * because every lookup is required.
 */
package com.th.socialapp.view.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.th.socialapp.R;

public class ForgetActivity$$ViewBinder<T extends ForgetActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout, so
    // a renamed id breaks the screen at bind time rather than later.
    view = finder.findRequiredView(source, R.id.edit_phone, "field 'editPhone'");
    target.editPhone = finder.castView(view, R.id.edit_phone, "field 'editPhone'");
    view = finder.findRequiredView(source, R.id.edit_code, "field 'editCode'");
    target.editCode = finder.castView(view, R.id.edit_code, "field 'editCode'");
    view = finder.findRequiredView(source, R.id.text_get_code, "field 'textGetCode' and method 'onViewClicked'");
    target.textGetCode = finder.castView(view, R.id.text_get_code, "field 'textGetCode'");
    // The debouncing listener drops a tap that follows another too closely, so a double tap sends
    // one code request, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_new_possword, "field 'editNewPossword'");
    target.editNewPossword = finder.castView(view, R.id.edit_new_possword, "field 'editNewPossword'");
    view = finder.findRequiredView(source, R.id.edit_true_password, "field 'editTruePassword'");
    target.editTruePassword = finder.castView(view, R.id.edit_true_password, "field 'editTruePassword'");
    view = finder.findRequiredView(source, R.id.btn_regist, "field 'btnRegist' and method 'onViewClicked'");
    target.btnRegist = finder.castView(view, R.id.btn_regist, "field 'btnRegist'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.editPhone = null;
    target.editCode = null;
    target.textGetCode = null;
    target.editNewPossword = null;
    target.editTruePassword = null;
    target.btnRegist = null;
  }
}
