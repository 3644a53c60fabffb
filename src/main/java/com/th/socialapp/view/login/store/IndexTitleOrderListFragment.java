/*
 * Shows an order list split into five tabs whose pages all use the same fragment class, and moves
 * between them on request. initData builds the titles and page classes, wires the adapter, pager
 * and tab strip, then opens the first tab. getState later switches tabs when an int is posted
 * under the order_state tag, and onDestroy drops that sticky event.
 */
package com.th.socialapp.view.login.store;

import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.th.baselibrary.view.BaseFragment;
import com.th.baselibrary.widget.tablayout.XTabLayout;
import com.th.socialapp.R;
import com.th.socialapp.view.login.adapter.OrderListFragmentAdapter;
import com.th.socialapp.view.login.fragment.AfterOrderManageListFragment;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Five order tabs over one ViewPager; every page is an AfterOrderManageListFragment.
 */
public class IndexTitleOrderListFragment extends BaseFragment {
    @Bind(R.id.tab)
    XTabLayout tab;
    @Bind(R.id.vp)
    ViewPager vp;

    OrderListFragmentAdapter fragmentAdapter;

    @Override
    protected void initData() {
        // Registering for sticky events means an order_state value posted before this fragment
        // existed is still delivered to getState.
        EventBus.getDefault().registerSticky(this);
        List<Class> fragmentList = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        titles.add("全部");
        titles.add("待确认");
        titles.add("待退货");
        titles.add("待收货");
        titles.add("待退款");
        // Adds one AfterOrderManageListFragment class per title so both lists stay the same length, since
        // the adapter pairs them by index.
        for (int i=0;i<titles.size();i++){
            fragmentList.add(AfterOrderManageListFragment.class);
        }
        // On a later call the existing adapter is only told to refresh, and the lists built above
        // are not handed to it.
        if (fragmentAdapter==null) {
            fragmentAdapter = new OrderListFragmentAdapter(getChildFragmentManager(),titles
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
        vp.setCurrentItem(0);
    }


    @Override
    protected int setLayoutId() {
        return R.layout.fragment_all_order_list;
    }

    /**
     * ViewPager clamps the index, so a state of 7 shows the last of the five tabs, index 4.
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
}
