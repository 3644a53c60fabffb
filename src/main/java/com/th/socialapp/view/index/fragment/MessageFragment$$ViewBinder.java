/*
 * Binds MessageFragment's four clickable layouts, its recycler list and four count TextViews, and
 * fails if any id is absent from the layout. Each layout gets a debouncing click listener that
 * forwards to the fragment's single onViewClicked(View), so that method has to tell the layouts
 * apart by the view it receives. unbind nulls all nine fields.
 */
package com.th.socialapp.view.index.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.th.socialapp.R;

public class MessageFragment$$ViewBinder<T extends MessageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so a missing view reports which binding
    // failed.
    view = finder.findRequiredView(source, R.id.layout_tongzhi, "field 'layoutTongzhi' and method 'onViewClicked'");
    target.layoutTongzhi = finder.castView(view, R.id.layout_tongzhi, "field 'layoutTongzhi'");
    // DebouncingOnClickListener ignores further clicks on bound views until the current click's
    // handling has been posted back to the main thread, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_change, "field 'layoutChange' and method 'onViewClicked'");
    target.layoutChange = finder.castView(view, R.id.layout_change, "field 'layoutChange'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_hudong, "field 'layoutHudong' and method 'onViewClicked'");
    target.layoutHudong = finder.castView(view, R.id.layout_hudong, "field 'layoutHudong'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_system, "field 'layoutSystem' and method 'onViewClicked'");
    target.layoutSystem = finder.castView(view, R.id.layout_system, "field 'layoutSystem'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list and the four number labels are bound as fields only, with no click handling.
    view = finder.findRequiredView(source, R.id.recycler_list, "field 'recyclerList'");
    target.recyclerList = finder.castView(view, R.id.recycler_list, "field 'recyclerList'");
    view = finder.findRequiredView(source, R.id.tv_tz_num, "field 'tvTzNum'");
    target.tvTzNum = finder.castView(view, R.id.tv_tz_num, "field 'tvTzNum'");
    view = finder.findRequiredView(source, R.id.tv_jy_num, "field 'tvJyNum'");
    target.tvJyNum = finder.castView(view, R.id.tv_jy_num, "field 'tvJyNum'");
    view = finder.findRequiredView(source, R.id.tv_hd_num, "field 'tvHdNum'");
    target.tvHdNum = finder.castView(view, R.id.tv_hd_num, "field 'tvHdNum'");
    view = finder.findRequiredView(source, R.id.tv_xt_num, "field 'tvXtNum'");
    target.tvXtNum = finder.castView(view, R.id.tv_xt_num, "field 'tvXtNum'");
  }

  @Override
  public void unbind(T target) {
    // Clears every reference set in bind, so the fragment holds no views after its layout is
    // destroyed.
    target.layoutTongzhi = null;
    target.layoutChange = null;
    target.layoutHudong = null;
    target.layoutSystem = null;
    target.recyclerList = null;
    target.tvTzNum = null;
    target.tvJyNum = null;
    target.tvHdNum = null;
    target.tvXtNum = null;
  }
}
