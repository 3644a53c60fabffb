/*
 * Connects each view field of the after-sale order detail screen to the view with the matching id,
 * and clears those fields again on unbind. bind() handles every field in two steps:
 * findRequiredView looks the id up in source, then castView converts the view to the field's
 * declared type. unbind() sets the same thirteen fields back to null, so the target no longer
 * holds its views.
 */
package com.th.socialapp.view.login.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.th.socialapp.R;

/**
 * The bound T lets one binder fill the fields of AfterOrderDeailActivity or of any subclass of it.
 */
public class AfterOrderDeailActivity$$ViewBinder<T extends AfterOrderDeailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted field name passed with each id goes into the failure message, so a view that is
   * missing or has the wrong type reports which field it belongs to.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused as scratch storage for each lookup before the result is cast and stored on target.
    View view;
    view = finder.findRequiredView(source, R.id.tv_order_state, "field 'tvOrderState'");
    target.tvOrderState = finder.castView(view, R.id.tv_order_state, "field 'tvOrderState'");
    view = finder.findRequiredView(source, R.id.tv_order_number, "field 'tvOrderNumber'");
    target.tvOrderNumber = finder.castView(view, R.id.tv_order_number, "field 'tvOrderNumber'");
    view = finder.findRequiredView(source, R.id.tv_order_time, "field 'tvOrderTime'");
    target.tvOrderTime = finder.castView(view, R.id.tv_order_time, "field 'tvOrderTime'");
    view = finder.findRequiredView(source, R.id.tv_pay_time, "field 'tvPayTime'");
    target.tvPayTime = finder.castView(view, R.id.tv_pay_time, "field 'tvPayTime'");
    view = finder.findRequiredView(source, R.id.layout_pay_time, "field 'layoutPayTime'");
    target.layoutPayTime = finder.castView(view, R.id.layout_pay_time, "field 'layoutPayTime'");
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
    view = finder.findRequiredView(source, R.id.tv_after_state, "field 'tvAfterState'");
    target.tvAfterState = finder.castView(view, R.id.tv_after_state, "field 'tvAfterState'");
    // The assignment goes by field name, so this must match the activity's field tvafterPrice
    // exactly, including the lowercase "a".
    view = finder.findRequiredView(source, R.id.tv_after_price, "field 'tvafterPrice'");
    target.tvafterPrice = finder.castView(view, R.id.tv_after_price, "field 'tvafterPrice'");
    view = finder.findRequiredView(source, R.id.tv_after_shuom, "field 'tvAfterShuom'");
    target.tvAfterShuom = finder.castView(view, R.id.tv_after_shuom, "field 'tvAfterShuom'");
  }

  /**
   * Each field assigned in bind is nulled here; a field added to bind needs a matching line in
   * this method.
   */
  @Override public void unbind(T target) {
    target.tvOrderState = null;
    target.tvOrderNumber = null;
    target.tvOrderTime = null;
    target.tvPayTime = null;
    target.layoutPayTime = null;
    target.ivOrderImg = null;
    target.tvOrderTitle = null;
    target.tvTotalGoldTag1 = null;
    target.tvOrderGold = null;
    target.llDetail = null;
    target.tvAfterState = null;
    target.tvafterPrice = null;
    target.tvAfterShuom = null;
  }
}
