package com.th.socialapp.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A FlowLayout of tags from a TagAdapter. Tapping a tag selects it (unselecting the one selected
 * before); tapping the selected tag unselects it.
 */
public class TagFlowLayout extends FlowLayout {
    private TagAdapter<?> mAdapter;
    private int mSelected = -1;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public <T> void setAdapter(TagAdapter<T> adapter) {
        mAdapter = adapter;
        mSelected = -1;
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tag = adapter.getView(this, i, adapter.getItem(i));
            tag.setOnClickListener(v -> select(position));
            addView(tag);
        }
    }

    private void select(int position) {
        int previous = mSelected;
        mSelected = previous == position ? -1 : position;
        if (previous >= 0) {
            mAdapter.unSelected(previous, getChildAt(previous));
        }
        if (mSelected >= 0) {
            mAdapter.onSelected(position, getChildAt(position));
        }
    }
}
