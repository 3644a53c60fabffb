package com.th.baselibrary.widget;

import android.content.Context;
import android.widget.TextView;

/**
 * A TextView with extra space (in dp) between its letters, kept when the text size changes.
 */
public class TextViewSpace extends TextView {
    private float mSpacing;

    public TextViewSpace(Context context) {
        super(context);
    }

    public void setSpacing(float spacing) {
        mSpacing = spacing;
        applySpacing();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        applySpacing();
    }

    private void applySpacing() {
        setLetterSpacing(mSpacing * getResources().getDisplayMetrics().density / getTextSize());
    }
}
