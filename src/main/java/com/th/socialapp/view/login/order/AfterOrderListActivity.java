/*
 * Hosts the buyer's after-sale orders as five tabs, each page an AfterOrderListFragment titled
 * with a status label. initData registers for sticky events, builds the adapter from parallel
 * title and fragment-class lists, links the tab bar to the pager, and opens the tab given by the
 * "state" extra. Later "order_state" events switch tabs, and a "goHome" message on
 * "recharge_refresh" closes the screen.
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

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 售后订单
 * 待确认/待退货/待收货/待退款/已处理
 * <p>
 * 跳转本页面时可传入一个‘state’参数，表示进来时落于的tab
 * 如果要落在第一个，就不传
 */
public class AfterOrderListActivity extends BaseActivity {
   @Bind(R.id.tab)
   XTabLayout tab;
   @Bind(R.id.vp)
   ViewPager vp;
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
      return "售后订单";
   }

   @Override
   protected void initData() {
      hideLoadingLayout();
      // Sticky registration makes an "order_state" event posted before this screen registered
      // still reach getState.
      EventBus.getDefault().registerSticky(this);
      List<Class> fragmentList = new ArrayList<>();
      List<String> titles = new ArrayList<>();
      titles.add("待确认");
      titles.add("待退货");
      titles.add("待收货");
      titles.add("待退款");
      titles.add("已处理");

      // Adds one fragment class per title, so both lists have five entries and page i gets title
      // i.
      for (int i = 0; i < titles.size(); i++) {
         fragmentList.add(AfterOrderListFragment.class);
      }
      // If an adapter already exists, it is reused and told to refresh instead of being rebuilt.
      if (fragmentAdapter == null) {
         fragmentAdapter = new OrderListFragmentAdapter(getSupportFragmentManager(),
                 titles, fragmentList);

      } else {
         fragmentAdapter.notifyDataSetChanged();
      }
      vp.setAdapter(fragmentAdapter);
      tab.setupWithViewPager(vp);
      tab.setSelectedTabIndicatorColor(getResources().getColor(R.color.color_fe));
      tab.setTabTextColors(getResources().getColor(R.color.color_ba), getResources().getColor(R.color.color_fe));
      tab.setIndicatorMargin(100);
      tab.setBackgroundColor(getResources().getColor(R.color.white));
      // Defaults to 0, the first tab; a given value should lie between 0 and 4.
      vp.setCurrentItem(getIntent().getIntExtra("state", 0));


   }


   @Subscriber(tag = "order_state")
   public void getState(int state) {
      vp.setCurrentItem(state);
   }

   @Override
   public void onDestroy() {
      // Removes the sticky tab index so that a later instance does not open on a leftover value.
      EventBus.getDefault().removeStickyEvent(Integer.class, "order_state");
      super.onDestroy();

      if (fragmentAdapter != null) {
         fragmentAdapter = null;
      }
   }

   @Subscriber(tag = "recharge_refresh")
   public void refresh(String message) {
      if (message.equals("goHome")) {
         finish();
      }
   }

}
