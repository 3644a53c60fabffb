/*
 * Order list screen with two pages, 市场 and 商城, shown in a ViewPager linked to a tab bar. The page
 * shown first comes from the "state" intent extra. A sticky "order_state" EventBus event can
 * switch pages later using the same mapping. A "recharge_refresh" event carrying "goHome" closes
 * the screen, and onDestroy drops the sticky state event.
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
import com.th.socialapp.view.login.fragment.AllOrderListFragment;
import com.th.socialapp.view.login.fragment.GoodOrderListFragment;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class AllOrderActivity extends BaseActivity {
    @Bind(R.id.tab)
    XTabLayout tab;
    @Bind(R.id.vp)
    ViewPager vp;
    OrderListFragmentAdapter fragmentAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        ButterKnife.bind(this);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "我的订单";
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        // Registered as sticky so that an "order_state" value posted before this screen opened
        // still reaches getState.
        EventBus.getDefault().registerSticky(this);
        List<Class> fragmentList = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        titles.add("市场");
        titles.add("商城");

        // Class order must match title order: index 0 is AllOrderListFragment under 市场, and index
        // 1 is GoodOrderListFragment under 商城.
        fragmentList.add(AllOrderListFragment.class);
        fragmentList.add(GoodOrderListFragment.class);
        // The adapter is created once per instance, and a second initData call reuses it.
        if (fragmentAdapter == null) {
            fragmentAdapter = new OrderListFragmentAdapter(getSupportFragmentManager(), titles, fragmentList);
        } else {
            fragmentAdapter.notifyDataSetChanged();
        }
        vp.setAdapter(fragmentAdapter);
        tab.setupWithViewPager(vp);
        tab.setSelectedTabIndicatorColor(getResources().getColor(R.color.color_fe));
        tab.setTabTextColors(getResources().getColor(R.color.color_ba),
                getResources().getColor(R.color.color_fe));
        tab.setIndicatorMargin(100);
        tab.setBackgroundColor(getResources().getColor(R.color.white));
        // The "state" extra picks the tab inside the page; 待评价 (4) exists on the mall page only.
        vp.setCurrentItem(getIntent().getIntExtra("state",0) == 4 ? 1 : 0);

    }

    @Subscriber(tag = "order_state")
    public void getState(int state) {
        // State 4 selects page 1; every other value, for example 2, selects page 0.
        vp.setCurrentItem(state == 4 ? 1 : 0);
    }

    @Override
    public void onDestroy() {
        // Clearing the sticky event stops a later instance from jumping to an old state.
        EventBus.getDefault().removeStickyEvent(Integer.class, "order_state");
        super.onDestroy();
        if (fragmentAdapter != null) {
            fragmentAdapter = null;
        }
    }

    @Subscriber(tag = "recharge_refresh")
    public void refresh(String msg) {
        // Any other message is ignored.
        if (msg.equals("goHome")) {
            finish();
        }
    }
}
