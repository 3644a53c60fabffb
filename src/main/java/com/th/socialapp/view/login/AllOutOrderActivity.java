/*
 * Shows a title bar and a two-page ViewPager of order-list fragments, with an XTabLayout that
 * follows the pager. ButterKnife.bind in onCreate fills tab and vp, and initData reads them.
 * initData builds the page titles and fragment classes, sets up the adapter and tab styling, and
 * opens the first page. It also registers the activity for sticky events, so refresh can close the
 * screen when a "goHome" message arrives under the "recharge_refresh" tag.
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
import com.th.socialapp.view.login.fragment.GoodOutOrderListFragment;
import com.th.socialapp.view.login.fragment.IndexOutOrderListFragment;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 售出订单二级界面
 */

public class AllOutOrderActivity extends BaseActivity {
    @Bind(R.id.tab)
    XTabLayout tab;
    @Bind(R.id.vp)
    ViewPager vp;
    /**
     * Created only on the first initData call; a later call reuses it and only notifies it of a
     * change.
     */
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
        return "售出订单";
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        EventBus.getDefault().registerSticky(this);
        // Titles and fragment classes are added in the same order, so index 0 pairs the first
        // title with IndexOutOrderListFragment and index 1 pairs the second title with
        // GoodOutOrderListFragment.
        List<Class> fragmentList = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        titles.add("市场");
        titles.add("商城");
        fragmentList.add(IndexOutOrderListFragment.class);
        fragmentList.add(GoodOutOrderListFragment.class);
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
        vp.setCurrentItem(0);

    }


    @Override
    public void onDestroy() {
        // Clears any sticky Integer left under "order_state", so a later subscriber that registers
        // for sticky events does not receive it again.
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
