/*
 * Looks up the order-send screen's four views in a source, stores them on the target activity, and
 * routes clicks on the company row and the commit button to the activity's onViewClicked through
 * debouncing listeners. unbind nulls the same four fields, so it only makes sense after bind.
 */
package com.th.socialapp.view.login.order;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.th.socialapp.R;

public class OrderSendActivity$$ViewBinder<T extends OrderSendActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is absent, and castView narrows
    // the found view to the field's declared type.
    view = finder.findRequiredView(source, R.id.et_number, "field 'etNumber'");
    target.etNumber = finder.castView(view, R.id.et_number, "field 'etNumber'");
    view = finder.findRequiredView(source, R.id.tv_company, "field 'tvCompany'");
    target.tvCompany = finder.castView(view, R.id.tv_company, "field 'tvCompany'");
    // The company row gets both a field and a click listener, and the debouncing wrapper drops
    // rapid repeat taps.
    view = finder.findRequiredView(source, R.id.layout_company, "field 'layoutCompany' and method 'onViewClicked'");
    target.layoutCompany = finder.castView(view, R.id.layout_company, "field 'layoutCompany'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = finder.castView(view, R.id.btn_commit, "field 'btnCommit'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners set in bind stay on the views.
    target.etNumber = null;
    target.tvCompany = null;
    target.layoutCompany = null;
    target.btnCommit = null;
  }
}
