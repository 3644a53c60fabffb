// Stand-in for SmartRefreshLayout 1.x, built on the support library's SwipeRefreshLayout: pull down
// refreshes; pushing past the end of the content (a nested scroll left unconsumed) loads more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Extends SwipeRefreshLayout, unlike the library's class, which is a plain ViewGroup with header
 * and footer views; here load more shows no footer and fires at most once per nested-scroll
 * gesture.
 */
public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {
    private OnRefreshLoadMoreListener listener;
    private boolean disableContentWhenRefresh;
    private boolean loading;
    private boolean loadFiredInGesture;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.listener = listener;
        setOnRefreshListener(() -> listener.onRefresh(this));
    }

    public void setDisableContentWhenRefresh(boolean disable) {
        disableContentWhenRefresh = disable;
    }

    public void autoRefresh() {
        setRefreshing(true);
        post(() -> {
            if (listener != null) {
                listener.onRefresh(this);
            }
        });
    }

    public void finishRefresh() {
        setRefreshing(false);
    }

    /**
     * Only clears the flag; the library also hides its footer.
     */
    public void finishLoadMore() {
        loading = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return (disableContentWhenRefresh && isRefreshing()) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        if (dyUnconsumed > 0 && listener != null && !loading && !loadFiredInGesture && !isRefreshing()) {
            loading = true;
            loadFiredInGesture = true;
            listener.onLoadMore(this);
        }
    }

    @Override
    public void onStopNestedScroll(View target) {
        super.onStopNestedScroll(target);
        loadFiredInGesture = false;
    }
}
