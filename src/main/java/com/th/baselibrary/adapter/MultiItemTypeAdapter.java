/*
 * Lets a RecyclerView mix row kinds. Each registered delegate supplies a layout, a test for which
 * items it takes, and a binder. getItemViewType asks the delegates in the order they were added
 * and uses the first match's index as the view type. onCreateViewHolder and onBindViewHolder use
 * that index to pick the same delegate back. When an empty layout is set and the list is empty,
 * one placeholder row of type -1 stands in for the data. Click listeners are attached once per
 * created holder and read the row's position at click time.
 */
package com.th.baselibrary.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter whose rows come from ItemViewDelegates; with an empty layout set, an
 * empty list shows that layout as its one row.
 */
public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    /**
     * Negative, so it never collides with a delegate index, which starts at 0.
     */
    private static final int TYPE_EMPTY = -1;

    protected Context mContext;
    /**
     * Holds the caller's list by reference, so changes to it show after notifyDataSetChanged.
     */
    protected List<T> mDatas;
    private final List<ItemViewDelegate<T>> mDelegates = new ArrayList<>();
    /**
     * 0 means no empty layout is set, so an empty list shows no rows.
     */
    private int mEmptyLayoutId;
    private OnItemClickListener mOnItemClickListener;

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
    }

    public void addItemViewDelegate(ItemViewDelegate<T> delegate) {
        mDelegates.add(delegate);
    }

    public void setEmptyLayoutId(int emptyLayoutId) {
        mEmptyLayoutId = emptyLayoutId;
    }

    /** Redraws the list, switching between the rows and the empty layout. */
    public void notifyDataSetChangedByMultiItemTypeAdapter() {
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    private boolean showEmpty() {
        return mEmptyLayoutId != 0 && mDatas.isEmpty();
    }

    @Override
    public int getItemCount() {
        // With the placeholder on there is exactly one row, even though mDatas has none.
        return showEmpty() ? 1 : mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (showEmpty()) {
            return TYPE_EMPTY;
        }
        // Order matters because the first delegate added wins. Example: with delegates [text,
        // image] where both claim an item, the item gets type 0, the text one.
        for (int i = 0; i < mDelegates.size(); i++) {
            if (mDelegates.get(i).isForViewType(mDatas.get(position), position)) {
                return i;
            }
        }
        throw new IllegalArgumentException("No ItemViewDelegate for position " + position);
    }

    protected ViewHolder createHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = viewType == TYPE_EMPTY ? mEmptyLayoutId : mDelegates.get(viewType).getItemViewLayoutId();
        final ViewHolder holder = createHolder(LayoutInflater.from(mContext).inflate(layoutId, parent, false));
        // The placeholder row gets no click or long-click handling.
        if (viewType != TYPE_EMPTY) {
            holder.itemView.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    // getAdapterPosition is read at click time, so the position stays right after
                    // inserts or removals that moved the row since it was bound.
                    mOnItemClickListener.onItemClick(v, holder, holder.getAdapterPosition());
                }
            });
            holder.itemView.setOnLongClickListener(v -> mOnItemClickListener != null
                    && mOnItemClickListener.onItemLongClick(v, holder, holder.getAdapterPosition()));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The placeholder is skipped here because mDatas has no item at its position 0.
        int viewType = holder.getItemViewType();
        if (viewType != TYPE_EMPTY) {
            mDelegates.get(viewType).convert(holder, mDatas.get(position), position);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        default boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
            return false;
        }
    }
}
