/*
 * Copies the views of the goods detail layout into the fields of a RecoverGoodDetailActivity. bind
 * finds each view by resource id inside source, casts it to the field's type and assigns it.
 * unbind sets the same 23 fields back to null. bind has to run after the layout is inflated,
 * because every lookup is required and fails when its id is absent; the quoted field names only
 * label that error.
 */
package com.th.socialapp.view.login.good;

import android.view.View;

import butterknife.ButterKnife;

import com.th.socialapp.R;

/**
 * Lives in the activity's package so it can write the activity's package-private view fields
 * directly; the bound on T also accepts subclasses of the activity.
 */
public class RecoverGoodDetailActivity$$ViewBinder<T extends RecoverGoodDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, rather than returning null, when the id is not found in source, and
    // the quoted text names the field in the message.
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
    // castView casts to the field's declared type (TextView here), inferred from the assignment; a
    // view of another class fails with the same field text in the error.
    target.tvState = finder.castView(view, R.id.tv_state, "field 'tvState'");
    view = finder.findRequiredView(source, R.id.tv_state_content, "field 'tvStateContent'");
    target.tvStateContent = finder.castView(view, R.id.tv_state_content, "field 'tvStateContent'");
    view = finder.findRequiredView(source, R.id.iv_order_img, "field 'ivOrderImg'");
    target.ivOrderImg = finder.castView(view, R.id.iv_order_img, "field 'ivOrderImg'");
    view = finder.findRequiredView(source, R.id.tv_order_title, "field 'tvOrderTitle'");
    target.tvOrderTitle = finder.castView(view, R.id.tv_order_title, "field 'tvOrderTitle'");
    view = finder.findRequiredView(source, R.id.tv_total_gold_tag1, "field 'tvTotalGoldTag1'");
    target.tvTotalGoldTag1 = finder.castView(view, R.id.tv_total_gold_tag1, "field 'tvTotalGoldTag1'");
    view = finder.findRequiredView(source, R.id.tv_order_gold, "field 'tvOrderGold'");
    target.tvOrderGold = finder.castView(view, R.id.tv_order_gold, "field 'tvOrderGold'");
    // The same generic cast yields a LinearLayout here, so changing ll_detail to another view
    // class in the layout breaks binding at runtime, not at compile time.
    view = finder.findRequiredView(source, R.id.ll_detail, "field 'llDetail'");
    target.llDetail = finder.castView(view, R.id.ll_detail, "field 'llDetail'");
    view = finder.findRequiredView(source, R.id.tv_good_number, "field 'tvGoodNumber'");
    target.tvGoodNumber = finder.castView(view, R.id.tv_good_number, "field 'tvGoodNumber'");
    view = finder.findRequiredView(source, R.id.tv_public_time, "field 'tvPublicTime'");
    target.tvPublicTime = finder.castView(view, R.id.tv_public_time, "field 'tvPublicTime'");
    view = finder.findRequiredView(source, R.id.tv_chengruo, "field 'tvChengruo'");
    target.tvChengruo = finder.castView(view, R.id.tv_chengruo, "field 'tvChengruo'");
    view = finder.findRequiredView(source, R.id.tv_exu, "field 'tvExu'");
    target.tvExu = finder.castView(view, R.id.tv_exu, "field 'tvExu'");
    view = finder.findRequiredView(source, R.id.tv_exucompany, "field 'tvExucompany'");
    target.tvExucompany = finder.castView(view, R.id.tv_exucompany, "field 'tvExucompany'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.layout_address, "field 'layoutAddress'");
    target.layoutAddress = finder.castView(view, R.id.layout_address, "field 'layoutAddress'");
    view = finder.findRequiredView(source, R.id.tv_submit_type1, "field 'tvSubmitType1'");
    target.tvSubmitType1 = finder.castView(view, R.id.tv_submit_type1, "field 'tvSubmitType1'");
    view = finder.findRequiredView(source, R.id.tv_submit_type2, "field 'tvSubmitType2'");
    target.tvSubmitType2 = finder.castView(view, R.id.tv_submit_type2, "field 'tvSubmitType2'");
    view = finder.findRequiredView(source, R.id.tv_submit_type3, "field 'tvSubmitType3'");
    target.tvSubmitType3 = finder.castView(view, R.id.tv_submit_type3, "field 'tvSubmitType3'");
    view = finder.findRequiredView(source, R.id.layout_exu, "field 'layoutExu'");
    target.layoutExu = finder.castView(view, R.id.layout_exu, "field 'layoutExu'");
    view = finder.findRequiredView(source, R.id.tv_re_exu, "field 'tvReExu'");
    target.tvReExu = finder.castView(view, R.id.tv_re_exu, "field 'tvReExu'");
    view = finder.findRequiredView(source, R.id.tv_re_exucompany, "field 'tvReExucompany'");
    target.tvReExucompany = finder.castView(view, R.id.tv_re_exucompany, "field 'tvReExucompany'");
    view = finder.findRequiredView(source, R.id.layout_re_exu, "field 'layoutReExu'");
    target.layoutReExu = finder.castView(view, R.id.layout_re_exu, "field 'layoutReExu'");
  }

  /**
   * Drops every bound view reference so the activity no longer holds the view tree; any use of
   * these fields after this call meets null. Fields must stay in step with bind, because one added
   * there but not here stays referenced.
   */
  @Override
  public void unbind(T target) {
    target.tvState = null;
    target.tvStateContent = null;
    target.ivOrderImg = null;
    target.tvOrderTitle = null;
    target.tvTotalGoldTag1 = null;
    target.tvOrderGold = null;
    target.llDetail = null;
    target.tvGoodNumber = null;
    target.tvPublicTime = null;
    target.tvChengruo = null;
    target.tvExu = null;
    target.tvExucompany = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.layoutAddress = null;
    target.tvSubmitType1 = null;
    target.tvSubmitType2 = null;
    target.tvSubmitType3 = null;
    target.layoutExu = null;
    target.tvReExu = null;
    target.tvReExucompany = null;
    target.layoutReExu = null;
  }
}
