/*
 * Feeds a ViewPager of category pages. Page i is a new instance of the i-th Fragment class, whose
 * arguments carry the i-th CateNamesBean's name as "title" and its id as "type". The page count
 * and page titles both come from the title list, so the class list needs at least as many entries.
 */
package com.th.socialapp.view.index.adapter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.th.socialapp.bean.IndexBean;

import java.util.List;

public class SortListFragmentAdapter extends FragmentStatePagerAdapter {
    private final List<Class> mFragment;
    private final List<IndexBean.DataBean.CateNamesBean> mTitle;

    public SortListFragmentAdapter(FragmentManager fm, List<IndexBean.DataBean.CateNamesBean> title, List<Class> fragmentList) {
        super(fm);
        this.mTitle = title;
        this.mFragment = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        try {
            // If either reflection exception is thrown, the stack trace is printed and null is
            // returned.
            Fragment fragment = (Fragment) mFragment.get(position).newInstance();
            Bundle bundle = new Bundle();
            bundle.putString("title", mTitle.get(position).getName());
            // Unlike in SearchListFragmentAdapter, "type" here is the category id, not the page
            // index.
            bundle.putInt("type", mTitle.get(position).getId());
            fragment.setArguments(bundle);
            return fragment;
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int getCount() {
        // The count comes from the title list, not from the fragment class list.
        return mTitle.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mTitle.get(position).getName();
    }
}
