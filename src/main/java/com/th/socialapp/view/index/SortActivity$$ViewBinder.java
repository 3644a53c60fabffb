/*
 * Binds the category screen's return button, search box and two RecyclerViews into the activity's
 * fields. Both the return button and the search box are wired to onViewClicked through debounced
 * listeners, and unbind nulls all four fields.
 */
package com.th.socialapp.view.index;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.th.socialapp.R;

public class SortActivity$$ViewBinder<T extends SortActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_return, "field 'btnReturn' and method 'onViewClicked'");
    target.btnReturn = (ImageView) finder.castView(view, R.id.btn_return, "field 'btnReturn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The search box also calls onViewClicked, but that handler's switch only acts on the return
    // button's id.
    view = finder.findRequiredView(source, R.id.edit_search, "field 'editSearch' and method 'onViewClicked'");
    target.editSearch = (EditText) finder.castView(view, R.id.edit_search, "field 'editSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recycler_list, "field 'recyclerList'");
    target.recyclerList = (RecyclerView) finder.castView(view, R.id.recycler_list, "field 'recyclerList'");
    // recyclerListItem is the right-hand subcategory grid that getSortList fills for a chosen
    // parent.
    view = finder.findRequiredView(source, R.id.recycler_list_item, "field 'recyclerListItem'");
    target.recyclerListItem = (RecyclerView) finder.castView(view, R.id.recycler_list_item, "field 'recyclerListItem'");
  }

  @Override
  public void unbind(T target) {
    target.btnReturn = null;
    target.editSearch = null;
    target.recyclerList = null;
    target.recyclerListItem = null;
  }
}
