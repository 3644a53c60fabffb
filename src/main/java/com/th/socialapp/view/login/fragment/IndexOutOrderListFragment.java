/*
 * Shows a five-tab pager of OutOrderListFragment pages tied to the tab strip, always opening on
 * the first tab. initData builds the titles and page classes, creates or refreshes the adapter and
 * styles the strip; onDestroy removes the sticky "order_state" event and drops the adapter. No bus
 * handler is declared here, so no bus event moves this pager.
 */
package com.th.socialapp.view.login.fragment;

import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.th.baselibrary.view.BaseFragment;
import com.th.baselibrary.widget.tablayout.XTabLayout;
import com.th.socialapp.R;
import com.th.socialapp.view.login.adapter.OrderListFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/*首页跳转的订单列表*/
public class IndexOutOrderListFragment extends BaseFragment {

    @Bind(R.id.tab)
    XTabLayout tab;
    @Bind(R.id.vp)
    ViewPager vp;


    OrderListFragmentAdapter fragmentAdapter;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_all_order_list;
    }

    @Override
    protected void initData() {
        // The hosting activity, not this fragment, is registered for sticky events, so only
        // handlers the activity declares receive them.
        EventBus.getDefault().registerSticky(getActivity());
        List<Class> fragmentList = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        titles.add("全部");
        titles.add("待付款");
        titles.add("待发货");
        titles.add("待收货");
        titles.add("待评价");
        // One page class per title keeps both lists at five entries.
        for (int i = 0; i < titles.size(); i++) {
            fragmentList.add(OutOrderListFragment.class);
        }
        if (fragmentAdapter == null) {
            fragmentAdapter = new OrderListFragmentAdapter(getChildFragmentManager(), titles, fragmentList);
        } else
            fragmentAdapter.notifyDataSetChanged();
        vp.setAdapter(fragmentAdapter);
        tab.setupWithViewPager(vp);
        tab.setSelectedTabIndicatorColor(getResources().getColor(R.color.color_fe));
        tab.setTabTextColors(getResources().getColor(R.color.color_ba), getResources().getColor(R.color.color_fe));
        tab.setIndicatorMargin(100);
        tab.setBackgroundColor(getResources().getColor(R.color.white));
        // Always starts on the first tab; no intent extra is read.
        vp.setCurrentItem(0);
    }

    @Override
    public void onDestroy() {
        // Removes the sticky "order_state" event stored under Integer.class, so it is not
        // delivered again.
        EventBus.getDefault().removeStickyEvent(Integer.class, "order_state");
        super.onDestroy();
        if (fragmentAdapter != null) {
            fragmentAdapter = null;
        }
    }
}
