/*
 * Pages over a fixed list of prebuilt views. Each page's key object is the view itself, so
 * isViewFromObject is an identity check and destroyItem only detaches the view, which stays in the
 * list for reuse.
 */
package com.th.baselibrary.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** Shows one ready-made view per page. */
public class ViewPagerByViewAdapter extends PagerAdapter {
    private final List<View> mViews;

    public ViewPagerByViewAdapter(List<View> views, Context context) {
        mViews = views;
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViews.get(position);
        // A view can have only one parent, so destroyItem must remove it before this adds it
        // again.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
