/*
 * Looks up the rv_list RecyclerView and the sml SmartRefreshLayout of a CollectionActivity and
 * casts them into its rvList and sml fields. findRequiredView fails if either id is absent, and
 * unbind sets both fields back to null.
 */
package com.th.socialapp.view.login;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.th.socialapp.R;

public class CollectionActivity$$ViewBinder<T extends CollectionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_list, "field 'rvList'");
    target.rvList = finder.castView(view, R.id.rv_list, "field 'rvList'");
    view = finder.findRequiredView(source, R.id.sml, "field 'sml'");
    target.sml = finder.castView(view, R.id.sml, "field 'sml'");
  }

  @Override
  public void unbind(T target) {
    target.rvList = null;
    target.sml = null;
  }
}
