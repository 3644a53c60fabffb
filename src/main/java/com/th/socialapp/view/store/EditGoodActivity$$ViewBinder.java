/*
 * Connects an EditGoodActivity to its layout: bind looks up each required view by id, casts it
 * into the matching field, and gives the type label, rule label and publish button click listeners
 * that all forward to onViewClicked. unbind clears the same eight fields, so it must follow bind
 * on the same target.
 */
package com.th.socialapp.view.store;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.th.socialapp.R;

public class EditGoodActivity$$ViewBinder<T extends EditGoodActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from the
    // layout, so a renamed id shows up here at bind time instead of as a later null field.
    view = finder.findRequiredView(source, R.id.recyclerView_banner, "field 'recyclerViewBanner'");
    target.recyclerViewBanner = finder.castView(view, R.id.recyclerView_banner, "field 'recyclerViewBanner'");
    view = finder.findRequiredView(source, R.id.edit_content, "field 'editContent'");
    target.editContent = finder.castView(view, R.id.edit_content, "field 'editContent'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'onViewClicked'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    // The debouncing listener filters rapid repeated clicks before calling the activity, which
    // limits double taps on the publish button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_maijia, "field 'editMaijia'");
    target.editMaijia = finder.castView(view, R.id.edit_maijia, "field 'editMaijia'");
    view = finder.findRequiredView(source, R.id.check, "field 'check'");
    target.check = finder.castView(view, R.id.check, "field 'check'");
    view = finder.findRequiredView(source, R.id.tv_rule, "field 'tvRule' and method 'onViewClicked'");
    target.tvRule = finder.castView(view, R.id.tv_rule, "field 'tvRule'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_public, "field 'btnPublic' and method 'onViewClicked'");
    target.btnPublic = finder.castView(view, R.id.btn_public, "field 'btnPublic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recyclerView_contnet, "field 'recyclerViewContnet'");
    target.recyclerViewContnet = finder.castView(view, R.id.recyclerView_contnet, "field 'recyclerViewContnet'");
  }

  @Override
  public void unbind(T target) {
    // Every field assigned in bind is cleared here; the two lists must stay in step so the
    // activity keeps no view references after unbinding.
    target.recyclerViewBanner = null;
    target.editContent = null;
    target.tvType = null;
    target.editMaijia = null;
    target.check = null;
    target.tvRule = null;
    target.btnPublic = null;
    target.recyclerViewContnet = null;
  }
}
