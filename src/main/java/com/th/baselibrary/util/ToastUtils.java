/*
 * Shows one styled toast at a time. Each call cancels the toast still on screen, inflates a fresh
 * text view tinted by kind, and shows it centred for the short duration. The single shared
 * instance keeps the last toast so the next call can cancel it.
 */
package com.th.baselibrary.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

import com.th.baselibrary.R;

/** Centred toasts coloured by kind: success, error, tip. A new one replaces the one showing. */
public class ToastUtils {

    private static ToastUtils instance;
    private Toast toast;

    public static ToastUtils getInstanse() {
        if (instance == null) {
            instance = new ToastUtils();
        }
        return instance;
    }

    public void showSuccessText(Context context, String text) {
        show(context, text, R.color.base_toast_success);
    }

    public void showErrorText(Context context, String text) {
        show(context, text, R.color.base_toast_error);
    }

    public void showTipText(Context context, String text) {
        show(context, text, R.color.base_toast_tip);
    }

    private void show(Context context, String text, int color) {
        if (toast != null) {
            toast.cancel();
        }
        // A new view for each toast, since the cancelled toast still holds the old one.
        TextView view = (TextView) LayoutInflater.from(context).inflate(R.layout.base_toast, null);
        view.setText(text);
        view.setBackgroundColor(ContextCompat.getColor(context, color));
        // Using the application context keeps the toast from holding on to the calling screen.
        toast = new Toast(context.getApplicationContext());
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
