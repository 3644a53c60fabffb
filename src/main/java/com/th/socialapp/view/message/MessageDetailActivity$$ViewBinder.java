/*
 * Fills the detail screen's title, time and content TextViews. bind finds each required view by id
 * and casts it into the activity field, and unbind nulls the same three fields. The title field is
 * bound from the id tv_titles.
 */
package com.th.socialapp.view.message;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.th.socialapp.R;

public class MessageDetailActivity$$ViewBinder<T extends MessageDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_titles, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_titles, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvTime = null;
    target.tvContent = null;
  }
}
