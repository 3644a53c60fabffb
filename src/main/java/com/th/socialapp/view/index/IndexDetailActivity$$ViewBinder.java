/*
 * Connects IndexDetailActivity's view fields to the views of its inflated layout and sends clicks
 * on five of those views to its onViewClicked method. bind looks up each view by resource id in
 * source, casts it to the field's declared type and stores it on target. For the five clickable
 * views it also installs a debouncing listener that forwards the click. unbind sets the same 28
 * fields back to null. bind needs the layout to be in place first, because every lookup is
 * required.
 */
package com.th.socialapp.view.index;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.th.baselibrary.widget.RoundImageView;
import com.th.socialapp.R;

/**
 * The type parameter lets any subclass of IndexDetailActivity that keeps these fields and
 * onViewClicked reuse this binder.
 */
public class IndexDetailActivity$$ViewBinder<T extends IndexDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the object searched for views and finder hides its kind; target is final so the
     * anonymous listeners below can capture it.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for every lookup; after each cast it still holds the raw
        // view, and the listeners are attached to that same view object.
        View view;
        // findRequiredView fails as soon as an id is absent from source, so a layout missing any
        // of these ids aborts bind at that point and leaves every later field unset; the quoted
        // description names the field in the failure message.
        view = finder.findRequiredView(source, R.id.img_public_thumb, "field 'imgPublicThumb'");
        // castView converts to the field's declared type, here RoundImageView, so a layout that
        // uses another view class for this id fails with the field named.
        target.imgPublicThumb = finder.castView(view, R.id.img_public_thumb, "field 'imgPublicThumb'");
        view = finder.findRequiredView(source, R.id.tv_public_name, "field 'tvPublicName'");
        target.tvPublicName = finder.castView(view, R.id.tv_public_name, "field 'tvPublicName'");
        view = finder.findRequiredView(source, R.id.tv_public_location, "field 'tvPublicLocation'");
        target.tvPublicLocation = finder.castView(view, R.id.tv_public_location, "field 'tvPublicLocation'");
        view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
        target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
        view = finder.findRequiredView(source, R.id.tv_old_price, "field 'tvOldPrice'");
        target.tvOldPrice = finder.castView(view, R.id.tv_old_price, "field 'tvOldPrice'");
        view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
        target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.tv_dianzan, "field 'tvDianzan'");
        target.tvDianzan = finder.castView(view, R.id.tv_dianzan, "field 'tvDianzan'");
        view = finder.findRequiredView(source, R.id.tv_think, "field 'tvThink'");
        target.tvThink = finder.castView(view, R.id.tv_think, "field 'tvThink'");
        view = finder.findRequiredView(source, R.id.tv_liulang, "field 'tvLiulang'");
        target.tvLiulang = finder.castView(view, R.id.tv_liulang, "field 'tvLiulang'");
        view = finder.findRequiredView(source, R.id.tv_chengruo, "field 'tvChengruo'");
        target.tvChengruo = finder.castView(view, R.id.tv_chengruo, "field 'tvChengruo'");
        view = finder.findRequiredView(source, R.id.recyclerViewContent, "field 'recyclerViewContent'");
        target.recyclerViewContent = finder.castView(view, R.id.recyclerViewContent, "field 'recyclerViewContent'");
        view = finder.findRequiredView(source, R.id.recyclerViewTuijian, "field 'recyclerViewTuijian'");
        target.recyclerViewTuijian = finder.castView(view, R.id.recyclerViewTuijian, "field 'recyclerViewTuijian'");
        view = finder.findRequiredView(source, R.id.img_dianzan_tip, "field 'imgDianzanTip'");
        target.imgDianzanTip = finder.castView(view, R.id.img_dianzan_tip, "field 'imgDianzanTip'");
        view = finder.findRequiredView(source, R.id.tv_dianzan_tip, "field 'tvDianzanTip'");
        target.tvDianzanTip = finder.castView(view, R.id.tv_dianzan_tip, "field 'tvDianzanTip'");
        // The description names both the field and onViewClicked because this one view feeds both
        // bindings.
        view = finder.findRequiredView(source, R.id.layout_dianzan, "field 'layoutDianzan' and method 'onViewClicked'");
        target.layoutDianzan = finder.castView(view, R.id.layout_dianzan, "field 'layoutDianzan'");
        // The debouncing listener drops rapid repeat taps, so a burst reaches onViewClicked once;
        // p0 is the tapped view, whose id onViewClicked switches on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.img_liuyan_tip, "field 'imgLiuyanTip'");
        target.imgLiuyanTip = finder.castView(view, R.id.img_liuyan_tip, "field 'imgLiuyanTip'");
        view = finder.findRequiredView(source, R.id.tv_liuyan_tip, "field 'tvLiuyanTip'");
        target.tvLiuyanTip = finder.castView(view, R.id.tv_liuyan_tip, "field 'tvLiuyanTip'");
        view = finder.findRequiredView(source, R.id.layout_liuyan, "field 'layoutLiuyan' and method 'onViewClicked'");
        target.layoutLiuyan = finder.castView(view, R.id.layout_liuyan, "field 'layoutLiuyan'");
        // Same forwarding as for layout_dianzan; all five clickable views share one handler and
        // are told apart only by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.img_shoucang_tip, "field 'imgShoucangTip'");
        target.imgShoucangTip = finder.castView(view, R.id.img_shoucang_tip, "field 'imgShoucangTip'");
        view = finder.findRequiredView(source, R.id.tv_shoucang_tip, "field 'tvShoucangTip'");
        target.tvShoucangTip = finder.castView(view, R.id.tv_shoucang_tip, "field 'tvShoucangTip'");
        view = finder.findRequiredView(source, R.id.layout_shoucang, "field 'layoutShoucang' and method 'onViewClicked'");
        target.layoutShoucang = finder.castView(view, R.id.layout_shoucang, "field 'layoutShoucang'");
        // A third view routed to the shared handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_think, "field 'btnThink' and method 'onViewClicked'");
        target.btnThink = finder.castView(view, R.id.btn_think, "field 'btnThink'");
        // btnThink is a Button, but its listener is attached the same way as for the
        // LinearLayouts.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_total_comment, "field 'tvTotalComment'");
        target.tvTotalComment = finder.castView(view, R.id.tv_total_comment, "field 'tvTotalComment'");
        view = finder.findRequiredView(source, R.id.img_comment_thumb, "field 'imgCommentThumb'");
        target.imgCommentThumb = finder.castView(view, R.id.img_comment_thumb, "field 'imgCommentThumb'");
        view = finder.findRequiredView(source, R.id.edit_comment, "field 'editComment'");
        target.editComment = finder.castView(view, R.id.edit_comment, "field 'editComment'");
        view = finder.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onViewClicked'");
        target.btnSend = finder.castView(view, R.id.btn_send, "field 'btnSend'");
        // Taps on btn_send reach onViewClicked, which hides layoutComment and then starts the
        // comment request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // layoutComment is bound as a field only, with no listener; onViewClicked shows and hides
        // it.
        view = finder.findRequiredView(source, R.id.layout_comment, "field 'layoutComment'");
        target.layoutComment = finder.castView(view, R.id.layout_comment, "field 'layoutComment'");
    }

    /**
     * Nulls each field that bind assigned, so after unbind the activity must not touch these
     * views; the click listeners stay on the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.imgPublicThumb = null;
        target.tvPublicName = null;
        target.tvPublicLocation = null;
        target.tvPrice = null;
        target.tvOldPrice = null;
        target.tvContent = null;
        target.recyclerView = null;
        target.tvDianzan = null;
        target.tvThink = null;
        target.tvLiulang = null;
        target.tvChengruo = null;
        target.recyclerViewContent = null;
        target.recyclerViewTuijian = null;
        target.imgDianzanTip = null;
        target.tvDianzanTip = null;
        target.layoutDianzan = null;
        target.imgLiuyanTip = null;
        target.tvLiuyanTip = null;
        target.layoutLiuyan = null;
        target.imgShoucangTip = null;
        target.tvShoucangTip = null;
        target.layoutShoucang = null;
        target.btnThink = null;
        target.tvTotalComment = null;
        target.imgCommentThumb = null;
        target.editComment = null;
        target.btnSend = null;
        target.layoutComment = null;
    }
}
