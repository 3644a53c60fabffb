/*
 * Shows after-sale orders as two swipeable pages in a ViewPager, with an XTabLayout strip of tabs.
 * onCreate inflates the layout and binds tab and vp, which initData then uses when it builds the
 * adapter and styles the tabs. The intent's "state" extra picks the starting page, and a sticky
 * order_state event can switch pages later. onDestroy removes that sticky event, and a
 * recharge_refresh message of goHome closes the screen.
 */
package com.th.socialapp.view.login.order;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.th.baselibrary.view.BaseActivity;
import com.th.baselibrary.widget.tablayout.XTabLayout;
import com.th.socialapp.R;
import com.th.socialapp.view.login.adapter.OrderListFragmentAdapter;
import com.th.socialapp.view.login.fragment.AfterOrderListFragment;
import com.th.socialapp.view.login.fragment.GoodOrderListFragment;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class AfterAllOrderListActivity extends BaseActivity {
    @Bind(R.id.tab)
    XTabLayout tab;
    @Bind(R.id.vp)
    ViewPager vp;

    OrderListFragmentAdapter fragmentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_all);
        ButterKnife.bind(this);  //给控件和名称绑定上id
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
        // Sticky registration means an order_state value posted before this screen existed is
        // still delivered to getState, which selects the page.
        EventBus.getDefault().registerSticky(this);

        // The two lists are paired by index: title 0 labels AfterOrderListFragment and title 1
        // labels GoodOrderListFragment, so a new page needs an entry at the same position in both.
        List<Class> fragmentList = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        titles.add("市场");
        titles.add("商城");

        fragmentList.add(AfterOrderListFragment.class);
        fragmentList.add(GoodOrderListFragment.class);
        //管理Fragment
        if (fragmentAdapter == null) {
            fragmentAdapter = new OrderListFragmentAdapter(getSupportFragmentManager(), titles, fragmentList);
        } else {
            fragmentAdapter.notifyDataSetChanged();
        }
        vp.setAdapter(fragmentAdapter);
        tab.setupWithViewPager(vp);
        // 设置下划线颜色
        tab.setSelectedTabIndicatorColor(getResources().getColor(R.color.color_fe));
        // 设置选中状态和未选中状态的颜色
        tab.setTabTextColors(getResources().getColor(R.color.color_ba), getResources().getColor(R.color.color_fe));
        // 设置指示器边距
        tab.setIndicatorMargin(100);
        tab.setBackgroundColor(getResources().getColor(R.color.white));
        // state is a page index, so 1 opens the second page. With no extra it falls back to 0, the
        // first page.
        vp.setCurrentItem(getIntent().getIntExtra("state", 0));
    }

    @Subscriber(tag = "order_state")
    public void getState(int state) {
        // The int is used directly as a page index: 0 shows the first list and 1 the second.
        vp.setCurrentItem(state);
    }

    /**
     * Removing the sticky order_state Integer stops it from being replayed to a later instance
     * that registers for sticky events, which would otherwise open on an old page.
     */
    @Override
    public void onDestroy() {
        //清除状态
        EventBus.getDefault().removeStickyEvent(Integer.class, "order_state");
        super.onDestroy();

        if (fragmentAdapter != null) {
            fragmentAdapter = null;
        }
    }

    @Subscriber(tag = "recharge_refresh")
    public void refresh(String msg) {
        // Only the exact string goHome finishes the activity. Any other message is ignored.
        if (msg.equals("goHome")){
            finish();
        }
    }
}
