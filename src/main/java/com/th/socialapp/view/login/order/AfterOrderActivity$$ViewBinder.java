/*
 * Wires AfterOrderActivity's view fields to the views found in a given source and clears them
 * again. bind looks up each field's view by resource id through the Finder, casts it to the
 * field's type and stores it on the target. For the reason row, the company field and the submit
 * button it also installs a click listener that forwards to target.onViewClicked. unbind sets the
 * same fields back to null, so bind must run before any field is read, and unbind only once the
 * views are no longer used.
 */
package com.th.socialapp.view.login.order;

import android.view.View;

import com.th.socialapp.R;

/**
 * T must be AfterOrderActivity or a subclass, because bind writes its package-visible fields
 * directly. Each lookup passes a description string naming the field and, where there is one, the
 * click method, which is used to build error messages.
 */
public class AfterOrderActivity$$ViewBinder<T extends com.th.socialapp.view.login.order.AfterOrderActivity> implements butterknife.ButterKnife.ViewBinder<T> { @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) { View view;
        // findRequiredView throws an exception quoting the description when the id is absent, so a
        // layout missing any of these ids stops binding at the first gap. castView then checks
        // that the view fits the field's declared type.
        view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
        target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
        view = finder.findRequiredView(source, R.id.layout_type, "field 'layoutType'");
        target.layoutType = finder.castView(view, R.id.layout_type, "field 'layoutType'");
        view = finder.findRequiredView(source, R.id.iv_order_img, "field 'ivOrderImg'");
        target.ivOrderImg = finder.castView(view, R.id.iv_order_img, "field 'ivOrderImg'");
        view = finder.findRequiredView(source, R.id.tv_order_title, "field 'tvOrderTitle'");
        target.tvOrderTitle = finder.castView(view, R.id.tv_order_title, "field 'tvOrderTitle'");
        view = finder.findRequiredView(source, R.id.tv_total_gold_tag1, "field 'tvTotalGoldTag1'");
        target.tvTotalGoldTag1 = finder.castView(view, R.id.tv_total_gold_tag1, "field 'tvTotalGoldTag1'");
        view = finder.findRequiredView(source, R.id.tv_order_gold, "field 'tvOrderGold'");
        target.tvOrderGold = finder.castView(view, R.id.tv_order_gold, "field 'tvOrderGold'");
        view = finder.findRequiredView(source, R.id.ll_detail, "field 'llDetail'");
        target.llDetail = finder.castView(view, R.id.ll_detail, "field 'llDetail'");
        view = finder.findRequiredView(source, R.id.tv_total_price, "field 'tvTotalPrice'");
        target.tvTotalPrice = finder.castView(view, R.id.tv_total_price, "field 'tvTotalPrice'");
        view = finder.findRequiredView(source, R.id.tv_reson, "field 'tvReson'");
        target.tvReson = finder.castView(view, R.id.tv_reson, "field 'tvReson'");
        view = finder.findRequiredView(source, R.id.et_shuom, "field 'etShuom'");
        target.etShuom = finder.castView(view, R.id.et_shuom, "field 'etShuom'");
        // The description names both the field and onViewClicked because this view also gets a
        // listener. DebouncingOnClickListener passes the clicked view to the target and drops
        // rapid repeat clicks, so one tap cannot start two submits or open two pickers.
        view = finder.findRequiredView(source, R.id.layout_reson, "field 'layoutReson' and method 'onViewClicked'");
        target.layoutReson = finder.castView(view, R.id.layout_reson, "field 'layoutReson'");
        ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() { @Override
        public void doClick( View p0) { target.onViewClicked(p0); } });
        view = finder.findRequiredView(source, R.id.ed_company, "field 'edCompany' and method 'onViewClicked'");
        target.edCompany = finder.castView(view, R.id.ed_company, "field 'edCompany'");
        ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() { @Override
        public void doClick( View p0) { target.onViewClicked(p0); } });
        view = finder.findRequiredView(source, R.id.layout_logistic_company, "field 'layoutLogisticCompany'");
        target.layoutLogisticCompany = finder.castView(view, R.id.layout_logistic_company, "field 'layoutLogisticCompany'");
        view = finder.findRequiredView(source, R.id.et_number, "field 'etNumber'");
        target.etNumber = finder.castView(view, R.id.et_number, "field 'etNumber'");
        view = finder.findRequiredView(source, R.id.layout_logistic, "field 'layoutLogistic'");
        target.layoutLogistic = finder.castView(view, R.id.layout_logistic, "field 'layoutLogistic'");
        view = finder.findRequiredView(source, R.id.recyclerView_banner, "field 'recyclerViewBanner'");
        target.recyclerViewBanner = finder.castView(view, R.id.recyclerView_banner, "field 'recyclerViewBanner'");
        view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
        target.btnCommit = finder.castView(view, R.id.btn_commit, "field 'btnCommit'");
        ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() { @Override
        public void doClick( View p0) { target.onViewClicked(p0); } }); }

    @Override
    public void unbind(T target) { target.tvType = null;
        target.layoutType = null;
        target.ivOrderImg = null;
        target.tvOrderTitle = null;
        target.tvTotalGoldTag1 = null;
        target.tvOrderGold = null;
        target.llDetail = null;
        target.tvTotalPrice = null;
        target.tvReson = null;
        target.etShuom = null;
        target.layoutReson = null;
        target.edCompany = null;
        target.layoutLogisticCompany = null;
        target.etNumber = null;
        target.layoutLogistic = null;
        target.recyclerViewBanner = null;
        target.btnCommit = null; } }
