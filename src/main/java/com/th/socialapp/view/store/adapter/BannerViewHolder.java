/*
 * Supplies the banner view's holder and acts as its own factory, since createViewHolder returns
 * this same instance. For each banner it names item_banner as the layout and loads the banner's
 * image value into the RoundImageView through ImageUtil, using the context given at construction.
 */
package com.th.socialapp.view.store.adapter;

import android.content.Context;
import android.view.View;

import com.th.baselibrary.util.ImageUtil;
import com.th.baselibrary.widget.RoundImageView;
import com.th.socialapp.R;
import com.th.socialapp.view.store.bean.StoreIndexBean;
import com.zhpan.bannerview.holder.HolderCreator;
import com.zhpan.bannerview.holder.ViewHolder;

public class BannerViewHolder implements ViewHolder<StoreIndexBean.DataBean.BannerBean>,
        HolderCreator<BannerViewHolder> {
    private final Context mContext;

    public BannerViewHolder(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_banner;
    }

    @Override
    public void onBind(View view, StoreIndexBean.DataBean.BannerBean data, int position, int size) {
        RoundImageView imageView = (RoundImageView) view.findViewById(R.id.banner_image);
        ImageUtil.setBanner(mContext,data.getImage(),imageView);
    }

    @Override
    public BannerViewHolder createViewHolder() {
        return this;
    }

}
