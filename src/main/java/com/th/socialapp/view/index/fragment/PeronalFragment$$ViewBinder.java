/*
 * Connects the personal fragment's fields to views in its layout and routes its clicks. In bind,
 * each view is looked up by id in the source view, cast to the field's type, and stored on the
 * target. For clickable ids, a debouncing listener is also set on the view, and it forwards every
 * click to the target's single onViewClicked handler. The fragment relies on bind having filled
 * these fields before it uses them. unbind later sets the same fields back to null, which leaves
 * the target holding no views from the destroyed layout.
 */
package com.th.socialapp.view.index.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.th.baselibrary.widget.RoundImageView;
import com.th.socialapp.R;

/**
 * T can be PeronalFragment or a subclass. Every field written here is assigned directly, so those
 * fields must stay non-private and in this package.
 */
public class PeronalFragment$$ViewBinder<T extends PeronalFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * finder searches source for each id in turn. Each lookup is required, so the first id missing
   * from the layout stops binding with an error quoting the description string. Fields after that
   * point stay unset.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each click listener has to be attached to view before
    // the next findRequiredView call replaces it.
    View view;
    // The quoted description only feeds error messages. It has no effect on which view is found.
    view = finder.findRequiredView(source, R.id.tv_nick, "field 'tvNick'");
    // castView takes its target type from the field being assigned. If the view in the layout has
    // an incompatible class, binding fails with an error naming the field.
    target.tvNick = finder.castView(view, R.id.tv_nick, "field 'tvNick'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    // The description names both the field and onViewClicked because this id is stored on a field
    // and also wired to a click handler.
    view = finder.findRequiredView(source, R.id.img_thumb, "field 'imgThumb' and method 'onViewClicked'");
    target.imgThumb = finder.castView(view, R.id.img_thumb, "field 'imgThumb'");
    // DebouncingOnClickListener shares one enabled flag across all its instances. A second tap
    // that lands before the main thread re-enables the flag is dropped, even if it is on a
    // different view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is captured as a final parameter, so the listener calls into the same fragment
        // instance that was bound. Every clickable id funnels into this one method, which tells
        // the views apart by id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_update, "field 'tvUpdate'");
    target.tvUpdate = finder.castView(view, R.id.tv_update, "field 'tvUpdate'");
    view = finder.findRequiredView(source, R.id.layout_login, "field 'layoutLogin' and method 'onViewClicked'");
    target.layoutLogin = finder.castView(view, R.id.layout_login, "field 'layoutLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_fensi and tv_guanzhu are display fields only. The clickable views for these rows are
    // layout_fensi and layout_guanzhu, which are bound further down.
    view = finder.findRequiredView(source, R.id.tv_fensi, "field 'tvFensi'");
    target.tvFensi = finder.castView(view, R.id.tv_fensi, "field 'tvFensi'");
    view = finder.findRequiredView(source, R.id.tv_guanzhu, "field 'tvGuanzhu'");
    target.tvGuanzhu = finder.castView(view, R.id.tv_guanzhu, "field 'tvGuanzhu'");
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'tvBalance'");
    target.tvBalance = finder.castView(view, R.id.tv_balance, "field 'tvBalance'");
    view = finder.findRequiredView(source, R.id.tv_one_num, "field 'tvOneNum'");
    target.tvOneNum = finder.castView(view, R.id.tv_one_num, "field 'tvOneNum'");
    view = finder.findRequiredView(source, R.id.layout_order_one, "field 'layoutOrderOne' and method 'onViewClicked'");
    target.layoutOrderOne = finder.castView(view, R.id.layout_order_one, "field 'layoutOrderOne'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_two_num, "field 'tvTwoNum'");
    target.tvTwoNum = finder.castView(view, R.id.tv_two_num, "field 'tvTwoNum'");
    view = finder.findRequiredView(source, R.id.layout_order_two, "field 'layoutOrderTwo' and method 'onViewClicked'");
    target.layoutOrderTwo = finder.castView(view, R.id.layout_order_two, "field 'layoutOrderTwo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_three_num, "field 'tvThreeNum'");
    target.tvThreeNum = finder.castView(view, R.id.tv_three_num, "field 'tvThreeNum'");
    view = finder.findRequiredView(source, R.id.layout_order_three, "field 'layoutOrderThree' and method 'onViewClicked'");
    target.layoutOrderThree = finder.castView(view, R.id.layout_order_three, "field 'layoutOrderThree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forth_num, "field 'tvForthNum'");
    target.tvForthNum = finder.castView(view, R.id.tv_forth_num, "field 'tvForthNum'");
    view = finder.findRequiredView(source, R.id.layout_order_forth, "field 'layoutOrderForth' and method 'onViewClicked'");
    target.layoutOrderForth = finder.castView(view, R.id.layout_order_forth, "field 'layoutOrderForth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_five_num, "field 'tvFiveNum'");
    target.tvFiveNum = finder.castView(view, R.id.tv_five_num, "field 'tvFiveNum'");
    view = finder.findRequiredView(source, R.id.layout_order_five, "field 'layoutOrderFive' and method 'onViewClicked'");
    target.layoutOrderFive = finder.castView(view, R.id.layout_order_five, "field 'layoutOrderFive'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_public_one_num, "field 'tvPublicOneNum'");
    target.tvPublicOneNum = finder.castView(view, R.id.tv_public_one_num, "field 'tvPublicOneNum'");
    view = finder.findRequiredView(source, R.id.layout_public_one, "field 'layoutPublicOne' and method 'onViewClicked'");
    target.layoutPublicOne = finder.castView(view, R.id.layout_public_one, "field 'layoutPublicOne'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_public_two_num, "field 'tvPublicTwoNum'");
    target.tvPublicTwoNum = finder.castView(view, R.id.tv_public_two_num, "field 'tvPublicTwoNum'");
    view = finder.findRequiredView(source, R.id.layout_public_two, "field 'layoutPublicTwo' and method 'onViewClicked'");
    target.layoutPublicTwo = finder.castView(view, R.id.layout_public_two, "field 'layoutPublicTwo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_public_three_num, "field 'tvPublicThreeNum'");
    target.tvPublicThreeNum = finder.castView(view, R.id.tv_public_three_num, "field 'tvPublicThreeNum'");
    view = finder.findRequiredView(source, R.id.layout_public_three, "field 'layoutPublicThree' and method 'onViewClicked'");
    target.layoutPublicThree = finder.castView(view, R.id.layout_public_three, "field 'layoutPublicThree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_public_forth_num, "field 'tvPublicForthNum'");
    target.tvPublicForthNum = finder.castView(view, R.id.tv_public_forth_num, "field 'tvPublicForthNum'");
    view = finder.findRequiredView(source, R.id.layout_public_forth, "field 'layoutPublicForth' and method 'onViewClicked'");
    target.layoutPublicForth = finder.castView(view, R.id.layout_public_forth, "field 'layoutPublicForth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_reone_num, "field 'tvReoneNum'");
    target.tvReoneNum = finder.castView(view, R.id.tv_reone_num, "field 'tvReoneNum'");
    view = finder.findRequiredView(source, R.id.layout_reorder_one, "field 'layoutReorderOne' and method 'onViewClicked'");
    target.layoutReorderOne = finder.castView(view, R.id.layout_reorder_one, "field 'layoutReorderOne'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_retwo_num, "field 'tvRetwoNum'");
    target.tvRetwoNum = finder.castView(view, R.id.tv_retwo_num, "field 'tvRetwoNum'");
    view = finder.findRequiredView(source, R.id.layout_reorder_two, "field 'layoutReorderTwo' and method 'onViewClicked'");
    target.layoutReorderTwo = finder.castView(view, R.id.layout_reorder_two, "field 'layoutReorderTwo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // No listener is set on recyclerView; taps on its items are handled by the adapter the
    // fragment attaches.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.layout_fensi, "field 'layoutFensi' and method 'onViewClicked'");
    target.layoutFensi = finder.castView(view, R.id.layout_fensi, "field 'layoutFensi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_guanzhu, "field 'layoutGuanzhu' and method 'onViewClicked'");
    target.layoutGuanzhu = finder.castView(view, R.id.layout_guanzhu, "field 'layoutGuanzhu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_yue, "field 'layoutYue' and method 'onViewClicked'");
    target.layoutYue = finder.castView(view, R.id.layout_yue, "field 'layoutYue'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // sl is the last binding. The fragment attaches its refresh listener to this view in initData,
    // so that step only works after bind has completed.
    view = finder.findRequiredView(source, R.id.sl, "field 'sl'");
    target.sl = finder.castView(view, R.id.sl, "field 'sl'");
  }

  /**
   * unbind drops the fragment's references to the view tree. The click listeners stay attached to
   * the views themselves. Any later access to these fields through the fragment reads null.
   */
  @Override
  public void unbind(T target) {
    // These assignments mirror the order of bind. A field added to bind needs a matching null
    // assignment here, or the fragment keeps a reference to an old view.
    target.tvNick = null;
    target.tvType = null;
    target.tvPhone = null;
    target.imgThumb = null;
    target.tvUpdate = null;
    target.layoutLogin = null;
    target.btnLogin = null;
    target.tvFensi = null;
    target.tvGuanzhu = null;
    target.tvBalance = null;
    target.tvOneNum = null;
    target.layoutOrderOne = null;
    target.tvTwoNum = null;
    target.layoutOrderTwo = null;
    target.tvThreeNum = null;
    target.layoutOrderThree = null;
    target.tvForthNum = null;
    target.layoutOrderForth = null;
    target.tvFiveNum = null;
    target.layoutOrderFive = null;
    target.tvPublicOneNum = null;
    target.layoutPublicOne = null;
    target.tvPublicTwoNum = null;
    target.layoutPublicTwo = null;
    target.tvPublicThreeNum = null;
    target.layoutPublicThree = null;
    target.tvPublicForthNum = null;
    target.layoutPublicForth = null;
    target.tvReoneNum = null;
    target.layoutReorderOne = null;
    target.tvRetwoNum = null;
    target.layoutReorderTwo = null;
    target.recyclerView = null;
    target.layoutFensi = null;
    target.layoutGuanzhu = null;
    target.layoutYue = null;
    target.sl = null;
  }
}
