/*
 * Lets app adapters implement convert with the app's ViewHolder. createHolder makes that type, and
 * the base convert casts back to it before calling the abstract overload.
 */
package com.th.socialapp.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

/** The base library's CommonAdapter, filling the app's ViewHolder. */
public abstract class CommonAdapter<T> extends com.th.baselibrary.adapter.CommonAdapter<T> {

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(com.th.baselibrary.adapter.ViewHolder holder, T t, int position) {
        // The cast relies on createHolder returning the app's ViewHolder. A subclass that
        // overrides createHolder must keep returning that type.
        convert((ViewHolder) holder, t, position);
    }

    protected abstract void convert(ViewHolder holder, T t, int position);

    @Override
    protected ViewHolder createHolder(View itemView) {
        return new ViewHolder(itemView);
    }
}
