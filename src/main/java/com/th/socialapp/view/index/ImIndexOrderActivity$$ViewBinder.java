/*
 * Looks up each required view of ImIndexOrderActivity in the given source and casts it into the
 * matching field on the target. For four of those views, it also attaches a click listener that
 * forwards to target.onViewClicked. unbind sets the same fields back to null. bind must run before
 * any of those fields are read; the activity starts it through ButterKnife.bind in onCreate.
 */
package com.th.socialapp.view.index;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.th.socialapp.R;

public class ImIndexOrderActivity$$ViewBinder<T extends ImIndexOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The single view variable is reused for every lookup, so each setOnClickListener call must
    // stay directly after its own lookup and cast, or the listener would land on a different view.
    View view;
    // findRequiredView fails with the given description when the id is not in the inflated layout,
    // so every id bound here must exist in activity_im_index_order.
    view = finder.findRequiredView(source, R.id.img_good_thumb, "field 'imgGoodThumb'");
    target.imgGoodThumb = finder.castView(view, R.id.img_good_thumb, "field 'imgGoodThumb'");
    view = finder.findRequiredView(source, R.id.tv_good_desc, "field 'tvGoodDesc'");
    target.tvGoodDesc = finder.castView(view, R.id.tv_good_desc, "field 'tvGoodDesc'");
    view = finder.findRequiredView(source, R.id.tv_good_price, "field 'tvGoodPrice'");
    target.tvGoodPrice = finder.castView(view, R.id.tv_good_price, "field 'tvGoodPrice'");
    view = finder.findRequiredView(source, R.id.btn_think, "field 'btnThink' and method 'onViewClicked'");
    target.btnThink = finder.castView(view, R.id.btn_think, "field 'btnThink'");
    // DebouncingOnClickListener ignores clicks that come too soon after a previous one. doClick
    // passes the clicked view to the shared handler, which picks its action by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.edit_comment, "field 'editComment'");
    target.editComment = finder.castView(view, R.id.edit_comment, "field 'editComment'");
    view = finder.findRequiredView(source, R.id.recyclerViewBiaoqing, "field 'recyclerViewBiaoqing'");
    target.recyclerViewBiaoqing = finder.castView(view, R.id.recyclerViewBiaoqing, "field 'recyclerViewBiaoqing'");
    view = finder.findRequiredView(source, R.id.layout_phone, "field 'layoutPhone' and method 'onViewClicked'");
    target.layoutPhone = finder.castView(view, R.id.layout_phone, "field 'layoutPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_carture, "field 'layoutCarture' and method 'onViewClicked'");
    target.layoutCarture = finder.castView(view, R.id.layout_carture, "field 'layoutCarture'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = finder.castView(view, R.id.tv_send, "field 'tvSend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only the field is set for layoutAdd; no click listener is attached, unlike btnThink,
    // layoutPhone, layoutCarture and tvSend.
    view = finder.findRequiredView(source, R.id.layout_add, "field 'layoutAdd'");
    target.layoutAdd = finder.castView(view, R.id.layout_add, "field 'layoutAdd'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field set in bind, in the same order, and leaves nothing else on the target
    // changed.
    target.imgGoodThumb = null;
    target.tvGoodDesc = null;
    target.tvGoodPrice = null;
    target.btnThink = null;
    target.recyclerView = null;
    target.editComment = null;
    target.recyclerViewBiaoqing = null;
    target.layoutPhone = null;
    target.layoutCarture = null;
    target.tvSend = null;
    target.layoutAdd = null;
  }
}
