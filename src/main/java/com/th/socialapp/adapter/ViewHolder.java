package com.th.socialapp.adapter;

import android.view.View;

/** The app's name for the base library's ViewHolder. */
public class ViewHolder extends com.th.baselibrary.adapter.ViewHolder {
    public ViewHolder(View itemView) {
        super(itemView);
    }
}
