/*
 * Accepts the app's ItemViewDelegate and wraps each one in a base-library delegate. The wrapper
 * forwards the layout id, the type test and convert, and casts the holder to the app's ViewHolder
 * on the way. createHolder returns that ViewHolder type, and the cast relies on it.
 */
package com.th.socialapp.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

/** The base library's MultiItemTypeAdapter, taking the app's ItemViewDelegate and ViewHolder. */
public class MultiItemTypeAdapter<T> extends com.th.baselibrary.adapter.MultiItemTypeAdapter<T> {

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        super(context, datas);
    }

    /**
     * The parameter is final because the anonymous wrapper captures it. Each call registers the
     * wrapper through the base class's addItemViewDelegate.
     */
    public void addItemViewDelegate(final ItemViewDelegate<T> delegate) {
        addItemViewDelegate(new com.th.baselibrary.adapter.ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return delegate.getItemViewLayoutId();
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return delegate.isForViewType(item, position);
            }

            @Override
            public void convert(com.th.baselibrary.adapter.ViewHolder holder, T t, int position) {
                // A holder built anywhere but createHolder would throw ClassCastException here.
                delegate.convert((ViewHolder) holder, t, position);
            }
        });
    }

    @Override
    protected ViewHolder createHolder(View itemView) {
        return new ViewHolder(itemView);
    }
}
