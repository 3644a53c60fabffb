/*
 * Shows a title bar and five order-list pages in a ViewPager, all backed by OrderListFragment,
 * with an XTabLayout following the pager. initData builds the titles and adapter and registers for
 * sticky events. getState then switches the page when an int arrives under "order_state", and
 * refresh closes the screen on a "goHome" message under "recharge_refresh". onDestroy drops the
 * sticky "order_state" event so it is not replayed on the next visit.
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
import com.th.socialapp.view.login.fragment.OrderListFragment;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 我的订单二级界面
 */

public class AutoPayActivity extends BaseActivity {

    @Bind(R.id.tab)
    XTabLayout tab;
    @Bind(R.id.vp)
    ViewPager vp;
    OrderListFragmentAdapter fragmentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_pay);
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

    @Override
    protected void initData() {
        hideLoadingLayout();
        EventBus.getDefault().registerSticky(this);
        List<Class> fragmentList = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        titles.add("待审核");
        titles.add("在售中");
        titles.add("已售出");
        titles.add("已下架");
        titles.add("被拒绝");
        // Adds one fragment class per title, so the adapter gets five identical class entries that
        // line up with the five titles by index.
        for (int i = 0; i < titles.size(); i++) {
            fragmentList.add(OrderListFragment.class);
        }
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

    /**
     * The int is used directly as the page index; for example, 2 selects the third page, "已售出".
     * ViewPager clamps values outside 0 to 4 to the nearest page.
     */
    @Subscriber(tag = "order_state")
    public void getState(int state) {
        vp.setCurrentItem(state);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().removeStickyEvent(Integer.class, "order_state");
        super.onDestroy();
        if (fragmentAdapter != null) {
            fragmentAdapter = null;
        }
    }

    @Subscriber(tag = "recharge_refresh")
    public void refresh(String msg) {
        if (msg.equals("goHome")) {
            finish();
        }
    }

}
