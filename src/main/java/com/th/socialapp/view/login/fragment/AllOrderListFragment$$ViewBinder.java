/*
 * Copies the views with ids tab and vp from a source view into AllOrderListFragment's fields, and
 * nulls them again on unbind.
 */
package com.th.socialapp.view.login.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.th.baselibrary.widget.tablayout.XTabLayout;
import com.th.socialapp.R;

public class AllOrderListFragment$$ViewBinder<T extends AllOrderListFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given field description when the id is absent, so the
        // layout must hold both views.
        view = finder.findRequiredView(source, R.id.tab, "field 'tab'");
        target.tab = finder.castView(view, R.id.tab, "field 'tab'");
        view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
        target.vp = finder.castView(view, R.id.vp, "field 'vp'");
    }

    @Override
    public void unbind(T target) {
        target.tab = null;
        target.vp = null;
    }
}
