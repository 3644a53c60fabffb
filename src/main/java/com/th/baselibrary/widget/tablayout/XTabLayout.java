package com.th.baselibrary.widget.tablayout;

import android.content.Context;
import android.graphics.drawable.InsetDrawable;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

/**
 * The design library's TabLayout with a selected-tab indicator inset from the tab's sides.
 */
public class XTabLayout extends TabLayout {

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Insets the current indicator drawable by margin pixels on the left and right of the tab. */
    public void setIndicatorMargin(int margin) {
        setSelectedTabIndicator(new InsetDrawable(getTabSelectedIndicator(), margin, 0, margin, 0));
    }
}
