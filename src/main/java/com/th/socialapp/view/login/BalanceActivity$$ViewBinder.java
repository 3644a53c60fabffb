/*
 * Binds five views of a BalanceActivity to its fields by id and wires clicks on btn_tixian to
 * onViewClicked. Each lookup uses findRequiredView, so the layout must hold every id. unbind
 * clears the fields but leaves the click listener on the view.
 */
package com.th.socialapp.view.login;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.flyco.tablayout.SlidingTabLayout;
import com.th.socialapp.R;

public class BalanceActivity$$ViewBinder<T extends BalanceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'tvBalance'");
    target.tvBalance = finder.castView(view, R.id.tv_balance, "field 'tvBalance'");
    view = finder.findRequiredView(source, R.id.tv_un_balance, "field 'tvUnBalance'");
    target.tvUnBalance = finder.castView(view, R.id.tv_un_balance, "field 'tvUnBalance'");
    view = finder.findRequiredView(source, R.id.btn_tixian, "field 'btnTixian' and method 'onViewClicked'");
    target.btnTixian = finder.castView(view, R.id.btn_tixian, "field 'btnTixian'");
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
  }

  @Override
  public void unbind(T target) {
    target.tvBalance = null;
    target.tvUnBalance = null;
    target.btnTixian = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
