/*
 * Connects TixianActivity's view fields to the views in its layout and wires the submit button to
 * its click handler. bind looks up each id in source, casts the view to the field's declared type
 * and stores it on the target; unbind clears the same thirteen fields. bind has to run before the
 * activity reads any of these fields, and tv_submit is the only view that gets a click listener.
 */
package com.th.socialapp.view.login;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.th.socialapp.R;

public class TixianActivity$$ViewBinder<T extends TixianActivity>
    implements ButterKnife.ViewBinder<T> {

  /**
   * Each findRequiredView call fails during bind when the id is missing from source, and castView
   * fails when the view is not of the field's type. The quoted description names the field in that
   * error, so a layout change shows up here rather than as a null field later on.
   */
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view = finder.findRequiredView(source, R.id.tv_type, "field \'tvType\'");
    target.tvType = (TextView)finder.castView(view, R.id.tv_type, "field \'tvType\'");
    view = finder.findRequiredView(source, R.id.checkbox, "field \'checkbox\'");
    target.checkbox = (CheckBox)finder.castView(view, R.id.checkbox, "field \'checkbox\'");
    view = finder.findRequiredView(source, R.id.ctv_ali, "field \'ctvAli\'");
    target.ctvAli = (CheckedTextView)finder.castView(view, R.id.ctv_ali, "field \'ctvAli\'");
    view = finder.findRequiredView(source, R.id.tv_type_title, "field \'tvTypeTitle\'");
    target.tvTypeTitle = (TextView)finder.castView(view, R.id.tv_type_title, "field \'tvTypeTitle\'");
    view = finder.findRequiredView(source, R.id.tv_tag, "field \'tvTag\'");
    target.tvTag = (TextView)finder.castView(view, R.id.tv_tag, "field \'tvTag\'");
    view = finder.findRequiredView(source, R.id.tv_all, "field \'tvAll\'");
    target.tvAll = (TextView)finder.castView(view, R.id.tv_all, "field \'tvAll\'");
    view = finder.findRequiredView(source, R.id.et_input_gold, "field \'etInputGold\'");
    target.etInputGold = (EditText)finder.castView(view, R.id.et_input_gold, "field \'etInputGold\'");
    view = finder.findRequiredView(source, R.id.rl, "field \'rl\'");
    target.rl = (RelativeLayout)finder.castView(view, R.id.rl, "field \'rl\'");
    view = finder.findRequiredView(source, R.id.et_receipt, "field \'etReceipt\'");
    target.etReceipt = (EditText)finder.castView(view, R.id.et_receipt, "field \'etReceipt\'");
    view = finder.findRequiredView(source, R.id.et_pwd, "field \'etPwd\'");
    target.etPwd = (EditText)finder.castView(view, R.id.et_pwd, "field \'etPwd\'");
    view = finder.findRequiredView(source, R.id.ll_withdrawal, "field \'llWithdrawal\'");
    target.llWithdrawal = (LinearLayout)finder.castView(view, R.id.ll_withdrawal, "field \'llWithdrawal\'");
    // This description also names onViewClicked because this one view backs both a field and a
    // click method.
    view = finder.findRequiredView(source, R.id.tv_submit, "field \'tvSubmit\' and method \'onViewClicked\'");
    target.tvSubmit = (TextView)finder.castView(view, R.id.tv_submit, "field \'tvSubmit\'");
    // The debouncing listener drops clicks that follow the previous one too quickly, which lowers
    // the chance that one double tap starts two withdrawal requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_top, "field \'rlTop\'");
    target.rlTop = (NestedScrollView)finder.castView(view, R.id.rl_top, "field \'rlTop\'");
  }

  /**
   * Nulls exactly the fields that bind set, so the activity no longer holds its views; the click
   * listener stays attached to the tv_submit view itself.
   */
  public void unbind(T target) {
    target.tvType = null;
    target.checkbox = null;
    target.ctvAli = null;
    target.tvTypeTitle = null;
    target.tvTag = null;
    target.tvAll = null;
    target.etInputGold = null;
    target.rl = null;
    target.etReceipt = null;
    target.etPwd = null;
    target.llWithdrawal = null;
    target.tvSubmit = null;
    target.rlTop = null;
  }
}
