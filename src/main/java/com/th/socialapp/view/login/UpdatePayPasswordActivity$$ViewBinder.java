/*
 * Binds UpdatePayPasswordActivity's eight view fields to its layout and sends clicks on both
 * tv_sumbit and text_get_code to the same onViewClicked(View). The clicked view is passed through,
 * so the activity tells the two buttons apart by id. unbind clears all eight fields but leaves the
 * listeners on the views.
 */
package com.th.socialapp.view.login;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.th.socialapp.R;

public class UpdatePayPasswordActivity$$ViewBinder<T extends UpdatePayPasswordActivity>
    implements ButterKnife.ViewBinder<T> {

  /**
   * Each lookup fails during bind if the id is missing or the view has another type, and the
   * quoted text names the field in that error.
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
    // Two separate debouncing listeners are created, one per button. Each one filters rapid repeat
    // clicks on its own view and forwards p0, so the switch in onViewClicked can branch on
    // getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_code, "field \'editCode\'");
    target.editCode = (EditText)finder.castView(view, R.id.edit_code, "field \'editCode\'");
    view = finder.findRequiredView(source, R.id.text_get_code, "field \'textGetCode\' and method \'onViewClicked\'");
    target.textGetCode = (TextView)finder.castView(view, R.id.text_get_code, "field \'textGetCode\'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_code, "field \'layoutCode\'");
    target.layoutCode = (LinearLayout)finder.castView(view, R.id.layout_code, "field \'layoutCode\'");
  }

  public void unbind(T target) {
    target.etPhone = null;
    target.etPwd1 = null;
    target.etPwd2 = null;
    target.cl = null;
    target.tvSumbit = null;
    target.editCode = null;
    target.textGetCode = null;
    target.layoutCode = null;
  }
}
