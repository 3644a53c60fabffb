/*
 * Binds OrderSuccessActivity's status image, price text and two buttons by id. Clicks on both
 * buttons are routed to the target's onViewClicked, which tells them apart by view id. unbind
 * clears the four fields.
 */
package com.th.socialapp.view.store;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.th.socialapp.R;

public class OrderSuccessActivity$$ViewBinder<T extends OrderSuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_state, "field 'imgState'");
    target.imgState = finder.castView(view, R.id.img_state, "field 'imgState'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.btn_order, "field 'btnOrder' and method 'onViewClicked'");
    target.btnOrder = finder.castView(view, R.id.btn_order, "field 'btnOrder'");
    // DebouncingOnClickListener drops clicks that arrive right after one was handled, so a quick
    // double tap does not start two screens.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    // Both buttons share onViewClicked, so their ids must stay distinct for its switch.
    view = finder.findRequiredView(source, R.id.btn_return_main, "field 'btnReturnMain' and method 'onViewClicked'");
    target.btnReturnMain = finder.castView(view, R.id.btn_return_main, "field 'btnReturnMain'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.imgState = null;
    target.tvPrice = null;
    target.btnOrder = null;
    target.btnReturnMain = null;
  }
}
