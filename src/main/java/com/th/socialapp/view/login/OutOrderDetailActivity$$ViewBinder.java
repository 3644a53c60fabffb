/*
 * Binds the views of the order-detail screen into an OutOrderDetailActivity and releases them
 * again. bind looks up each layout id in the given source, casts the view to the type of the
 * matching field and stores it on the target. unbind sets those same fields back to null. bind
 * must run only after the target's layout has been inflated, because every lookup is a required
 * one.
 */
package com.th.socialapp.view.login;

import android.view.View;

import butterknife.ButterKnife;

import com.th.socialapp.R;

public class OutOrderDetailActivity$$ViewBinder<T extends com.th.socialapp.view.login.OutOrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused for every lookup, since each view is stored on the target right
    // after it is found.
    View view;
    // findRequiredView fails at once if the id is absent from the source, so a layout that lacks
    // any of these ids cannot be bound at all.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    // castView casts the found view to the field's declared type. A TextView field bound to an id
    // whose view is not a TextView fails here, not at a later use.
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    // The layout_* containers are bound as well as their text views, so the activity can show or
    // hide a whole labelled row rather than only its value.
    view = finder.findRequiredView(source, R.id.layout_address, "field 'layoutAddress'");
    target.layoutAddress = finder.castView(view, R.id.layout_address, "field 'layoutAddress'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
    target.tvState = finder.castView(view, R.id.tv_state, "field 'tvState'");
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
    view = finder.findRequiredView(source, R.id.tv_order_number, "field 'tvOrderNumber'");
    target.tvOrderNumber = finder.castView(view, R.id.tv_order_number, "field 'tvOrderNumber'");
    view = finder.findRequiredView(source, R.id.tv_order_price, "field 'tvOrderPrice'");
    target.tvOrderPrice = finder.castView(view, R.id.tv_order_price, "field 'tvOrderPrice'");
    view = finder.findRequiredView(source, R.id.tv_yunfei, "field 'tvYunfei'");
    target.tvYunfei = finder.castView(view, R.id.tv_yunfei, "field 'tvYunfei'");
    view = finder.findRequiredView(source, R.id.tv_pay_type, "field 'tvPayType'");
    target.tvPayType = finder.castView(view, R.id.tv_pay_type, "field 'tvPayType'");
    view = finder.findRequiredView(source, R.id.layout_pay_type, "field 'layoutPayType'");
    target.layoutPayType = finder.castView(view, R.id.layout_pay_type, "field 'layoutPayType'");
    view = finder.findRequiredView(source, R.id.tv_pay_time, "field 'tvPayTime'");
    target.tvPayTime = finder.castView(view, R.id.tv_pay_time, "field 'tvPayTime'");
    view = finder.findRequiredView(source, R.id.layout_pay_time, "field 'layoutPayTime'");
    target.layoutPayTime = finder.castView(view, R.id.layout_pay_time, "field 'layoutPayTime'");
    view = finder.findRequiredView(source, R.id.tv_pay_price, "field 'tvPayPrice'");
    target.tvPayPrice = finder.castView(view, R.id.tv_pay_price, "field 'tvPayPrice'");
    view = finder.findRequiredView(source, R.id.layout_pay_price, "field 'layoutPayPrice'");
    target.layoutPayPrice = finder.castView(view, R.id.layout_pay_price, "field 'layoutPayPrice'");
    view = finder.findRequiredView(source, R.id.tv_order_time, "field 'tvOrderTime'");
    target.tvOrderTime = finder.castView(view, R.id.tv_order_time, "field 'tvOrderTime'");
    view = finder.findRequiredView(source, R.id.tv_send_time, "field 'tvSendTime'");
    target.tvSendTime = finder.castView(view, R.id.tv_send_time, "field 'tvSendTime'");
    view = finder.findRequiredView(source, R.id.layout_send_time, "field 'layoutSendTime'");
    target.layoutSendTime = finder.castView(view, R.id.layout_send_time, "field 'layoutSendTime'");
    view = finder.findRequiredView(source, R.id.tv_send_number, "field 'tvSendNumber'");
    target.tvSendNumber = finder.castView(view, R.id.tv_send_number, "field 'tvSendNumber'");
    view = finder.findRequiredView(source, R.id.layout_send_number, "field 'layoutSendNumber'");
    target.layoutSendNumber = finder.castView(view, R.id.layout_send_number, "field 'layoutSendNumber'");
    // The three tv_submit_type views are generic action buttons; the activity sets their text,
    // visibility and click handlers according to the order status.
    view = finder.findRequiredView(source, R.id.tv_submit_type1, "field 'tvSubmitType1'");
    target.tvSubmitType1 = finder.castView(view, R.id.tv_submit_type1, "field 'tvSubmitType1'");
    view = finder.findRequiredView(source, R.id.tv_submit_type2, "field 'tvSubmitType2'");
    target.tvSubmitType2 = finder.castView(view, R.id.tv_submit_type2, "field 'tvSubmitType2'");
    view = finder.findRequiredView(source, R.id.tv_submit_type3, "field 'tvSubmitType3'");
    target.tvSubmitType3 = finder.castView(view, R.id.tv_submit_type3, "field 'tvSubmitType3'");
  }

  /**
   * Clears every field that bind assigned, so the target holds no view references after it is
   * unbound.
   */
  @Override
  public void unbind(T target) {
    // The fields are cleared in the same order as bind set them, which makes it easy to check that
    // the two lists still match when a field is added or removed.
    target.tvName = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.layoutAddress = null;
    target.tvState = null;
    target.ivOrderImg = null;
    target.tvOrderTitle = null;
    target.tvTotalGoldTag1 = null;
    target.tvOrderGold = null;
    target.llDetail = null;
    target.tvOrderNumber = null;
    target.tvOrderPrice = null;
    target.tvYunfei = null;
    target.tvPayType = null;
    target.layoutPayType = null;
    target.tvPayTime = null;
    target.layoutPayTime = null;
    target.tvPayPrice = null;
    target.layoutPayPrice = null;
    target.tvOrderTime = null;
    target.tvSendTime = null;
    target.layoutSendTime = null;
    target.tvSendNumber = null;
    target.layoutSendNumber = null;
    target.tvSubmitType1 = null;
    target.tvSubmitType2 = null;
    target.tvSubmitType3 = null;
  }
}
