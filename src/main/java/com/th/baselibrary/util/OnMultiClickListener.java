package com.th.baselibrary.util;

import android.view.View;

/** A click listener that ignores clicks coming within a second of the last one it passed on. */
public abstract class OnMultiClickListener implements View.OnClickListener {

    private long lastClickTime;

    public abstract void onMultiClick(View v);

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= 1000) {
            lastClickTime = now;
            onMultiClick(v);
        }
    }
}
