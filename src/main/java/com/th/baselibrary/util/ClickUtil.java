package com.th.baselibrary.util;

public class ClickUtil {

    private static long lastClickTime;

    /** True when called again within 500 ms of the last call. */
    public static boolean isDoubleClick() {
        long now = System.currentTimeMillis();
        boolean doubleClick = now - lastClickTime < 500;
        lastClickTime = now;
        return doubleClick;
    }
}
