/*
 * Keeps at most one dialog in a static field: show replaces it, setProgress updates it and does
 * nothing when there is none, and cancel dismisses it.
 */
package com.th.socialapp.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One horizontal progress dialog (0 to 100) for a download.
 */
public class HProgressDialogUtils {
    private static ProgressDialog sDialog;

    public static void showHorizontalProgressDialog(Context context, String title, boolean cancelable) {
        // Dismissing any earlier dialog first keeps a second call from leaving the old one on
        // screen.
        cancel();
        sDialog = new ProgressDialog(context);
        sDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // With max 100, a caller holding a fraction such as 0.42 passes 42.
        sDialog.setMax(100);
        sDialog.setTitle(title);
        sDialog.setCancelable(cancelable);
        // Even when cancelable, a touch outside never closes it; only the back key does.
        sDialog.setCanceledOnTouchOutside(false);
        sDialog.show();
    }

    public static void setProgress(int progress) {
        if (sDialog != null) {
            sDialog.setProgress(progress);
        }
    }

    public static void cancel() {
        if (sDialog != null) {
            sDialog.dismiss();
            sDialog = null;
        }
    }
}
