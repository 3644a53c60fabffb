/*
 * Connects ShopFragment's layout views to its fields and its shared click handler. bind looks up
 * ten views by id in source, casts each to its field's type and stores it on target. Four of them
 * (search, both "all" links and the floating button) also get a click listener that forwards to
 * target.onViewClicked, which tells them apart by view id. unbind reverses the field assignments
 * so the fragment stops holding the views.
 */
package com.th.socialapp.view.index.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.th.socialapp.R;

public class ShopFragment$$ViewBinder<T extends ShopFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout missing any of these ids makes binding fail,
   * and the quoted description names the field in that failure. Lookup and cast are separate steps
   * so the listener can be attached to the plain View.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = finder.castView(view, R.id.tv_search, "field 'tvSearch'");
    // The debouncing listener drops a repeat click that arrives right after one it has just
    // handled, so a double tap opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.recycler_sort, "field 'recyclerSort'");
    target.recyclerSort = finder.castView(view, R.id.recycler_sort, "field 'recyclerSort'");
    view = finder.findRequiredView(source, R.id.tv_all_you, "field 'tvAllYou' and method 'onViewClicked'");
    target.tvAllYou = finder.castView(view, R.id.tv_all_you, "field 'tvAllYou'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recycler_youxuan, "field 'recyclerYouxuan'");
    target.recyclerYouxuan = finder.castView(view, R.id.recycler_youxuan, "field 'recyclerYouxuan'");
    view = finder.findRequiredView(source, R.id.tv_all_tui, "field 'tvAllTui' and method 'onViewClicked'");
    target.tvAllTui = finder.castView(view, R.id.tv_all_tui, "field 'tvAllTui'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recycler_tuijian, "field 'recyclerTuijian'");
    target.recyclerTuijian = finder.castView(view, R.id.recycler_tuijian, "field 'recyclerTuijian'");
    view = finder.findRequiredView(source, R.id.nest, "field 'nest'");
    target.nest = finder.castView(view, R.id.nest, "field 'nest'");
    view = finder.findRequiredView(source, R.id.NavigationView_FABtn, "field 'NavigationViewFABtn' and method 'onViewClicked'");
    target.NavigationViewFABtn = finder.castView(view, R.id.NavigationView_FABtn, "field 'NavigationViewFABtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sl, "field 'sl'");
    target.sl = finder.castView(view, R.id.sl, "field 'sl'");
  }

  /**
   * Only the field references are cleared. The click listeners stay on the views, which go away
   * together with the fragment's view hierarchy.
   */
  @Override public void unbind(T target) {
    target.tvSearch = null;
    target.banner = null;
    target.recyclerSort = null;
    target.tvAllYou = null;
    target.recyclerYouxuan = null;
    target.tvAllTui = null;
    target.recyclerTuijian = null;
    target.nest = null;
    target.NavigationViewFABtn = null;
    target.sl = null;
  }
}
