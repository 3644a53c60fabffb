/*
 * Binds the search screen's views. Each view is looked up by id in the source and cast into the
 * matching field on the target activity. The cancel and delete views are also wired to the
 * activity's single click handler through debounced listeners. unbind clears the same fields
 * again, so bind must run before the activity touches any of them, and nothing may read them after
 * unbind.
 */
package com.th.socialapp.view.index;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.th.socialapp.R;
import com.th.socialapp.widget.flowlayout.TagFlowLayout;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the layout has no view with this id, and the description string is
    // used in that error message.
    view = finder.findRequiredView(source, R.id.et, "field 'et'");
    target.et = (EditText) finder.castView(view, R.id.et, "field 'et'");
    view = finder.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = (TextView) finder.castView(view, R.id.tvCancel, "field 'tvCancel'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on cancel does not call
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivDelete, "field 'ivDelete' and method 'onViewClicked'");
    target.ivDelete = (ImageView) finder.castView(view, R.id.ivDelete, "field 'ivDelete'");
    // ivDelete goes to the same onViewClicked as tvCancel, and that handler tells the two apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.flowLayoutHistroy, "field 'flowLayoutHistroy'");
    target.flowLayoutHistroy = (TagFlowLayout) finder.castView(view, R.id.flowLayoutHistroy, "field 'flowLayoutHistroy'");
    view = finder.findRequiredView(source, R.id.flowLayoutHot, "field 'flowLayoutHot'");
    target.flowLayoutHot = (TagFlowLayout) finder.castView(view, R.id.flowLayoutHot, "field 'flowLayoutHot'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field lets the views be released with the activity, and any later access
    // sees null.
    target.et = null;
    target.tvCancel = null;
    target.ivDelete = null;
    target.flowLayoutHistroy = null;
    target.flowLayoutHot = null;
  }
}
