/*
 * Binds FeelbackActivity's input, counter, image grid and submit button to their views by id and
 * sends submit taps to onViewClicked. unbind nulls all four fields once the activity no longer
 * needs its views.
 */
package com.th.socialapp.view.login;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.th.socialapp.R;

public class FeelbackActivity$$ViewBinder<T extends FeelbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_input, "field 'etInput'");
    target.etInput = finder.castView(view, R.id.et_input, "field 'etInput'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
    target.tvNum = finder.castView(view, R.id.tv_num, "field 'tvNum'");
    view = finder.findRequiredView(source, R.id.recyclerView_banner, "field 'recyclerViewBanner'");
    target.recyclerViewBanner = finder.castView(view, R.id.recyclerView_banner, "field 'recyclerViewBanner'");
    // The description names both the field and the method because this one view supplies the
    // button field and the source of the click handler.
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    // Taps are debounced, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.etInput = null;
    target.tvNum = null;
    target.recyclerViewBanner = null;
    target.btnSubmit = null;
  }
}
