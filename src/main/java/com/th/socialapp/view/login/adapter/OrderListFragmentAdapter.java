/*
 * Supplies a pager with one fragment per title. Each fragment is created by reflection from the
 * matching class and gets its title and page index as arguments.
 */
package com.th.socialapp.view.login.adapter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class OrderListFragmentAdapter extends FragmentStatePagerAdapter {
    private final List<String> mTitle;
    /**
     * Index-aligned with mTitle. It needs at least as many entries as mTitle, because the page
     * count comes from the titles.
     */
    private final List<Class> mFragment;

    public OrderListFragmentAdapter(FragmentManager fm, List<String> titles, List<Class> fragmentList) {
        super(fm);
        mTitle = titles;
        mFragment = fragmentList;
    }


    @Override
    public Fragment getItem(int position) {
        try {
            // newInstance needs a public no-argument constructor. A new fragment is built each
            // time the pager asks for this page.
            Fragment fragment = (Fragment) mFragment.get(position).newInstance();
            Bundle bundle = new Bundle();
            bundle.putString("title", mTitle.get(position));
            // type is the page index; for example, the third tab gets type 2.
            bundle.putInt("type", position);
            fragment.setArguments(bundle);
            return fragment;
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Reached only when reflection fails; the exception is printed and no fragment is
        // returned.
        return null;
    }


    @Override
    public int getCount() {
        return mTitle.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mTitle.get(position);
    }
}
