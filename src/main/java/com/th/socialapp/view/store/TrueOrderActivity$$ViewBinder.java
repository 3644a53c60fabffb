/*
 * Connects TrueOrderActivity's annotated view fields to the views of its layout, wires its two
 * clickable views, and later releases those references. bind looks up each id through the
 * ButterKnife Finder, casts the view to the field's type and stores it on the target. The views
 * layout_no_address and btn_think also get a DebouncingOnClickListener that forwards to
 * target.onViewClicked. unbind nulls the same 21 fields, so bind must come first and unbind last,
 * and a field added to one method needs a matching line in the other.
 */
package com.th.socialapp.view.store;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.th.baselibrary.widget.RoundImageView;
import com.th.socialapp.R;

/**
 * The type parameter is bounded by TrueOrderActivity, so the binder can fill the package-visible
 * fields of that activity or of any subclass.
 */
public class TrueOrderActivity$$ViewBinder<T extends TrueOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // The single local view is reused for every lookup; each pair of lines finds the view by id in
    // source and then casts it into the matching field.
    View view;
    // findRequiredView fails with an exception when the id is absent from source, and the quoted
    // description names the field (and method) in that error, so a layout missing any of these ids
    // fails at bind time rather than later.
    view = finder.findRequiredView(source, R.id.layout_no_address, "field 'layoutNoAddress' and method 'onViewClicked'");
    target.layoutNoAddress = finder.castView(view, R.id.layout_no_address, "field 'layoutNoAddress'");
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap calls onViewClicked once; the activity tells the two views apart by view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.layout_address, "field 'layoutAddress'");
    target.layoutAddress = finder.castView(view, R.id.layout_address, "field 'layoutAddress'");
    view = finder.findRequiredView(source, R.id.iv_order_img, "field 'ivOrderImg'");
    target.ivOrderImg = finder.castView(view, R.id.iv_order_img, "field 'ivOrderImg'");
    view = finder.findRequiredView(source, R.id.tv_order_title, "field 'tvOrderTitle'");
    target.tvOrderTitle = finder.castView(view, R.id.tv_order_title, "field 'tvOrderTitle'");
    view = finder.findRequiredView(source, R.id.tv_total_gold_tag1, "field 'tvTotalGoldTag1'");
    target.tvTotalGoldTag1 = finder.castView(view, R.id.tv_total_gold_tag1, "field 'tvTotalGoldTag1'");
    view = finder.findRequiredView(source, R.id.tv_order_gold, "field 'tvOrderGold'");
    target.tvOrderGold = finder.castView(view, R.id.tv_order_gold, "field 'tvOrderGold'");
    view = finder.findRequiredView(source, R.id.ll_detail, "field 'llDetail'");
    target.llDetail = finder.castView(view, R.id.ll_detail, "field 'llDetail'");
    view = finder.findRequiredView(source, R.id.tv_youfei, "field 'tvYoufei'");
    target.tvYoufei = finder.castView(view, R.id.tv_youfei, "field 'tvYoufei'");
    view = finder.findRequiredView(source, R.id.tv_total_price, "field 'tvTotalPrice'");
    target.tvTotalPrice = finder.castView(view, R.id.tv_total_price, "field 'tvTotalPrice'");
    // btnThink shares the same onViewClicked handler as layoutNoAddress; the click is routed by
    // R.id.btn_think inside that method.
    view = finder.findRequiredView(source, R.id.btn_think, "field 'btnThink' and method 'onViewClicked'");
    target.btnThink = finder.castView(view, R.id.btn_think, "field 'btnThink'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // castView casts to the declared field type (RoundImageView here, EditText for tvBeizhu), so
    // the view class in the layout must match the field or binding fails.
    view = finder.findRequiredView(source, R.id.img_thumb, "field 'imgThumb'");
    target.imgThumb = finder.castView(view, R.id.img_thumb, "field 'imgThumb'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_spesc, "field 'tvSpesc'");
    target.tvSpesc = finder.castView(view, R.id.tv_spesc, "field 'tvSpesc'");
    view = finder.findRequiredView(source, R.id.tv_beizhu, "field 'tvBeizhu'");
    target.tvBeizhu = finder.castView(view, R.id.tv_beizhu, "field 'tvBeizhu'");
    view = finder.findRequiredView(source, R.id.tv_less, "field 'tvLess'");
    target.tvLess = finder.castView(view, R.id.tv_less, "field 'tvLess'");
    view = finder.findRequiredView(source, R.id.tv_select_num, "field 'tvSelectNum'");
    target.tvSelectNum = finder.castView(view, R.id.tv_select_num, "field 'tvSelectNum'");
    view = finder.findRequiredView(source, R.id.tv_add, "field 'tvAdd'");
    target.tvAdd = finder.castView(view, R.id.tv_add, "field 'tvAdd'");
    view = finder.findRequiredView(source, R.id.ll_num, "field 'llNum'");
    target.llNum = finder.castView(view, R.id.ll_num, "field 'llNum'");
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay attached to the
   * views themselves.
   */
  @Override
  public void unbind(T target) {
    target.layoutNoAddress = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.layoutAddress = null;
    target.ivOrderImg = null;
    target.tvOrderTitle = null;
    target.tvTotalGoldTag1 = null;
    target.tvOrderGold = null;
    target.llDetail = null;
    target.tvYoufei = null;
    target.tvTotalPrice = null;
    target.btnThink = null;
    target.imgThumb = null;
    target.tvUserName = null;
    target.tvSpesc = null;
    target.tvBeizhu = null;
    target.tvLess = null;
    target.tvSelectNum = null;
    target.tvAdd = null;
    target.llNum = null;
  }
}
