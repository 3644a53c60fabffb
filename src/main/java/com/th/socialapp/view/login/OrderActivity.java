/*
 * Shows the user's orders as four tabs over a view pager, with a MyOrderListFragment on each page,
 * and opens on the tab given by the intent's state extra. After initData registers it for sticky
 * events, the activity switches tabs on an order_state event. It closes itself on a
 * recharge_refresh event that carries goHome.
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
import com.th.socialapp.view.login.fragment.MyOrderListFragment;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class OrderActivity extends BaseActivity {


    @Bind(R.id.tab)
    XTabLayout tab;
    @Bind(R.id.vp)
    ViewPager vp;

    OrderListFragmentAdapter fragmentAdapter= null;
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
        // Because the registration is sticky, an order_state value posted before this screen
        // opened is still delivered to getState.
        EventBus.getDefault().registerSticky(this);
        List<Class> fragmentList = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        titles.add("全部");
        titles.add("待付款");
        titles.add("待发货");
        titles.add("待收货");


        // There is one fragment class per title, so pages and tabs match index for index: 0 all, 1
        // awaiting payment, 2 awaiting shipment, 3 awaiting receipt.
        for (int i = 0; i < titles.size(); i++) {
            fragmentList.add(MyOrderListFragment.class);
        }

        // The else branch runs only if initData is called again on the same instance while the
        // adapter is still set.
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
        // With no state extra this opens page 0; a state of 2 opens the third tab.
        vp.setCurrentItem(getIntent().getIntExtra("state", 0));
    }


    @Subscriber(tag = "order_state")
    public void getState(int state) {
        vp.setCurrentItem(state);

    }

    @Override
    public void onDestroy() {
        // Clears the sticky order_state event before super.onDestroy, so the last tab index is not
        // replayed to the next order screen that registers.
        EventBus.getDefault().removeStickyEvent(Integer.class, "order_state");
        super.onDestroy();
        if (fragmentAdapter != null) {
            fragmentAdapter=null;
        }
    }

    // 刷新
    @Subscriber(tag = "recharge_refresh")
    public void refresh(String msg) {
        if (msg.equals("goHome")) {
            finish();
        }

    }

}
