/*
 * Wires the views of GoodDetailActivity's layout into its fields and click handler through
 * ButterKnife's Finder. bind looks up each id in source, casts the view to the declared type of
 * the matching field and stores it on target. For seven of those views it also installs a click
 * listener that forwards to target.onViewClicked, which tells the views apart by id. unbind sets
 * the same fields back to null, so the fields can be used only between a bind call and the next
 * unbind.
 */
package com.th.socialapp.view.store;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.th.socialapp.R;

/**
 * The type parameter lets one binder serve GoodDetailActivity or any subclass, because it touches
 * only the fields and the onViewClicked method declared in GoodDetailActivity.
 */
public class GoodDetailActivity$$ViewBinder<T extends com.th.socialapp.view.store.GoodDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails instead of returning null when an id is missing from source, and
   * castView fails when the view's class does not fit the field. Renaming an id or changing a view
   * type in the layout therefore shows up here, at bind time, and not later as a null field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener closes over the final target, not over
    // this variable, so reassigning view afterwards does not change which handler a click reaches.
    View view;
    // Each field takes two calls: findRequiredView fetches the view by id, then castView converts
    // it to the field's type. The quoted text only names the field in a failure message.
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.rl_banner, "field 'rlBanner'");
    target.rlBanner = finder.castView(view, R.id.rl_banner, "field 'rlBanner'");
    view = finder.findRequiredView(source, R.id.tv_context, "field 'tvContext'");
    target.tvContext = finder.castView(view, R.id.tv_context, "field 'tvContext'");
    view = finder.findRequiredView(source, R.id.tv, "field 'tv'");
    target.tv = finder.castView(view, R.id.tv, "field 'tv'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.tv_money_tag, "field 'tvMoneyTag'");
    target.tvMoneyTag = finder.castView(view, R.id.tv_money_tag, "field 'tvMoneyTag'");
    view = finder.findRequiredView(source, R.id.tv_old_money, "field 'tvOldMoney'");
    target.tvOldMoney = finder.castView(view, R.id.tv_old_money, "field 'tvOldMoney'");
    view = finder.findRequiredView(source, R.id.rl_gold, "field 'rlGold'");
    target.rlGold = finder.castView(view, R.id.rl_gold, "field 'rlGold'");
    view = finder.findRequiredView(source, R.id.tv_sales, "field 'tvSales'");
    target.tvSales = finder.castView(view, R.id.tv_sales, "field 'tvSales'");
    view = finder.findRequiredView(source, R.id.tv_express, "field 'tvExpress'");
    target.tvExpress = finder.castView(view, R.id.tv_express, "field 'tvExpress'");
    // The description names both the field and onViewClicked because this one lookup feeds both
    // bindings; if the id is missing, both fail together.
    view = finder.findRequiredView(source, R.id.iv_collection, "field 'ivCollection' and method 'onViewClicked'");
    target.ivCollection = finder.castView(view, R.id.iv_collection, "field 'ivCollection'");
    // ButterKnife's DebouncingOnClickListener shares one enabled flag across all such listeners
    // and ignores clicks until the main thread resets it. Rapid taps on any of the seven bound
    // views therefore reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view itself is passed, and the switch in onViewClicked uses its id to choose
        // the action.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_collection_tag, "field 'ivCollectionTag'");
    target.ivCollectionTag = finder.castView(view, R.id.iv_collection_tag, "field 'ivCollectionTag'");
    view = finder.findRequiredView(source, R.id.tv_share, "field 'tvShare'");
    target.tvShare = finder.castView(view, R.id.tv_share, "field 'tvShare'");
    view = finder.findRequiredView(source, R.id.rl_format, "field 'rlFormat' and method 'onViewClicked'");
    target.rlFormat = finder.castView(view, R.id.rl_format, "field 'rlFormat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_price, "field 'llPrice'");
    target.llPrice = finder.castView(view, R.id.ll_price, "field 'llPrice'");
    view = finder.findRequiredView(source, R.id.av, "field 'av'");
    target.av = finder.castView(view, R.id.av, "field 'av'");
    view = finder.findRequiredView(source, R.id.tv_comment_num, "field 'tvCommentNum'");
    target.tvCommentNum = finder.castView(view, R.id.tv_comment_num, "field 'tvCommentNum'");
    view = finder.findRequiredView(source, R.id.rl_comment, "field 'rlComment'");
    target.rlComment = finder.castView(view, R.id.rl_comment, "field 'rlComment'");
    view = finder.findRequiredView(source, R.id.rv_comment, "field 'rvComment'");
    target.rvComment = finder.castView(view, R.id.rv_comment, "field 'rvComment'");
    view = finder.findRequiredView(source, R.id.ll_comment, "field 'llComment' and method 'onViewClicked'");
    target.llComment = finder.castView(view, R.id.ll_comment, "field 'llComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.nsv, "field 'nsv'");
    target.nsv = finder.castView(view, R.id.nsv, "field 'nsv'");
    // bt_buy goes through the same forwarding; the token check and the purchase dialog live in
    // onViewClicked, not here.
    view = finder.findRequiredView(source, R.id.bt_buy, "field 'btBuy' and method 'onViewClicked'");
    target.btBuy = finder.castView(view, R.id.bt_buy, "field 'btBuy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_btn, "field 'llBtn'");
    target.llBtn = finder.castView(view, R.id.ll_btn, "field 'llBtn'");
    view = finder.findRequiredView(source, R.id.av_back, "field 'avBack' and method 'onViewClicked'");
    target.avBack = finder.castView(view, R.id.av_back, "field 'avBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_goods_titles, "field 'tvGoodsTitles'");
    target.tvGoodsTitles = finder.castView(view, R.id.tv_goods_titles, "field 'tvGoodsTitles'");
    view = finder.findRequiredView(source, R.id.ll_goods_titles, "field 'llGoodsTitles'");
    target.llGoodsTitles = finder.castView(view, R.id.ll_goods_titles, "field 'llGoodsTitles'");
    view = finder.findRequiredView(source, R.id.fl_main, "field 'flMain'");
    target.flMain = finder.castView(view, R.id.fl_main, "field 'flMain'");
    view = finder.findRequiredView(source, R.id.tv_title_maijia, "field 'tvTitleMaijia'");
    target.tvTitleMaijia = finder.castView(view, R.id.tv_title_maijia, "field 'tvTitleMaijia'");
    view = finder.findRequiredView(source, R.id.tv_chengruo, "field 'tvChengruo'");
    target.tvChengruo = finder.castView(view, R.id.tv_chengruo, "field 'tvChengruo'");
    view = finder.findRequiredView(source, R.id.img_maijia_thumb, "field 'imgMaijiaThumb'");
    target.imgMaijiaThumb = finder.castView(view, R.id.img_maijia_thumb, "field 'imgMaijiaThumb'");
    view = finder.findRequiredView(source, R.id.layout_maijia, "field 'layoutMaijia'");
    target.layoutMaijia = finder.castView(view, R.id.layout_maijia, "field 'layoutMaijia'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_pay_number, "field 'tvPayNumber'");
    target.tvPayNumber = finder.castView(view, R.id.tv_pay_number, "field 'tvPayNumber'");
    view = finder.findRequiredView(source, R.id.recyclerViewTuijian, "field 'recyclerViewTuijian'");
    target.recyclerViewTuijian = finder.castView(view, R.id.recyclerViewTuijian, "field 'recyclerViewTuijian'");
    view = finder.findRequiredView(source, R.id.layout_contact, "field 'layoutContact' and method 'onViewClicked'");
    target.layoutContact = finder.castView(view, R.id.layout_contact, "field 'layoutContact'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvRedeemNow and btShoppingCart get only a field and no listener, since their descriptions
    // name no method.
    view = finder.findRequiredView(source, R.id.tv_redeem_now, "field 'tvRedeemNow'");
    target.tvRedeemNow = finder.castView(view, R.id.tv_redeem_now, "field 'tvRedeemNow'");
    view = finder.findRequiredView(source, R.id.bt_shopping_cart, "field 'btShoppingCart'");
    target.btShoppingCart = finder.castView(view, R.id.bt_shopping_cart, "field 'btShoppingCart'");
    view = finder.findRequiredView(source, R.id.av_share, "field 'avShare' and method 'onViewClicked'");
    target.avShare = finder.castView(view, R.id.av_share, "field 'avShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears every field that bind assigned, in the same order, so target stops referencing these
   * views. The click listeners set in bind stay attached to the views, because nothing here
   * removes them.
   */
  @Override
  public void unbind(T target) {
    target.banner = null;
    target.rlBanner = null;
    target.tvContext = null;
    target.tv = null;
    target.tvMoney = null;
    target.tvMoneyTag = null;
    target.tvOldMoney = null;
    target.rlGold = null;
    target.tvSales = null;
    target.tvExpress = null;
    target.ivCollection = null;
    target.ivCollectionTag = null;
    target.tvShare = null;
    target.rlFormat = null;
    target.llPrice = null;
    target.av = null;
    target.tvCommentNum = null;
    target.rlComment = null;
    target.rvComment = null;
    target.llComment = null;
    target.recyclerView = null;
    target.nsv = null;
    target.btBuy = null;
    target.llBtn = null;
    target.avBack = null;
    target.tvGoodsTitles = null;
    target.llGoodsTitles = null;
    target.flMain = null;
    target.tvTitleMaijia = null;
    target.tvChengruo = null;
    target.imgMaijiaThumb = null;
    target.layoutMaijia = null;
    target.tvUserName = null;
    target.tvPayNumber = null;
    target.recyclerViewTuijian = null;
    target.layoutContact = null;
    target.tvRedeemNow = null;
    target.btShoppingCart = null;
    target.avShare = null;
  }
}
