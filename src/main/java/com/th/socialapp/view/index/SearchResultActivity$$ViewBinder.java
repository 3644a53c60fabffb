/*
 * Binds the result screen's return button, search box, tab bar and pager into the activity's
 * fields. The return button calls onViewClicked through a debounced listener, and unbind nulls the
 * four fields again.
 */
package com.th.socialapp.view.index;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.th.baselibrary.widget.tablayout.XTabLayout;
import com.th.socialapp.R;

public class SearchResultActivity$$ViewBinder<T extends SearchResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_return, "field 'btnReturn' and method 'onViewClicked'");
    target.btnReturn = (ImageView) finder.castView(view, R.id.btn_return, "field 'btnReturn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The target's handler takes no argument, so the clicked view p0 is not passed on.
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.edit_search, "field 'editSearch'");
    target.editSearch = (EditText) finder.castView(view, R.id.edit_search, "field 'editSearch'");
    view = finder.findRequiredView(source, R.id.tab, "field 'tab'");
    target.tab = (XTabLayout) finder.castView(view, R.id.tab, "field 'tab'");
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = (ViewPager) finder.castView(view, R.id.vp, "field 'vp'");
  }

  @Override
  public void unbind(T target) {
    // After unbind these fields are null, so the activity must not touch them again.
    target.btnReturn = null;
    target.editSearch = null;
    target.tab = null;
    target.vp = null;
  }
}
