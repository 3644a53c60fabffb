/*
 * Connects an AboutUsActivity to its layout. bind looks up each view by id and stores it in the
 * matching field. Clicks on the three option rows all go to the one onViewClicked handler, which
 * tells them apart by view id, and unbind clears the fields again.
 */
package com.th.socialapp.view.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.th.socialapp.R;

public class AboutUsActivity$$ViewBinder<T extends AboutUsActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the field when the id is absent, so a layout
        // missing any of these ids cannot bind.
        view = finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'");
        target.tvVersion = finder.castView(view, R.id.tv_version, "field 'tvVersion'");
        view = finder.findRequiredView(source, R.id.ll, "field 'll'");
        target.ll = finder.castView(view, R.id.ll, "field 'll'");
        view = finder.findRequiredView(source, R.id.ov_updates, "field 'ovUpdates' and method 'onViewClicked'");
        target.ovUpdates = finder.castView(view, R.id.ov_updates, "field 'ovUpdates'");
        // The debouncing listener drops further clicks until the main thread has moved on, so a
        // fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ov_terms, "field 'ovTerms' and method 'onViewClicked'");
        target.ovTerms = finder.castView(view, R.id.ov_terms, "field 'ovTerms'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ov_service, "field 'ovService' and method 'onViewClicked'");
        target.ovService = finder.castView(view, R.id.ov_service, "field 'ovService'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override public void unbind(T target) {
        // Only the fields are cleared; the click listeners set in bind stay on the views.
        target.tvVersion = null;
        target.ll = null;
        target.ovUpdates = null;
        target.ovTerms = null;
        target.ovService = null;
    }
}
