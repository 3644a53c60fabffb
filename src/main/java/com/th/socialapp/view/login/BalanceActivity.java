/*
 * Shows two balance values passed in the starting Intent and a two-page ViewPager with
 * IncomeFragment and PayFragment under a SlidingTabLayout. initData fills the text views from the
 * "balance" and "unBalance" extras and calls initTab. initTab creates the fragments and hands them
 * to MyPagerAdapter. Tapping btn_tixian opens TixianActivity and forwards the same "balance"
 * extra.
 */
package com.th.socialapp.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.th.baselibrary.view.BaseActivity;
import com.th.socialapp.R;
import com.th.socialapp.view.login.fragment.IncomeFragment;
import com.th.socialapp.view.login.fragment.PayFragment;

import java.util.ArrayList;

/**
 * 我的钱包二级界面
 */

public class BalanceActivity extends BaseActivity {
    @Bind(R.id.tv_balance)
    TextView tvBalance;
    @Bind(R.id.tv_un_balance)
    TextView tvUnBalance;
    @Bind(R.id.btn_tixian)
    TextView btnTixian;
    @Bind(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    private MyPagerAdapter mAdapter;
    /**
     * MyPagerAdapter reads this list by position, and getPageTitle uses the same index into
     * mTitles, so the list must never grow longer than mTitles.
     */
    private ArrayList<Fragment> mFagments = new ArrayList<>();
    private String[] mTitles = {"收入", "支出"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance);
        ButterKnife.bind(this);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "余额";
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        // A missing extra gives null, which TextView shows as empty text.
        tvBalance.setText(getIntent().getStringExtra("balance"));
        tvUnBalance.setText(getIntent().getStringExtra("unBalance"));
        initTab();
    }

    /**
     * Appends to mFagments on each call, so a second call would give four pages but only two
     * titles, and getPageTitle(2) would throw.
     */
    private void initTab() {

        mFagments.add(new IncomeFragment());
        mFagments.add(new PayFragment());
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mAdapter);
        tabLayout.setViewPager(viewPager);
    }


    /**
     * Hands out the fragments held in mFagments rather than creating new ones;
     * FragmentPagerAdapter calls getItem only for a page that is not yet in the FragmentManager.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFagments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFagments.get(position);
        }
    }
    @OnClick(R.id.btn_tixian)
    public void onViewClicked() {
        Intent intent = new Intent(this,TixianActivity.class);
        intent.putExtra("balance",getIntent().getStringExtra("balance"));
        startActivity(intent);
    }
}
