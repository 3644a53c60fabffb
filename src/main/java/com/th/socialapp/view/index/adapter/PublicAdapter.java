/*
 * Backs an image grid in which each ImageBean shows as a rounded thumbnail with a delete icon. One
 * extra trailing cell shows the add-picture button. getItemCount reports one more than the list
 * size, and onBindViewHolder picks the add cell when position equals the size. Taps go to the
 * OnclickListener set through setOnclickListener as a type code plus a position, and the host
 * reacts to them.
 */
package com.th.socialapp.view.index.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.th.baselibrary.widget.RoundImageView;
import com.th.socialapp.R;
import com.th.socialapp.bean.ImageBean;

import java.util.ArrayList;
import java.util.List;

public class PublicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<ImageBean> mDataList = new ArrayList<>();
    Context mContext;
    OnclickListener onclickListener;

    public PublicAdapter(Context mContext, List<ImageBean> mDataList) {
        this.mContext = mContext;
        this.mDataList = mDataList;
    }

    public void setOnclickListener(OnclickListener onclickListener) {
        this.onclickListener = onclickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_public_index, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // the extra last item is the "add picture" button
        if (position == mDataList.size()) {
            viewHolder.imgDelete.setVisibility(View.GONE);
            viewHolder.imgThumb.setImageResource(R.mipmap.btn_tjtp);
        } else {
            // Visibility is set in both branches because a recycled holder may come from the add
            // cell, where the icon was hidden.
            viewHolder.imgDelete.setVisibility(View.VISIBLE);
            // Loads from the image path, showing the default image as placeholder and on error,
            // and rounds the corners with a 60-pixel radius.
            Glide.with(mContext).load(mDataList.get(position).getImgPath()).apply(new RequestOptions().placeholder(R.drawable.img_defaultimg))
                    .apply(new RequestOptions().error(R.drawable.img_defaultimg)).apply(RequestOptions.bitmapTransform(new RoundedCorners(60)))
                    .into(viewHolder.imgThumb);
        }
        // The listener is set again on every bind so that the position it captures matches the
        // holder's current item. Type 1 means a thumbnail or the add cell was tapped. A tap
        // requires setOnclickListener to have been called first.
        viewHolder.imgThumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onclickListener.onClicked(1, position);
            }
        });
        // Type 2 reports a delete tap. The icon is GONE on the add cell, so type 2 only comes from
        // photo positions.
        viewHolder.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onclickListener.onClicked(2, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The +1 is the add-picture cell, so an empty list still shows one cell.
        return mDataList.size() + 1;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.img_thumb)
        RoundImageView imgThumb;
        @Bind(R.id.img_delete)
        ImageView imgDelete;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * type is 1 for a thumbnail or add-cell tap and 2 for a delete tap.
     */
    public interface OnclickListener {
        void onClicked(int type, int position);
    }
}
