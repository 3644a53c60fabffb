/*
 * Looks up the rating bar, the score text and the list in the source and assigns them to
 * CommentListActivity's fields. It fails with the quoted description when one of them is absent.
 * unbind sets all three back to null, and no click handlers are attached here.
 */
package com.th.socialapp.view.store;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.th.socialapp.R;
import com.th.socialapp.widget.MyRatingBar;

public class CommentListActivity$$ViewBinder<T extends CommentListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rating, "field 'rating'");
    target.rating = finder.castView(view, R.id.rating, "field 'rating'");
    view = finder.findRequiredView(source, R.id.tv_score, "field 'tvScore'");
    target.tvScore = finder.castView(view, R.id.tv_score, "field 'tvScore'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.rating = null;
    target.tvScore = null;
    target.recyclerView = null;
  }
}
