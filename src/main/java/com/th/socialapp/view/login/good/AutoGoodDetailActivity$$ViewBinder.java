/*
 * Connects each view field of AutoGoodDetailActivity to the view with the matching layout id, and
 * clears those fields again. bind looks up every id in the given source through the finder, casts
 * the found view to the field's declared type and assigns it, in the order the fields are
 * declared. unbind sets the same seventeen fields back to null. The activity reaches this class
 * through ButterKnife.bind(this) in its onCreate.
 */
package com.th.socialapp.view.login.good;

import android.view.View;

import butterknife.ButterKnife;

import com.th.socialapp.R;

/**
 * The type parameter lets one binder serve AutoGoodDetailActivity or any subclass. It writes the
 * inherited fields directly, so those fields must stay non-private and this class must stay in the
 * same package as the activity.
 */
public class AutoGoodDetailActivity$$ViewBinder<T extends AutoGoodDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each castView call narrows it to the type of the
        // field being assigned.
        View view;
        // The quoted description is used only in the error message, when the id is absent or its
        // view has another type.
        view = finder.findRequiredView(source, R.id.img_public_thumb, "field 'imgPublicThumb'");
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
        view = finder.findRequiredView(source, R.id.tv_total_comment, "field 'tvTotalComment'");
        target.tvTotalComment = finder.castView(view, R.id.tv_total_comment, "field 'tvTotalComment'");
        view = finder.findRequiredView(source, R.id.tv_submit_type1, "field 'tvSubmitType1'");
        target.tvSubmitType1 = finder.castView(view, R.id.tv_submit_type1, "field 'tvSubmitType1'");
        view = finder.findRequiredView(source, R.id.tv_submit_type2, "field 'tvSubmitType2'");
        target.tvSubmitType2 = finder.castView(view, R.id.tv_submit_type2, "field 'tvSubmitType2'");
        view = finder.findRequiredView(source, R.id.tv_submit_type3, "field 'tvSubmitType3'");
        target.tvSubmitType3 = finder.castView(view, R.id.tv_submit_type3, "field 'tvSubmitType3'");
    }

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
        target.tvTotalComment = null;
        target.tvSubmitType1 = null;
        target.tvSubmitType2 = null;
        target.tvSubmitType3 = null;
    }
}
