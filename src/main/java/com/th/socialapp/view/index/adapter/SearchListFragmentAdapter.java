/*
 * Feeds a ViewPager of search result pages. Each page is a new instance of the Fragment class at
 * that position. Its arguments carry the search keys and, as "type", its position. The page count
 * comes from the class list and the titles from the parallel titles list, so titles needs at least
 * as many entries.
 */
package com.th.socialapp.view.index.adapter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchListFragmentAdapter extends FragmentStatePagerAdapter {
    private final List<Class> mFragment;
    private List<String> titles = new ArrayList<>();
    String keys;
    int type;

    public SearchListFragmentAdapter(FragmentManager fm, String keys, List<String> titles, List<Class> fragmentList) {
        super(fm);
        this.keys = keys;
        this.titles = titles;
        this.type = type;
        this.mFragment = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        try {
            // newInstance needs a public no-argument constructor. If either reflection exception
            // is thrown, the stack trace is printed and null is returned.
            Fragment fragment = (Fragment) mFragment.get(position).newInstance();
            Bundle bundle = new Bundle();
            bundle.putString("keys", keys);
            // Here "type" is the page index, so the fragment at index 1 receives type 1.
            bundle.putInt("type", position);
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
        return mFragment.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
