/*
 * Attaches UpdateLoginPasswordActivity's five view fields to its layout and routes clicks on
 * tv_sumbit to onViewClicked. bind must run before the activity reads etPhone, etPwd1 or etPwd2,
 * and unbind releases all five references.
 */
package com.th.socialapp.view.login;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.th.socialapp.R;

public class UpdateLoginPasswordActivity$$ViewBinder<T extends UpdateLoginPasswordActivity>
    implements ButterKnife.ViewBinder<T> {

  /**
   * A missing id or a view of the wrong type fails here, with the quoted field name in the error,
   * instead of showing up later as a null field.
   */
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view = finder.findRequiredView(source, R.id.et_phone, "field \'etPhone\'");
    target.etPhone = (EditText)finder.castView(view, R.id.et_phone, "field \'etPhone\'");
    view = finder.findRequiredView(source, R.id.et_pwd1, "field \'etPwd1\'");
    target.etPwd1 = (EditText)finder.castView(view, R.id.et_pwd1, "field \'etPwd1\'");
    view = finder.findRequiredView(source, R.id.et_pwd2, "field \'etPwd2\'");
    target.etPwd2 = (EditText)finder.castView(view, R.id.et_pwd2, "field \'etPwd2\'");
    view = finder.findRequiredView(source, R.id.cl, "field \'cl\'");
    target.cl = (ConstraintLayout)finder.castView(view, R.id.cl, "field \'cl\'");
    view = finder.findRequiredView(source, R.id.tv_sumbit, "field \'tvSumbit\' and method \'onViewClicked\'");
    target.tvSumbit = (TextView)finder.castView(view, R.id.tv_sumbit, "field \'tvSumbit\'");
    // The debouncing listener drops clicks that follow too quickly, which lowers the chance of
    // posting the password change twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  public void unbind(T target) {
    target.etPhone = null;
    target.etPwd1 = null;
    target.etPwd2 = null;
    target.cl = null;
    target.tvSumbit = null;
  }
}
