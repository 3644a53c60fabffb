/*
 * Shows a list of OptimizationsBean items in a RecyclerView, one adapter_index_youxuan row per
 * item. onCreateViewHolder inflates the row, and the ViewHolder constructor binds its views
 * through ButterKnife. onBindViewHolder then fills in the cover image through Glide, the
 * description, the price and a wants count. The list passed in is held by reference, so
 * getItemCount follows changes to it, but the caller must notify the adapter after making them.
 */
package com.th.socialapp.view.index.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.th.socialapp.R;
import com.th.socialapp.bean.IndexBean;

import java.util.ArrayList;
import java.util.List;

public class IndexYouxuanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The initial empty list is always replaced by the constructor's argument.
     */
    List<IndexBean.DataBean.OptimizationsBean> mContent = new ArrayList<>();
    Context mContext;

    public IndexYouxuanAdapter(Context contex, List<IndexBean.DataBean.OptimizationsBean> content) {
        this.mContent = content;
        this.mContext = contex;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_index_youxuan, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Glide shows the fallback image when the cover value is null.
        Glide.with(mContext).load(mContent.get(position).getCover()).fallback(R.mipmap.img_zhanweitu).into(viewHolder.imgThumb);
        viewHolder.tvTitle.setText(mContent.get(position).getDesc());
        viewHolder.tvPrice.setText(mContent.get(position).getPrice());
        // Appends the suffix 人想要 ("people want this"), so 12 wants shows as 12人想要.
        viewHolder.tvThink.setText(mContent.get(position).getWants() + "人想要");
    }

    @Override
    public int getItemCount() {
        return mContent.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.img_thumb)
        ImageView imgThumb;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_price)
        TextView tvPrice;
        @Bind(R.id.tv_think)
        TextView tvThink;
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
