/*
 * Shows recovered goods split into five status tabs, each page using RecoverGoodListFragment, with
 * the tab strip linked to the pager. A sticky event tagged "order_state" selects the page index.
 * An event tagged "recharge_refresh" carrying "goHome" closes the screen.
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
import com.th.socialapp.view.login.fragment.RecoverGoodListFragment;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 待回收商品
 */
public class WaitRecoverActivity extends BaseActivity{
    @Bind(R.id.tab)
    XTabLayout tab;
    @Bind(R.id.vp)
    ViewPager vp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wait_recover);
        ButterKnife.bind(this);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return null;
    }
    OrderListFragmentAdapter fragmentAdapter;
    @Override
    protected void initData() {
        hideLoadingLayout();
        // Registering as sticky lets an "order_state" value posted before this screen opened be
        // delivered here, so it can choose the starting tab.
        EventBus.getDefault().registerSticky(this);
        List<Class> fragmentList = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        titles.add("待审核");
        titles.add("待确认");
        titles.add("待验收");
        titles.add("已完成");
        titles.add("被拒绝");

        // Adding one fragment class per title keeps both lists the same length, five entries.
        for (int i = 0; i < titles.size(); i++) {
            fragmentList.add(RecoverGoodListFragment.class);
        }

        // A new adapter is created only when none exists; an existing one is reused and refreshed
        // rather than rebuilt.
        if (fragmentAdapter == null) {
            fragmentAdapter = new OrderListFragmentAdapter(getSupportFragmentManager(), titles, fragmentList);
        } else {
            fragmentAdapter.notifyDataSetChanged();
        }

        vp.setAdapter(fragmentAdapter);
        tab.setupWithViewPager(vp);
        tab.setSelectedTabIndicatorColor(getResources().getColor(R.color.color_fe));
        tab.setTabTextColors(getResources().getColor(R.color.color_ba), getResources().getColor(R.color.color_fe));
        tab.setIndicatorMargin(100);
        tab.setBackgroundColor(getResources().getColor(R.color.white));
    }


    @Subscriber(tag = "order_state")
    public void getState(int state) {
        vp.setCurrentItem(state);
    }


    @Override
    public void onDestroy() {
        // Removing the sticky value stops a later instance from opening on the same tab.
        EventBus.getDefault().removeStickyEvent(Integer.class, "order_state");
        super.onDestroy();
        if (fragmentAdapter != null) {
            fragmentAdapter = null;
        }
    }

    @Subscriber(tag = "recharge_refresh")
    public void refresh(String payType) {

            if (payType.equals("goHome")) {
                finish();
            }

    }
}
