/*
 * Builds a horizontal row of StartView stars and lights the first n of them for a score. init
 * clears the row and adds count stars, each 14dp square, with an 8dp left margin on every star
 * after the first. setCount changes the number and rebuilds the row. refresh then sets each
 * child's checked state by its index.
 */
package com.th.baselibrary.widget.startView;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.th.baselibrary.util.DisplayUtil;

public class ScoreStartView extends LinearLayout {
    /**
     * Changing this field directly does not rebuild the row; only init or setCount applies it.
     */
    public  int count = 5;
    String contentScore;

    public ScoreStartView(Context context) {
        super(context);
        init();
    }

    public ScoreStartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScoreStartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        // Clearing first lets setCount rebuild without stacking new stars onto the old ones.
        removeAllViews();
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // A count of zero or less adds nothing, leaving the row empty.
        if (count == 0) {
        } else {
            int unitWith = DisplayUtil.dip2px(getContext(),14);
            for (int i = 0; i < count; i++) {
                StartView mStartView = new StartView(getContext());
                if (i != 0) {
                    LayoutParams layoutParams = new LayoutParams(unitWith, unitWith);
                    layoutParams.setMargins(DisplayUtil.dip2px(getContext(), 8), 0, 0, 0);
                    mStartView.setLayoutParams(layoutParams);
                } else {
                    mStartView.setLayoutParams(new LayoutParams(unitWith, unitWith));
                }
                addView(mStartView);
            }
        }
    }

    public void refresh(int i) {
        Log.e("XING-8-14", "-------------------------i=" + i);
        for (int j = 0; j < getChildCount(); j++) {
            StartView  startView = (StartView) getChildAt(j);
            // Stars at index below i are checked: refresh(3) lights children 0, 1 and 2, and
            // refresh(0) clears all of them.
            startView.setCheck(j <= i-1);
        }
    }

    public void setCount(int i) {
        this.count = i;
        init();
    }

    public void setText(String txt) {
        this.contentScore = txt;
        invalidate();
    }
}
