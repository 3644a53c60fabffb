/*
 * Empty category screen: it shows the activity_sort_index layout with the base title bar visible,
 * returns a null title text, and loads no data in initData.
 */
package com.th.socialapp.view.index;

import android.os.Bundle;

import com.th.baselibrary.view.BaseActivity;
import com.th.socialapp.R;

public class SortIndexActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sort_index);
    }

    /**
     * 标题栏是否隐藏
     *
     * @return true为隐藏
     */
    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected String setTitleText() {
        return null;
    }
}
