package com.th.socialapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.th.baselibrary.widget.startView.StartView;

/**
 * Five stars in a row showing a score; the score is rounded to whole stars.
 */
public class MyRatingBar extends LinearLayout {

    public MyRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int size = (int) (14 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < 5; i++) {
            LayoutParams lp = new LayoutParams(size, size);
            lp.leftMargin = i == 0 ? 0 : size / 3;
            addView(new StartView(context), lp);
        }
    }

    public void setStarRating(float rating) {
        for (int i = 0; i < getChildCount(); i++) {
            ((StartView) getChildAt(i)).setCheck(i < Math.round(rating));
        }
    }
}
