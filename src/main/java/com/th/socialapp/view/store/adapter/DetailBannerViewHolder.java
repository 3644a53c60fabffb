package com.th.socialapp.view.store.adapter;

import android.content.Context;
import android.view.View;

import com.th.baselibrary.util.ImageUtil;
import com.th.baselibrary.widget.RoundImageView;
import com.th.socialapp.R;
import com.zhpan.bannerview.holder.HolderCreator;
import com.zhpan.bannerview.holder.ViewHolder;

/**
 * Banner page of the product detail screen: each page shows one image url. Like BannerViewHolder
 * it is its own creator.
 */
public class DetailBannerViewHolder implements ViewHolder<String>, HolderCreator<DetailBannerViewHolder> {
    private final Context mContext;

    public DetailBannerViewHolder(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_banner;
    }

    @Override
    public void onBind(View view, String data, int position, int size) {
        RoundImageView imageView = view.findViewById(R.id.banner_image);
        ImageUtil.setBanner(mContext, data, imageView);
    }

    @Override
    public DetailBannerViewHolder createViewHolder() {
        return this;
    }
}
