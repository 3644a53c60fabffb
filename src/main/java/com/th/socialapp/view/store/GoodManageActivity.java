/*
 * Shows the store's goods in four tabs (awaiting review, on sale, delisted, rejected), each a
 * StoreGoodListFragment in a ViewPager linked to the tab strip. initData registers for sticky
 * EventBus events, so an "order_state" int posted before this screen opens still selects a tab. A
 * "recharge_refresh" message of "goHome" closes the screen. onDestroy removes the sticky state
 * event.
 */
package com.th.socialapp.view.store;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.th.baselibrary.view.BaseActivity;
import com.th.baselibrary.widget.tablayout.XTabLayout;
import com.th.socialapp.R;
import com.th.socialapp.view.login.adapter.OrderListFragmentAdapter;
import com.th.socialapp.view.store.fragment.StoreGoodListFragment;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class GoodManageActivity extends BaseActivity {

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
    protected void initData()  {
        hideLoadingLayout();
        EventBus.getDefault().registerSticky(GoodManageActivity.this);

        // The loop adds one fragment class per title, so both lists stay the same length.
        List<Class> fragmentList=new ArrayList<>();
        List<String> titles=new ArrayList<>();
        titles.add("待审核");
        titles.add("在售中");
        titles.add("已下架");
        titles.add("被拒绝");
        
        for (int i=0;i<titles.size();i++){
            fragmentList.add(StoreGoodListFragment.class);
        }


        // fragmentAdapter is null on the first call, so a new adapter is built here.
        if (fragmentAdapter==null){
            fragmentAdapter=new OrderListFragmentAdapter(getSupportFragmentManager(),titles,fragmentList);
        }else{
            fragmentAdapter.notifyDataSetChanged();
        }

        vp.setAdapter(fragmentAdapter);
        tab.setupWithViewPager(vp);
        tab.setSelectedTabIndicatorColor(getResources().getColor(R.color.color_fe));
        tab.setTabTextColors(getResources().getColor(R.color.color_ba), getResources().getColor(R.color.color_fe));
        tab.setIndicatorMargin(100);
        tab .setBackgroundColor(getResources().getColor(R.color.white));
    }


    @Subscriber(tag = "order_state")
    public void getState(int state){
        // state is a tab index, from 0 for the first title through 3 for the last.
        vp.setCurrentItem(state);
    }

    @Override
    public void onDestroy() {
        // Clears the sticky int so a later instance does not jump to the same tab when it
        // registers.
        EventBus.getDefault().removeStickyEvent(Integer.class,"order_state");
        super.onDestroy();
        if (fragmentAdapter!=null){
            fragmentAdapter=null;
        }
    }

    @Subscriber(tag = "recharge_refresh")
    public void refresh(String msg){
        // Any other message is ignored.
        if (msg.equals("goHome")){
            finish();
        }
    }


}
