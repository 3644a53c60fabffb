/*
 * Looks up the thumbnail and delete icon of a PublicAdapter.ViewHolder by id and casts each to its
 * field type. unbind clears both fields.
 */
package com.th.socialapp.view.index.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.th.socialapp.R;

public class PublicAdapter$ViewHolder$$ViewBinder<T extends PublicAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_thumb, "field 'imgThumb'");
    target.imgThumb = finder.castView(view, R.id.img_thumb, "field 'imgThumb'");
    // The delete icon is a required view too, so a row layout without img_delete fails at bind
    // time.
    view = finder.findRequiredView(source, R.id.img_delete, "field 'imgDelete'");
    target.imgDelete = finder.castView(view, R.id.img_delete, "field 'imgDelete'");
  }

  @Override
  public void unbind(T target) {
    target.imgThumb = null;
    target.imgDelete = null;
  }
}
