/*
 * Binds each collected item into a swipeable row showing its cover, description and price. Tapping
 * the row's delete icon closes the swipe layout and passes the row's current position to the
 * listener set through setOnListenerDelete, which does the actual removal. Tapping the row body
 * opens IndexDetailActivity with the item's id.
 */
package com.th.socialapp.view.login.adapter;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.th.baselibrary.util.ImageUtil;
import com.th.baselibrary.util.OnMultiClickListener;
import com.th.socialapp.R;
import com.th.socialapp.bean.CollectionListBean;
import com.th.socialapp.view.index.IndexDetailActivity;
import com.th.socialapp.widget.EasySwipeMenuLayout;

import java.util.List;

public class CollectionAdapter extends BaseQuickAdapter<CollectionListBean.DataBeanX.DataBean, BaseViewHolder> {
    /**
     * Set only through setOnListenerDelete, and it must be set before any delete icon is tapped,
     * because the click handler calls it directly.
     */
    private OnListenerDelete mOnlistenerDelete;

    public CollectionAdapter(int layoutResId, @Nullable List<CollectionListBean.DataBeanX.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull final BaseViewHolder helper, CollectionListBean.DataBeanX.DataBean item) {
        final EasySwipeMenuLayout easySwipeMenuLayout = helper.getView(R.id.esm);
        easySwipeMenuLayout.setCanLeftSwipe(true);
        ImageUtil.setImage(mContext, item.getCover(), (ImageView) helper.getView(R.id.iv_img));
        helper.setText(R.id.tv_name, item.getDesc());
        // Appending an empty string turns the price into text so the CharSequence overload is
        // used; an int passed alone would be read as a string resource id.
        helper.setText(R.id.tv_gold, item.getPrice() + "");
        helper.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time rather than at bind time, so the position still matches the
                // row after earlier insertions or removals. RecyclerView returns -1 while the
                // holder has no valid position.
                int position = helper.getAdapterPosition();
                easySwipeMenuLayout.resetStatus();
                mOnlistenerDelete.delete(position);
            }
        });

        helper.getView(R.id.ll).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The detail screen receives the item's id under the key goodId.
                mContext.startActivity(new Intent(mContext, IndexDetailActivity.class).putExtra("goodId", item.getId()));
            }
        });
    }

    /**
     * Callback for the delete icon. The adapter does not remove the item itself, so the
     * implementer must update the data and notify the adapter.
     */
    public interface OnListenerDelete {
        void delete(int position);
    }

    public void setOnListenerDelete(OnListenerDelete onListenerDelete) {
        mOnlistenerDelete = onListenerDelete;
    }

}
