/*
 * Fragment that only supplies layout fragment_news2 to BaseFragment; initData does nothing.
 */
package com.th.socialapp.view.index.fragment;

import com.th.baselibrary.view.BaseFragment;
import com.th.socialapp.R;

public class NewsFragment extends BaseFragment {

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_news2;
    }

    @Override
    protected void initData() {

    }
}
