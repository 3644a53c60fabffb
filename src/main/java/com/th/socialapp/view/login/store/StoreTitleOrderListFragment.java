/*
 * Shows the store's after-sale orders as five tabs over a ViewPager, and every tab uses the same
 * page fragment class. initData builds the title and class lists, attaches the adapter and styles
 * the tab strip. A sticky EventBus event tagged "order_state" can then switch the visible tab, and
 * onDestroy removes that sticky event.
 */
package com.th.socialapp.view.login.store;

import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.th.baselibrary.view.BaseFragment;
import com.th.baselibrary.widget.tablayout.XTabLayout;
import com.th.socialapp.R;
import com.th.socialapp.view.login.adapter.OrderListFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 所有订单列表
 */

public class StoreTitleOrderListFragment extends BaseFragment {

    @Bind(R.id.tab)
    XTabLayout tab;
    @Bind(R.id.vp)
    ViewPager vp;
    OrderListFragmentAdapter fragmentAdapter;

    @Override
    protected void initData() {
        // Sticky registration lets an "order_state" value that was posted earlier still reach
        // getState.
        EventBus.getDefault().registerSticky(this);
        List<Class> fragmentList = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        titles.add("全部");
        titles.add("待确认");
        titles.add("待退货");
        titles.add("待收货");
        titles.add("待退款");
        // Each title gets its own StoreAfterOrderListFragment page, so titles and fragmentList stay the
        // same length. Tab index 0–4 follows the order of the titles above.
        for (int i = 0; i < titles.size(); i++) {
            fragmentList.add(StoreAfterOrderListFragment.class);
        }
        // The adapter is created only once; a later initData call keeps the existing adapter and
        // asks it to refresh.
        if (fragmentAdapter == null) {
            fragmentAdapter = new OrderListFragmentAdapter(getChildFragmentManager(), titles, fragmentList);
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
    protected int setLayoutId() {
        return R.layout.fragment_all_order_list;
    }


    /**
     * state is used directly as the tab index, from 0 = 全部 through 4 = 待退款. ViewPager clamps
     * values outside 0–4 to the nearest tab.
     */
    @Subscriber(tag = "order_state")
    public void getState(final int state) {
        vp.setCurrentItem(state);
    }

    @Override
    public void onDestroy() {
        // Removing the sticky Integer event stops a later instance of this fragment from receiving
        // this instance's last tab state.
        EventBus.getDefault().removeStickyEvent(Integer.class,"order_state");
        super.onDestroy();
        if(fragmentAdapter!=null){
            fragmentAdapter = null;
        }
    }
}
