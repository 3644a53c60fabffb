/*
 * Finds each view the fragment needs in the source, casts it onto the matching field of the target
 * IndexFragment, and clears those fields again in unbind. The search text and the floating button
 * also get click listeners that call the fragment's onViewClicked, which tells the two apart by
 * view id. bind has to run before the fragment reads any of these fields, and after unbind they
 * are null.
 */
package com.th.socialapp.view.index.fragment;

import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.th.baselibrary.widget.tablayout.XTabLayout;
import com.th.socialapp.R;
import com.th.socialapp.widget.WrapContentHeightViewPager;
import com.zhpan.bannerview.BannerViewPager;

public class IndexFragment$$ViewBinder<T extends IndexFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener is attached before the next lookup
    // reassigns it.
    View view;
    // The description string names the field and the method, and is used in the error raised when
    // this id is absent from the layout.
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = finder.castView(view, R.id.tv_search, "field 'tvSearch'");
    // A debounced listener drops a quick repeat tap instead of passing it on to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.recycler_sort, "field 'recyclerSort'");
    target.recyclerSort = finder.castView(view, R.id.recycler_sort, "field 'recyclerSort'");
    view = finder.findRequiredView(source, R.id.recycler_youxuan, "field 'recyclerYouxuan'");
    target.recyclerYouxuan = finder.castView(view, R.id.recycler_youxuan, "field 'recyclerYouxuan'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.NavigationView_FABtn, "field 'NavigationViewFABtn' and method 'onViewClicked'");
    target.NavigationViewFABtn = finder.castView(view, R.id.NavigationView_FABtn, "field 'NavigationViewFABtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.nest, "field 'nest'");
    target.nest = finder.castView(view, R.id.nest, "field 'nest'");
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.vp, "field 'vp'");
    view = finder.findRequiredView(source, R.id.sl, "field 'sl'");
    target.sl = finder.castView(view, R.id.sl, "field 'sl'");
  }

  @Override
  public void unbind(T target) {
    target.tvSearch = null;
    target.banner = null;
    target.recyclerSort = null;
    target.recyclerYouxuan = null;
    target.tabLayout = null;
    target.NavigationViewFABtn = null;
    target.nest = null;
    target.vp = null;
    target.sl = null;
  }
}
