/*
 * Builds its whole view tree in setData: for each group, a title TextView and a FlowLayout of
 * value TextViews. mSelected holds one slot per group for the value view currently chosen. A tap
 * on a value restyles the old and new views, stores the new one and notifies the listener. The two
 * getters read mSelected and mGroups without touching the views.
 */
package com.th.socialapp.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.th.socialapp.view.store.bean.StoreGoodDetailBean.DataBean.GoodsBean.AttrsGroupBean;
import com.th.socialapp.widget.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The spec picker of the buy sheet: for each spec group its name and a row of values, one value
 * selectable per group. getSelectId gives the chosen values of the groups chosen so far,
 * getSelectSpecId the names of all groups, so equal sizes mean every group has a value. The
 * listener gets the group name, the value, the group position and the value position.
 */
public class ShoppingSelectView extends LinearLayout {
    /**
     * Starts empty, so both getters return empty lists before setData is called.
     */
    private List<AttrsGroupBean> mGroups = new ArrayList<>();
    /**
     * Indexed by group position; a null slot means that group has no value chosen yet.
     */
    private TextView[] mSelected = new TextView[0];
    private OnSelectedListener mListener;

    public ShoppingSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        mListener = listener;
    }

    public void setData(List<AttrsGroupBean> groups) {
        mGroups = groups;
        // A fresh array of nulls, so each setData call drops every earlier selection along with
        // the old views; a null groups argument throws here.
        mSelected = new TextView[groups.size()];
        removeAllViews();
        // 8 dp in pixels, for example 16 px at density 2; all spacing below derives from it.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        for (int g = 0; g < groups.size(); g++) {
            TextView title = new TextView(getContext());
            title.setText(groups.get(g).getName());
            title.setTextColor(Color.parseColor("#333333"));
            title.setPadding(0, pad, 0, pad);
            addView(title);
            FlowLayout values = new FlowLayout(getContext(), null);
            List<String> list = groups.get(g).getValues();
            // Each value's click handler captures its group index g and value index v; a null
            // values list throws here.
            for (int v = 0; v < list.size(); v++) {
                values.addView(valueView(g, v, list.get(v), pad));
            }
            addView(values);
        }
    }

    private TextView valueView(final int group, final int position, String value, int pad) {
        final TextView tv = new TextView(getContext());
        tv.setText(value);
        // Horizontal padding is twice pad and vertical padding is half of it, for example 32 px
        // and 8 px at pad 16.
        tv.setPadding(pad * 2, pad / 2, pad * 2, pad / 2);
        // FlowLayout casts each child's params to MarginLayoutParams, so these must be margin
        // params; the right and bottom margins space the values apart.
        FlowLayout.MarginLayoutParams lp = new FlowLayout.MarginLayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, pad, pad);
        tv.setLayoutParams(lp);
        mark(tv, false);
        tv.setOnClickListener(v -> {
            // Unmarking this group's previous view keeps at most one value marked per group.
            if (mSelected[group] != null) {
                mark(mSelected[group], false);
            }
            // Tapping the value already chosen keeps it chosen and notifies again, so a group
            // cannot be cleared by tapping.
            mSelected[group] = tv;
            mark(tv, true);
            if (mListener != null) {
                mListener.onSelected(mGroups.get(group).getName(), tv.getText().toString(), group, position);
            }
        });
        return tv;
    }

    private void mark(TextView tv, boolean selected) {
        // Creates a new drawable on each call, so views never share one background.
        GradientDrawable bg = new GradientDrawable();
        // The radius is twice the top padding, 16 px when that padding is 8 px.
        bg.setCornerRadius(tv.getPaddingTop() * 2);
        bg.setColor(selected ? Color.parseColor("#FFF3E0") : Color.parseColor("#F5F5F5"));
        // The unselected stroke uses the fill color, so its border is invisible, but both states
        // keep the same size.
        bg.setStroke(2, selected ? Color.parseColor("#FF8F00") : Color.parseColor("#F5F5F5"));
        tv.setBackground(bg);
        tv.setTextColor(selected ? Color.parseColor("#FF8F00") : Color.parseColor("#333333"));
    }

    public List<String> getSelectId() {
        List<String> ids = new ArrayList<>();
        // Walks the groups in order and skips unchosen ones: with groups Color and Size and only
        // Size chosen as L, this returns [L] while getSelectSpecId returns [Color, Size].
        for (TextView tv : mSelected) {
            if (tv != null) {
                ids.add(tv.getText().toString());
            }
        }
        return ids;
    }

    public List<String> getSelectSpecId() {
        List<String> ids = new ArrayList<>();
        // Takes the name of every group, whether or not a value is chosen.
        for (AttrsGroupBean bean : mGroups) {
            ids.add(bean.getName());
        }
        return ids;
    }
}
