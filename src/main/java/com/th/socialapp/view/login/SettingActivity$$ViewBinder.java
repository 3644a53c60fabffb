/*
 * Binds the settings screen's seven option rows and its exit view to SettingActivity's fields, and
 * sends a click on any of these eight views to the single onViewClicked handler. bind looks each
 * one up by id in the source, casts it, stores it on the target and attaches a debouncing click
 * listener before moving on. unbind clears the fields again. The handler tells the clicks apart by
 * view id.
 */
package com.th.socialapp.view.login;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.th.socialapp.R;
import com.th.socialapp.widget.OptingView;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup, so each listener is attached before the variable moves on to the
    // next view.
    View view;
    // If the source has no view with this id, binding fails at once with an error naming this
    // field and method.
    view = finder.findRequiredView(source, R.id.ov_pwd, "field 'ovPwd' and method 'onViewClicked'");
    target.ovPwd = finder.castView(view, R.id.ov_pwd, "field 'ovPwd'");
    // Debouncing keeps a fast double tap from being handled twice, for example from opening the
    // same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ov_pay, "field 'ovPay' and method 'onViewClicked'");
    target.ovPay = finder.castView(view, R.id.ov_pay, "field 'ovPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ov_phone, "field 'ovPhone' and method 'onViewClicked'");
    target.ovPhone = finder.castView(view, R.id.ov_phone, "field 'ovPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ov_feedback, "field 'ovFeedback' and method 'onViewClicked'");
    target.ovFeedback = finder.castView(view, R.id.ov_feedback, "field 'ovFeedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ov_contact, "field 'ovContact' and method 'onViewClicked'");
    target.ovContact = finder.castView(view, R.id.ov_contact, "field 'ovContact'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ov_about, "field 'ovAbout' and method 'onViewClicked'");
    target.ovAbout = finder.castView(view, R.id.ov_about, "field 'ovAbout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ov_cache, "field 'ovCache' and method 'onViewClicked'");
    target.ovCache = finder.castView(view, R.id.ov_cache, "field 'ovCache'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The exit view is a plain TextView, but it is bound and wired in the same way as the option
    // rows.
    view = finder.findRequiredView(source, R.id.btn_exit, "field 'btnExit' and method 'onViewClicked'");
    target.btnExit = finder.castView(view, R.id.btn_exit, "field 'btnExit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.ovPwd = null;
    target.ovPay = null;
    target.ovPhone = null;
    target.ovFeedback = null;
    target.ovContact = null;
    target.ovAbout = null;
    target.ovCache = null;
    target.btnExit = null;
  }
}
