/*
 * Shows a five-tab pager whose pages are all GoodOrderFragment, linked to the tab strip. initData
 * registers for sticky bus events, builds the titles and page classes, installs the adapter,
 * styles the strip and opens the page named by the intent's "state" extra. Later "order_state"
 * integers move the pager via getState, and onDestroy removes that sticky event.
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
import org.simple.eventbus.Subscriber;

public class GoodOrderListFragment extends BaseFragment {

    @Bind(R.id.tab)
    XTabLayout tab;
    @Bind(R.id.vp)
    ViewPager vp;


    /**
     * Created once, on the first initData; a later initData only refreshes it with
     * notifyDataSetChanged.
     */
    OrderListFragmentAdapter fragmentAdapter;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_all_order_list;
    }

    @Override
    protected void initData() {
        EventBus.getDefault().registerSticky(this);
        List<Class> fragmentList = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        titles.add("全部");
        titles.add("待付款");
        titles.add("待发货");
        titles.add("待收货");
        titles.add("待评价");
        // Five titles give five identical page classes, keeping both lists the same length.
        for (int i = 0; i < titles.size(); i++) {
            fragmentList.add(GoodOrderFragment.class);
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
        // A state of 4 opens the fifth tab; a missing extra opens the first.
        vp.setCurrentItem(getActivity().getIntent().getIntExtra("state", 0));
    }


    @Subscriber(tag = "order_state")
    public void getState(int state) {
        // Runs for each "order_state" integer, whether it was posted before or after registration.
        vp.setCurrentItem(state);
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
