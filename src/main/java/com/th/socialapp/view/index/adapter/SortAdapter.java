/*
 * Shows the category row of the index page, one adapter_index_sort cell per CategoriesBean, with
 * its name and an icon. The icon is chosen by position, not from the category data, and only the
 * first four positions get one. The ViewHolder constructor binds the views through ButterKnife,
 * and the list passed in is used directly as the data source.
 */
package com.th.socialapp.view.index.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.th.socialapp.R;
import com.th.socialapp.bean.IndexBean;

import java.util.ArrayList;
import java.util.List;

public class SortAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<IndexBean.DataBean.CategoriesBean> mContent = new ArrayList<>();
    Context mContext;

    public SortAdapter(Context contex, List<IndexBean.DataBean.CategoriesBean> content) {
        this.mContent = content;
        this.mContext = contex;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_index_sort, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.textView.setText(mContent.get(position).getName());
        // Positions 0 to 3 get fixed icons in this order. From position 4 onward the switch sets
        // nothing, so the cell keeps the image from its layout or from an earlier binding of the
        // recycled holder.
        switch (position) {
            case 0:
                viewHolder.imgSortOne.setImageResource(R.mipmap.btn_sjdn);
                break;
            case 1:
                viewHolder.imgSortOne.setImageResource(R.mipmap.btn_esjj);
                break;
            case 2:
                viewHolder.imgSortOne.setImageResource(R.mipmap.btn_fzxm);
                break;
            case 3:
                viewHolder.imgSortOne.setImageResource(R.mipmap.btn_all);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Counts every category, even beyond four, so a fifth category still shows its name.
        return mContent.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.img_sort_one)
        ImageView imgSortOne;
        @Bind(R.id.tv_content)
        TextView textView;
        @Bind(R.id.layout_sort_one)
        LinearLayout layoutSortOne;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
