/*
 * ButterKnife binder for RegistActivity. bind looks up each annotated view in the source by
 * resource id and casts it into the matching activity field. For the get-code text, the register
 * button and the rule text, it also installs a click listener that forwards to the activity's
 * onViewClicked. unbind nulls the same eight fields so the activity stops holding the views. bind
 * has to run before any of those fields is read, and RegistActivity calls it through
 * ButterKnife.bind in onCreate.
 */
package com.th.socialapp.view.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.th.socialapp.R;

public class RegistActivity$$ViewBinder<T extends com.th.socialapp.view.login.RegistActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each result is cast into its field and, where a click
    // handler exists, given a listener before the next lookup overwrites the local.
    View view;
    view = finder.findRequiredView(source, R.id.edit_phone, "field 'editPhone'");
    target.editPhone = finder.castView(view, R.id.edit_phone, "field 'editPhone'");
    view = finder.findRequiredView(source, R.id.edit_code, "field 'editCode'");
    target.editCode = finder.castView(view, R.id.edit_code, "field 'editCode'");
    // The description names both the field and onViewClicked; findRequiredView puts it in the
    // error it raises when the id is not in the layout.
    view = finder.findRequiredView(source, R.id.text_get_code, "field 'textGetCode' and method 'onViewClicked'");
    target.textGetCode = finder.castView(view, R.id.text_get_code, "field 'textGetCode'");
    // DebouncingOnClickListener drops a click that comes right after another, so a quick double
    // tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_possword, "field 'editPossword'");
    target.editPossword = finder.castView(view, R.id.edit_possword, "field 'editPossword'");
    view = finder.findRequiredView(source, R.id.edit_true_password, "field 'editTruePassword'");
    target.editTruePassword = finder.castView(view, R.id.edit_true_password, "field 'editTruePassword'");
    view = finder.findRequiredView(source, R.id.btn_regist, "field 'btnRegist' and method 'onViewClicked'");
    target.btnRegist = finder.castView(view, R.id.btn_regist, "field 'btnRegist'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
  }

  @Override
  public void unbind(T target) {
    target.editPhone = null;
    target.editCode = null;
    target.textGetCode = null;
    target.editPossword = null;
    target.editTruePassword = null;
    target.btnRegist = null;
    target.check = null;
    target.tvRule = null;
  }
}
