/*
 * Shows one of four tab fragments in main_content and switches when a bottom-bar view is tapped.
 * Fragments are created on first use and then kept, hidden and shown rather than replaced.
 * initData wires the click listeners, opens tab 0, and starts MessageService only when a token is
 * stored. tabIds and fragments share indices, so the order of tabIds decides which fragment each
 * tab view shows.
 */
package com.th.socialapp;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.th.baselibrary.util.PreferenceManager;
import com.th.baselibrary.view.BaseActivity;
import com.th.socialapp.common.EventBusTag;
import com.th.socialapp.service.MessageService;
import com.th.socialapp.view.index.fragment.IndexFragment;
import com.th.socialapp.view.index.fragment.MessageFragment;
import com.th.socialapp.view.index.fragment.PeronalFragment;
import com.th.socialapp.view.index.fragment.ShopFragment;
import com.th.socialapp.view.login.LoginActivity;

import org.simple.eventbus.Subscriber;

/**
 * Hosts the four tabs (market, mall, messages, me) under a bottom bar, and runs the chat
 * service for a logged-in user.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Index i here is tab i everywhere: fragments[i], the tag "tab"+i, and the creation order
     * IndexFragment, ShopFragment, MessageFragment, PeronalFragment.
     */
    private final int[] tabIds = {R.id.tab_index, R.id.tab_shop, R.id.tab_message, R.id.tab_personal};
    private final Fragment[] fragments = new Fragment[tabIds.length];
    /**
     * -1 means no tab is shown yet, so the first showTab(0) is not skipped.
     */
    private int current = -1;

    @Override
    public boolean titleBarIsGone() {
        return true;
    }

    @Override
    protected String setTitleText() {
        return null;
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        for (int id : tabIds) {
            findViewById(id).setOnClickListener(this);
        }
        showTab(0);
        // Only a non-empty stored token starts the service. A missing or empty token leaves it
        // stopped.
        if (!TextUtils.isEmpty(PreferenceManager.getInstance().spLoadString("token"))) {
            startService(new Intent(this, MessageService.class));
        }
    }

    @Override
    public void onClick(View v) {
        // A click on a view whose id is not in tabIds matches nothing and changes nothing.
        for (int i = 0; i < tabIds.length; i++) {
            if (tabIds[i] == v.getId()) {
                showTab(i);
            }
        }
    }

    private void showTab(int index) {
        // Tapping the tab already shown returns early, with no transaction.
        if (index == current) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (fragments[i] == null) {
                // Looking up the tag "tab"+i finds fragments the fragment manager already holds,
                // for example after the activity is recreated, so a second copy is not added.
                fragments[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
            }
            // Other tabs are hidden, not removed, so their fragments keep their views and state.
            if (i != index && fragments[i] != null) {
                ft.hide(fragments[i]);
            }
        }
        if (fragments[index] == null) {
            fragments[index] = index == 0 ? new IndexFragment() : index == 1 ? new ShopFragment()
                    : index == 2 ? new MessageFragment() : new PeronalFragment();
            // The tag written here is the one the loop above reads back.
            ft.add(R.id.main_content, fragments[index], "tab" + index);
        } else {
            ft.show(fragments[index]);
        }
        // commitNow applies the transaction at once, before the tab views are marked and current
        // is updated.
        ft.commitNow();
        // Marks only the view at index as selected. Each tab view is cast to TextView, so every id
        // in tabIds must belong to a TextView.
        for (int i = 0; i < tabIds.length; i++) {
            ((TextView) findViewById(tabIds[i])).setSelected(i == index);
        }
        // current is recorded only after the transaction has run.
        current = index;
    }

    /** A changed phone number means logging in again. */
    @Subscriber(tag = EventBusTag.CHANGEPHONE)
    private void onPhoneChanged(String phone) {
        // Only opens LoginActivity. The phone value is not read, and this method does not finish
        // the current activity.
        startActivity(new Intent(this, LoginActivity.class));
    }
}
