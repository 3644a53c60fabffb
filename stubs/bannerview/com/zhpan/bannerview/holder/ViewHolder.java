// Stand-in for BannerViewPager's (zhpan) ViewHolder: the page layout and how data binds to it.
package com.zhpan.bannerview.holder;

import android.view.View;

public interface ViewHolder<T> {
    int getLayoutId();

    void onBind(View itemView, T data, int position, int size);
}
