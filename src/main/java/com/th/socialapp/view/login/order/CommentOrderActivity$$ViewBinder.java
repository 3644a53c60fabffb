/*
 * Connects the order-comment screen's views to the activity. Each of the nine fields is looked up
 * by id in the source, cast to its declared type and assigned to the target. The submit button
 * also gets a click listener that forwards to onViewClicked, and unbind nulls the same nine
 * fields. findRequiredView throws when an id is absent, so the layout and this field list must
 * stay in step.
 */
package com.th.socialapp.view.login.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.th.socialapp.R;

public class CommentOrderActivity$$ViewBinder<T extends CommentOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only feeds the error raised when the view is missing or the cast
    // fails, so the message names the field that could not be bound.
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
    view = finder.findRequiredView(source, R.id.rating, "field 'rating'");
    target.rating = finder.castView(view, R.id.rating, "field 'rating'");
    view = finder.findRequiredView(source, R.id.edit_comment, "field 'editComment'");
    target.editComment = finder.castView(view, R.id.edit_comment, "field 'editComment'");
    view = finder.findRequiredView(source, R.id.recyclerView_banner, "field 'recyclerViewBanner'");
    target.recyclerViewBanner = finder.castView(view, R.id.recyclerView_banner, "field 'recyclerViewBanner'");
    // The description names both the field and the click method because this one view backs both
    // bindings.
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    // DebouncingOnClickListener drops taps that arrive in quick succession, so a double tap does
    // not send the comment twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields stops the activity from holding its views after unbinding. The click
    // listener stays attached to the button view itself.
    target.ivOrderImg = null;
    target.tvOrderTitle = null;
    target.tvTotalGoldTag1 = null;
    target.tvOrderGold = null;
    target.llDetail = null;
    target.rating = null;
    target.editComment = null;
    target.recyclerViewBanner = null;
    target.btnSubmit = null;
  }
}
