/*
 * Wires IndexTrueOrderActivity's thirteen view fields to the views in its layout, and sends clicks
 * on two of them (the no-address row and the buy button) to the activity's onViewClicked. unbind
 * clears the same thirteen fields.
 */
package com.th.socialapp.view.index;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.th.socialapp.R;

/**
 * T can be IndexTrueOrderActivity or a subclass. The binder writes the fields directly, so the
 * annotated fields in the activity cannot be private.
 */
public class IndexTrueOrderActivity$$ViewBinder<T extends com.th.socialapp.view.index.IndexTrueOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if source has no view with this id, and the description names the
    // field and the click method in the error. Every id bound here must therefore exist in
    // activity_index_true_order.
    view = finder.findRequiredView(source, R.id.layout_no_address, "field 'layoutNoAddress' and method 'onViewClicked'");
    target.layoutNoAddress = (LinearLayout) finder.castView(view, R.id.layout_no_address, "field 'layoutNoAddress'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a fast double tap on the row opens the address screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views are only looked up, cast and stored. If a view's class does not match
    // the declared field type, castView fails and names the field.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = (TextView) finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = (TextView) finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.layout_address, "field 'layoutAddress'");
    target.layoutAddress = (LinearLayout) finder.castView(view, R.id.layout_address, "field 'layoutAddress'");
    view = finder.findRequiredView(source, R.id.iv_order_img, "field 'ivOrderImg'");
    target.ivOrderImg = (ImageView) finder.castView(view, R.id.iv_order_img, "field 'ivOrderImg'");
    view = finder.findRequiredView(source, R.id.tv_order_title, "field 'tvOrderTitle'");
    target.tvOrderTitle = (TextView) finder.castView(view, R.id.tv_order_title, "field 'tvOrderTitle'");
    view = finder.findRequiredView(source, R.id.tv_total_gold_tag1, "field 'tvTotalGoldTag1'");
    target.tvTotalGoldTag1 = (TextView) finder.castView(view, R.id.tv_total_gold_tag1, "field 'tvTotalGoldTag1'");
    view = finder.findRequiredView(source, R.id.tv_order_gold, "field 'tvOrderGold'");
    target.tvOrderGold = (TextView) finder.castView(view, R.id.tv_order_gold, "field 'tvOrderGold'");
    view = finder.findRequiredView(source, R.id.ll_detail, "field 'llDetail'");
    target.llDetail = (LinearLayout) finder.castView(view, R.id.ll_detail, "field 'llDetail'");
    view = finder.findRequiredView(source, R.id.tv_youfei, "field 'tvYoufei'");
    target.tvYoufei = (TextView) finder.castView(view, R.id.tv_youfei, "field 'tvYoufei'");
    view = finder.findRequiredView(source, R.id.tv_total_price, "field 'tvTotalPrice'");
    target.tvTotalPrice = (TextView) finder.castView(view, R.id.tv_total_price, "field 'tvTotalPrice'");
    // The buy button uses the same onViewClicked as the address row; the activity tells the two
    // apart by view id.
    view = finder.findRequiredView(source, R.id.btn_think, "field 'btnThink' and method 'onViewClicked'");
    target.btnThink = (Button) finder.castView(view, R.id.btn_think, "field 'btnThink'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Sets every field bound above back to null so the activity stops referencing its views. The
    // click listeners set in bind are left on the views.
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
  }
}
