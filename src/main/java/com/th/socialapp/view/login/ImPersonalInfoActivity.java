/*
 * Shows a two-tab page: titles and fragment classes are kept in parallel lists and handed to
 * OrderListFragmentAdapter. The pager is then linked to the tab strip, so swipes and tab taps stay
 * in step. The starting tab comes from the "state" intent extra.
 */
package com.th.socialapp.view.login;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.th.baselibrary.view.BaseActivity;
import com.th.baselibrary.widget.tablayout.XTabLayout;
import com.th.socialapp.R;
import com.th.socialapp.view.login.adapter.OrderListFragmentAdapter;
import com.th.socialapp.view.login.fragment.ImPersonalFragment;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class ImPersonalInfoActivity extends BaseActivity {

    @Bind(R.id.tab)
    XTabLayout tab;
    @Bind(R.id.vp)
    ViewPager vp;
    OrderListFragmentAdapter fragmentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_personal_info);
        ButterKnife.bind(this);
    }

    @Override
    public boolean titleBarIsGone() {
        return true;
    }

    @Override
    protected String setTitleText() {
        return "个人主页";
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        // Registered as a sticky subscriber, so an event posted before this screen opened is
        // delivered as well.
        EventBus.getDefault().registerSticky(this);
        List<Class> fragmentList=new ArrayList<>();
        List<String> titles=new ArrayList<>();
        titles.add("闲置");
        titles.add("商城");
        // Adding one ImPersonalFragment class per title keeps the two lists the same length;
        // adding a title adds a page.
        for (int i =0;i<titles.size();i++){
            fragmentList.add(ImPersonalFragment.class);
        }
        // The adapter is built only when absent; if initData runs again on the same instance, the
        // existing adapter is refreshed and reused.
        if(fragmentAdapter==null){
            fragmentAdapter=new OrderListFragmentAdapter(getSupportFragmentManager(), titles
                    , fragmentList);
        }else{
            fragmentAdapter.notifyDataSetChanged();
        }
        vp.setAdapter(fragmentAdapter);
        //给TabLayout 设置ViewPage
        tab.setupWithViewPager(vp);
        tab.setSelectedTabIndicatorColor(getResources().getColor(R.color.color_fe));
        tab.setTabTextColors(getResources().getColor(R.color.color_ba),getResources().getColor(R.color.color_fe));
        tab.setIndicatorMargin(100);
        tab.setBackgroundColor(getResources().getColor(R.color.white));
        // With no "state" extra the pager opens on index 0, the first tab; an out-of-range value
        // is clamped by ViewPager.
        vp.setCurrentItem(getIntent().getIntExtra("state",0));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(fragmentAdapter!=null)
        fragmentAdapter=null;
    }
}
