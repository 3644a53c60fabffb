/*
 * Wires the real-name verification screen. bind finds the two text fields, the submit button and
 * the check box by id and stores them on the target IdeatifyActivity. It then sends taps on the
 * button and the box to onViewClicked. unbind nulls the same four fields.
 */
package com.th.socialapp.view.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.th.socialapp.R;

public class IdeatifyActivity$$ViewBinder<T extends IdeatifyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_possword, "field 'editPossword'");
    target.editPossword = finder.castView(view, R.id.edit_possword, "field 'editPossword'");
    view = finder.findRequiredView(source, R.id.edit_true_password, "field 'editTruePassword'");
    target.editTruePassword = finder.castView(view, R.id.edit_true_password, "field 'editTruePassword'");
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = finder.castView(view, R.id.btn_commit, "field 'btnCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The check box gets a click listener as well, so a tap on it both toggles it and reaches
    // onViewClicked, which opens the rules screen.
    view = finder.findRequiredView(source, R.id.check, "field 'check' and method 'onViewClicked'");
    target.check = finder.castView(view, R.id.check, "field 'check'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.editPossword = null;
    target.editTruePassword = null;
    target.btnCommit = null;
    target.check = null;
  }
}
