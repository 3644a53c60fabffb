/*
 * Shows store search results for the text in the content extra as four tabs over a ViewPager, and
 * prefills the search field with that text. Each tab is mapped to the SearchStoreResultFragment
 * class. The adapter receives the titles, the fragment classes and the search text. The tab layout
 * is then linked to the pager and styled, and the pager opens on the tab given by the state extra,
 * while the return button just finishes the activity.
 */
package com.th.socialapp.view.store;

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
import com.th.socialapp.view.store.fragment.SearchStoreResultFragment;

import java.util.ArrayList;
import java.util.List;

public class SearchStoreResultActivity extends BaseActivity {

    @Bind(R.id.btn_return)
    ImageView btnReturn;
    @Bind(R.id.edit_search)
    EditText editSearch;
    @Bind(R.id.tab)
    XTabLayout tab;
    @Bind(R.id.vp)
    ViewPager vp;
    SearchListFragmentAdapter fragmentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        List<Class> fragmentList = new ArrayList<>();

        //标题集合
        List<String> titles = new ArrayList<>();

        // Tab titles in display order: overall, time, popularity and price.
        titles.add("综合");
        titles.add("时间");
        titles.add("热度");
        titles.add("价格");
      

        // One fragment class per title, so both lists stay the same length for the adapter.
        for (int i = 0; i < titles.size(); i++) {
            fragmentList.add(SearchStoreResultFragment.class);
        }
        //创建tab适配器
        if (fragmentAdapter == null) {
            // Created once; a later initData call only notifies the existing adapter, which keeps
            // the search text it was built with.
            fragmentAdapter = new SearchListFragmentAdapter(getSupportFragmentManager(), getIntent().getStringExtra("content"), titles, fragmentList);
        } else {
            fragmentAdapter.notifyDataSetChanged();
        }
        //为Viewpager设置适配器
        vp.setAdapter(fragmentAdapter);

        //将Viewpager关联给TableLayout
        tab.setupWithViewPager(vp);

        tab.setSelectedTabIndicatorColor(getResources().getColor(R.color.color_fe));
        //设置未选中和选中的字体颜色
        tab.setTabTextColors((getResources().getColor(R.color.color_ba)), getResources().getColor(R.color.color_fe));
        //设置下划线宽度
        tab.setIndicatorMargin(100);
        //设置TabLayout背景颜色
        tab.setBackgroundColor(getResources().getColor(R.color.white));
        // state picks the starting tab, 0 to 3 for these four titles; without the extra the first
        // tab is shown.
        vp.setCurrentItem(getIntent().getIntExtra("state",0));
        editSearch.setText(getIntent().getStringExtra("content"));
    }

    @Override
    public boolean titleBarIsGone() {
        // true hides the base title bar; the layout's return button and search field are shown
        // instead.
        return true;
    }

    @Override
    protected String setTitleText() {
        return null;
    }


    @OnClick(R.id.btn_return)
    public void onViewClicked() {
        finish();
    }
}
