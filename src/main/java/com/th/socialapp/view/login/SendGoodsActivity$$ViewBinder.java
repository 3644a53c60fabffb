/*
 * Attaches the SendGoodsActivity screen's views to its fields and sends clicks on three of them to
 * its onViewClicked method. bind looks up each view by resource id in the given source, casts it
 * to the field's type and stores it on the target. For the clickable views it also sets a click
 * listener. unbind later clears every one of those fields, and bind must run before the activity
 * reads any of them.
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

public class SendGoodsActivity$$ViewBinder<T extends SendGoodsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup, so each click listener below must be set on it
    // before the next lookup reassigns it.
    View view;
    // findRequiredView fails with an error naming the given field description if the source has no
    // view with this id. A missing view therefore shows up here at bind time rather than as a null
    // field later.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.layout_address, "field 'layoutAddress'");
    target.layoutAddress = finder.castView(view, R.id.layout_address, "field 'layoutAddress'");
    view = finder.findRequiredView(source, R.id.et_number, "field 'etNumber'");
    target.etNumber = finder.castView(view, R.id.et_number, "field 'etNumber'");
    view = finder.findRequiredView(source, R.id.layout_add_address, "field 'layoutAddAddress' and method 'onViewClicked'");
    target.layoutAddAddress = finder.castView(view, R.id.layout_add_address, "field 'layoutAddAddress'");
    // The debouncing listener filters a quick repeat click, so a fast double tap on the
    // add-address row is handled once instead of twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_my_name, "field 'tvMyName'");
    target.tvMyName = finder.castView(view, R.id.tv_my_name, "field 'tvMyName'");
    view = finder.findRequiredView(source, R.id.tv_my_phone, "field 'tvMyPhone'");
    target.tvMyPhone = finder.castView(view, R.id.tv_my_phone, "field 'tvMyPhone'");
    view = finder.findRequiredView(source, R.id.tv_my_address, "field 'tvMyAddress'");
    target.tvMyAddress = finder.castView(view, R.id.tv_my_address, "field 'tvMyAddress'");
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = finder.castView(view, R.id.btn_commit, "field 'btnCommit'");
    // Same forwarding as above for the commit button; onViewClicked tells the three clickable
    // views apart by id, so they can share one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_recover_address, "field 'layoutRecoverAddress'");
    target.layoutRecoverAddress = finder.castView(view, R.id.layout_recover_address, "field 'layoutRecoverAddress'");
    view = finder.findRequiredView(source, R.id.tv_company, "field 'tvCompany'");
    target.tvCompany = finder.castView(view, R.id.tv_company, "field 'tvCompany'");
    view = finder.findRequiredView(source, R.id.layout_company, "field 'layoutCompany' and method 'onViewClicked'");
    target.layoutCompany = finder.castView(view, R.id.layout_company, "field 'layoutCompany'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls each field that bind set, so the activity no longer holds these views once unbound; the
   * click listeners stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.tvName = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.layoutAddress = null;
    target.etNumber = null;
    target.layoutAddAddress = null;
    target.tvMyName = null;
    target.tvMyPhone = null;
    target.tvMyAddress = null;
    target.btnCommit = null;
    target.layoutRecoverAddress = null;
    target.tvCompany = null;
    target.layoutCompany = null;
  }
}
