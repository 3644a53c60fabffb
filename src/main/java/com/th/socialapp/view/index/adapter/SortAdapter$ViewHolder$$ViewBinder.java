/*
 * Binds the three views of a SortAdapter.ViewHolder (the icon, its container layout and the label)
 * by id, and nulls them in unbind. bind casts each found view to the field's declared type, so the
 * layout must use matching widget types.
 */
package com.th.socialapp.view.index.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.th.socialapp.R;

public class SortAdapter$ViewHolder$$ViewBinder<T extends SortAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_sort_one, "field 'imgSortOne'");
    target.imgSortOne = finder.castView(view, R.id.img_sort_one, "field 'imgSortOne'");
    view = finder.findRequiredView(source, R.id.layout_sort_one, "field 'layoutSortOne'");
    target.layoutSortOne = finder.castView(view, R.id.layout_sort_one, "field 'layoutSortOne'");
    // The id tv_content fills the field named textView, so the id and the field name differ here.
    view = finder.findRequiredView(source, R.id.tv_content, "field 'textView'");
    target.textView = finder.castView(view, R.id.tv_content, "field 'textView'");
  }

  @Override
  public void unbind(T target) {
    target.imgSortOne = null;
    target.layoutSortOne = null;
    target.textView = null;
  }
}
