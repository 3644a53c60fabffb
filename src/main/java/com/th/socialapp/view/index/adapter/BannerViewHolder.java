/*
 * Serves the banner widget as both holder factory and page binder. The widget calls
 * createViewHolder to get the holder and getLayoutId to inflate item_banner, then calls onBind for
 * each page to load that BannerBean's image into the round image view through ImageUtil.
 */
package com.th.socialapp.view.index.adapter;

import android.content.Context;
import android.view.View;

import com.th.baselibrary.util.ImageUtil;
import com.th.baselibrary.widget.RoundImageView;
import com.th.socialapp.R;
import com.th.socialapp.bean.IndexBean;
import com.zhpan.bannerview.holder.HolderCreator;
import com.zhpan.bannerview.holder.ViewHolder;

public class BannerViewHolder implements ViewHolder<IndexBean.DataBean.BannerBean>, HolderCreator<BannerViewHolder> {


    private final Context mContext;

    public BannerViewHolder(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_banner;
    }

    @Override
    public void onBind(View itemView, IndexBean.DataBean.BannerBean data, int position, int size) {
        RoundImageView roundImageView = itemView.findViewById(R.id.banner_image);
        ImageUtil.setBanner(mContext, data.getImage(), roundImageView);
    }

    @Override
    public BannerViewHolder createViewHolder() {
        // Returns the same instance on every call, so all pages share one holder. This works
        // because the holder keeps no per-page state, only the Context.
        return this;
    }
}
