/*
 * Finds the fragment's list and refresh-layout views by id in the inflated layout and stores them
 * in its fields. When the fragment is released, both fields are set back to null.
 */
package com.th.socialapp.view.index.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.th.socialapp.R;

public class SearchResultFragment$$ViewBinder<T extends SearchResultFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name if the id is missing, and castView
    // converts the found view to the field's type.
    view = finder.findRequiredView(source, R.id.rv_list, "field 'rvList'");
    target.rvList = finder.castView(view, R.id.rv_list, "field 'rvList'");
    view = finder.findRequiredView(source, R.id.srl, "field 'srl'");
    target.srl = finder.castView(view, R.id.srl, "field 'srl'");
  }

  @Override
  public void unbind(T target) {
    // This runs through ButterKnife.unbind in the fragment's onDestroyView.
    target.rvList = null;
    target.srl = null;
  }
}
