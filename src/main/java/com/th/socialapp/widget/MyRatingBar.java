package com.th.socialapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.th.baselibrary.widget.startView.StartView;

/**
 * Five stars in a row showing a score; the score is rounded to whole stars. A bar marked
 * android:clickable takes a score from the star tapped.
 */
public class MyRatingBar extends LinearLayout {
    private float rating;

    public MyRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int size = (int) (14 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < 5; i++) {
            LayoutParams lp = new LayoutParams(size, size);
            lp.leftMargin = i == 0 ? 0 : size / 3;
            StartView star = new StartView(context);
            final int score = i + 1;
            if (isClickable()) star.setOnClickListener(v -> setStarRating(score));
            addView(star, lp);
        }
    }

    public float getStarRating() {
        return rating;
    }

    public void setStarRating(float rating) {
        this.rating = rating;
        for (int i = 0; i < getChildCount(); i++) {
            ((StartView) getChildAt(i)).setCheck(i < Math.round(rating));
        }
    }
}
