/*
 * Binds recycler_list from the layout into IndexSortFragment.recyclerList, failing if the view is
 * missing, and clears that reference again on unbind.
 */
package com.th.socialapp.view.index.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.th.socialapp.R;

public class IndexSortFragment$$ViewBinder<T extends IndexSortFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_list, "field 'recyclerList'");
    target.recyclerList = finder.castView(view, R.id.recycler_list, "field 'recyclerList'");
  }

  @Override
  public void unbind(T target) {
    // Reached through ButterKnife.unbind when the fragment's view is destroyed.
    target.recyclerList = null;
  }
}
