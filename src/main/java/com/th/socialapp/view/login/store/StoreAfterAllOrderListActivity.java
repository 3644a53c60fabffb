/*
 * Hosts two tabs, one page each for the market and store order lists, over a ViewPager whose
 * starting tab comes from the intent. onCreate inflates the layout and binds the tab and pager
 * fields that initData uses. initData then builds the adapter and styles the tab strip. Posted
 * events later switch tabs or close the screen.
 */
package com.th.socialapp.view.login.store;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.th.baselibrary.view.BaseActivity;
import com.th.baselibrary.widget.tablayout.XTabLayout;
import com.th.socialapp.R;
import com.th.socialapp.view.login.adapter.OrderListFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class StoreAfterAllOrderListActivity extends BaseActivity {
    @Bind(R.id.tab)
    XTabLayout tab;
    @Bind(R.id.vp)
    ViewPager vp;

    OrderListFragmentAdapter fragmentAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_all);
        ButterKnife.bind(this);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "售后订单";
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        EventBus.getDefault().registerSticky(this);
        List<Class> fragmentList = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        titles.add("市场");
        titles.add("商城");

        // Page order must match the titles list, because the adapter pairs them by index:
        // IndexTitleOrderListFragment sits at 0 and StoreTitleOrderListFragment at 1.
        fragmentList.add(IndexTitleOrderListFragment.class);
        fragmentList.add(StoreTitleOrderListFragment.class);

        if (fragmentAdapter==null) {
            fragmentAdapter = new OrderListFragmentAdapter(getSupportFragmentManager(),titles
                    ,fragmentList);
        }else {
            fragmentAdapter.notifyDataSetChanged();
        }
        vp.setAdapter(fragmentAdapter);
        tab.setupWithViewPager(vp);
        tab.setSelectedTabIndicatorColor(getResources().getColor(R.color.color_fe));
        tab.setTabTextColors(getResources().getColor(R.color.color_ba),getResources().getColor(R.color.color_fe));
        tab.setIndicatorMargin(100);
        tab.setBackgroundColor(getResources().getColor(R.color.white));
        // An intent without a state extra opens tab 0.
        vp.setCurrentItem(getIntent().getIntExtra("state",0));
    }

    /**
     * IndexTitleOrderListFragment listens on the same tag, so one post can move both pagers: a
     * state of 3 selects tab 3 there but clamps to tab 1 here.
     */
    @Subscriber(tag = "order_state")
    public void getState(int state){
        vp.setCurrentItem(state);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().removeStickyEvent(Integer.class,"order_state");
        super.onDestroy();
        if (fragmentAdapter!=null){
            fragmentAdapter=null;
        }
    }

    /**
     * Only the message goHome closes this activity, and any other string is ignored.
     */
    @Subscriber(tag = "recharge_refresh")
    public void refresh(String msg){
        if (msg.equals("goHome")) {
            finish();
        }
    }
}
