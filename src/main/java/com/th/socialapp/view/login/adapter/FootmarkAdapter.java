/*
 * Binds each visited goods entry into a swipeable row showing its cover, description and price.
 * Tapping the delete icon closes the swipe layout and passes the row's current position to the
 * listener set through setOnListenerDelete, which removes the entry. Tapping the row body opens
 * IndexDetailActivity for that goods id.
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
import com.th.socialapp.bean.FootMarkBean;
import com.th.socialapp.view.index.IndexDetailActivity;
import com.th.socialapp.widget.EasySwipeMenuLayout;

import java.util.List;

public class FootmarkAdapter extends BaseQuickAdapter<FootMarkBean.DataBeanX.DataBean.GoodsBean, BaseViewHolder> {
    /**
     * Assigned only by setOnListenerDelete, and it must be assigned before a delete tap, because
     * onClick calls it without checking.
     */
    private OnListenerDelete mOnlistenerDelete;

    public FootmarkAdapter(int layoutResId, @Nullable List<FootMarkBean.DataBeanX.DataBean.GoodsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull final BaseViewHolder helper, FootMarkBean.DataBeanX.DataBean.GoodsBean item) {
        final EasySwipeMenuLayout easySwipeMenuLayout = helper.getView(R.id.esm);
        easySwipeMenuLayout.setCanLeftSwipe(true);
        ImageUtil.setImage(mContext, item.getCover(), (ImageView) helper.getView(R.id.iv_img));
        helper.setText(R.id.tv_name, item.getDesc());
        // Adding an empty string makes the price text, so it is not taken as a string resource id.
        helper.setText(R.id.tv_gold, item.getPrice()+"");
        helper.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looked up when the tap happens, so it reflects any shifts in the list since
                // binding. It can be -1 if the holder is no longer laid out.
                int position = helper.getAdapterPosition();
                easySwipeMenuLayout.resetStatus();
                mOnlistenerDelete.delete(position);
            }
        });
        helper.getView(R.id.ll).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // IndexDetailActivity reads the goods id from the goodId extra.
                mContext.startActivity(new Intent(mContext, IndexDetailActivity.class).putExtra("goodId", item.getId()));
            }
        });
    }

    /**
     * The adapter leaves removal to the implementer, which must change the data and notify the
     * adapter itself.
     */
    public interface OnListenerDelete {
        void delete(int position);
    }

    public void setOnListenerDelete(OnListenerDelete onListenerDelete) {
        mOnlistenerDelete = onListenerDelete;
    }

}
