/*
 * Describes one kind of row: its layout, which items it claims, and how it fills a row.
 */
package com.th.baselibrary.adapter;

public interface ItemViewDelegate<T> {
    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
