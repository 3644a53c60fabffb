/*
 * Shows search results for the "content" intent extra as four tabs (综合, 时间, 热度, 价格). Each tab is
 * backed by SearchResultFragment inside a ViewPager linked to an XTabLayout. initData builds the
 * adapter from the titles and fragment classes, styles the tabs, opens the tab given by the
 * "state" extra, and echoes the keyword in the search box.
 */
package com.th.socialapp.view.index;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.th.baselibrary.view.BaseActivity;
import com.th.baselibrary.widget.tablayout.XTabLayout;
import com.th.socialapp.R;
import com.th.socialapp.view.index.adapter.SearchListFragmentAdapter;
import com.th.socialapp.view.index.fragment.SearchResultFragment;

import java.util.ArrayList;
import java.util.List;

public class SearchResultActivity extends BaseActivity {
    @Bind(R.id.edit_search)
    EditText editSearch;
    @Bind(R.id.btn_return)
    ImageView btnReturn;
    @Bind(R.id.tab)
    XTabLayout tab;
    @Bind(R.id.vp)
    ViewPager vp;
    SearchListFragmentAdapter fragmentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        // Binding runs after setContentView, because the views must exist before they can be
        // looked up.
        ButterKnife.bind(this);

    }

    @Override
    public boolean titleBarIsGone() {
        return true;
    }

    @Override
    protected String setTitleText() {
        return null;
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        List<Class> fragmentList = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        titles.add("综合");
        titles.add("时间");
        titles.add("热度");
        titles.add("价格");
        // One fragment class is added per title, so both lists stay the same length: 4 titles give
        // 4 pages.
        for (int i = 0; i < titles.size(); i++) {
            fragmentList.add(SearchResultFragment.class);
        }
        // The adapter is built once, and a later initData call only notifies the existing one.
        if (fragmentAdapter == null) {
            fragmentAdapter = new SearchListFragmentAdapter(getSupportFragmentManager(), getIntent().getStringExtra("content"), titles, fragmentList);
        } else {
            fragmentAdapter.notifyDataSetChanged();
        }
        vp.setAdapter(fragmentAdapter);
        tab.setupWithViewPager(vp);
        tab.setSelectedTabIndicatorColor(getResources().getColor(R.color.color_fe));
        tab.setTabTextColors(getResources().getColor(R.color.color_ba), getResources().getColor(R.color.color_fe));
        tab.setIndicatorMargin(100);
        tab.setBackgroundColor(getResources().getColor(R.color.white));
        // "state" selects the starting tab and defaults to 0, the first tab. For example, 2 opens
        // 热度.
        vp.setCurrentItem(getIntent().getIntExtra("state", 0));
        editSearch.setText(getIntent().getStringExtra("content"));
    }

    @OnClick(R.id.btn_return)
    public void onViewClicked() {
        this.finish();
    }


}
