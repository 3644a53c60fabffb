/*
 * Wires the four views of an IndexYouxuanAdapter.ViewHolder from a row view by id, and clears them
 * again. bind finds each id as a required view and casts it to the field's declared type. unbind
 * nulls the same four fields so the holder no longer references the row's views.
 */
package com.th.socialapp.view.index.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.th.socialapp.R;

public class IndexYouxuanAdapter$ViewHolder$$ViewBinder<T extends IndexYouxuanAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the target field, and ButterKnife puts it in the error it
    // throws if the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.img_thumb, "field 'imgThumb'");
    target.imgThumb = finder.castView(view, R.id.img_thumb, "field 'imgThumb'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_think, "field 'tvThink'");
    target.tvThink = finder.castView(view, R.id.tv_think, "field 'tvThink'");
  }

  @Override
  public void unbind(T target) {
    target.imgThumb = null;
    target.tvTitle = null;
    target.tvPrice = null;
    target.tvThink = null;
  }
}
