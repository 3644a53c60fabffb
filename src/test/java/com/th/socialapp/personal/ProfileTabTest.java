/*
 * Checks the personal tab of MainActivity under Robolectric in three states: no token, a token the
 * server rejects, and a logged-in buyer with an address, one order and a credited balance.
 * profileTab starts a fresh MainActivity and returns the PeronalFragment view. The first test
 * compares the visibility of the login button and the profile block. The second waits for the
 * profile to load, then taps each shortcut and checks the started intent's target and extras
 * through next.
 */
package com.th.socialapp.personal;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.th.baselibrary.util.PreferenceManager;
import com.th.socialapp.AppTestBase;
import com.th.socialapp.MainActivity;
import com.th.socialapp.R;
import com.th.socialapp.bean.PersonalBean;
import com.th.socialapp.view.index.fragment.PeronalFragment;
import com.th.socialapp.view.login.AddressActivity;
import com.th.socialapp.view.login.AllOrderActivity;
import com.th.socialapp.view.login.AllOutOrderActivity;
import com.th.socialapp.view.login.AutoPayActivity;
import com.th.socialapp.view.login.BalanceActivity;
import com.th.socialapp.view.login.CollectionActivity;
import com.th.socialapp.view.login.FootMarkActivity;
import com.th.socialapp.view.login.JoinUsActivity;
import com.th.socialapp.view.login.LoginActivity;
import com.th.socialapp.view.login.PersonalInfoActivity;
import com.th.socialapp.view.login.QuestionActivity;
import com.th.socialapp.view.login.SettingActivity;
import com.th.socialapp.view.login.WaitRecoverActivity;
import com.th.socialapp.view.login.order.AfterOrderListActivity;
import com.th.socialapp.view.login.store.StoreAfterAllOrderListActivity;
import com.th.socialapp.view.store.GoodManageActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The profile tab: logged out it offers login; logged in it shows the profile and counters, and each shortcut opens its screen. */
public class ProfileTabTest extends AppTestBase {

    /**
     * A new MainActivity is created on each call, so the fragment reads whatever token is stored
     * at that moment; the 100 ms idle lets the tab switch settle.
     */
    private View profileTab() throws Exception {
        AppCompatActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.tab_personal).performClick();
        idleFor(100);
        return fragment(main, PeronalFragment.class).getView();
    }

    @Test
    public void loggedOutOrWithAnExpiredTokenTheTabOffersLogin() throws Exception {
        View out = profileTab();
        assertEquals(View.VISIBLE, out.findViewById(R.id.btn_login).getVisibility());
        assertEquals(View.GONE, out.findViewById(R.id.layout_login).getVisibility());
        click(out.findViewById(R.id.btn_login));
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        // When logged out, neither the balance row nor the avatar starts anything, so next finds
        // no intent.
        click(out.findViewById(R.id.layout_yue));
        click(out.findViewById(R.id.img_thumb));
        assertNull(next());

        // The server does not accept this stored token, so the tab must fall back to the login
        // button and show the toast 请先登录.
        PreferenceManager.getInstance().spSaveString("token", "expired");
        View tab = profileTab();
        waitUntil(() -> tab.findViewById(R.id.btn_login).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, tab.findViewById(R.id.layout_login).getVisibility());
        assertEquals("请先登录", toast());
    }

    @Test
    public void loggedInShowsProfileAndCountersAndShortcutsOpenTheirScreens() throws Exception {
        // The good belongs to another seller, 13900000102, so the buyer 13900000101 can order it.
        int gid = listings("13900000102", "九成新台灯").get(0);
        String token = signUpAndLogIn("13900000101", "secret1");
        // Saving an address returns its id, which the order create call needs as aid.
        String aid = data(post("/api/user/address/save", "token", token, "name", "王五", "phone", "13900000101",
                "province", "北京市", "city", "北京市", "area", "海淀区", "address", "中关村大街1号", "status", "1")).get("id").getAsString();
        // This single order makes tv_one_num read 1 while tv_two_num stays gone.
        post("/api/market/order/create", "token", token, "aid", aid, "gid", String.valueOf(gid));
        // Crediting exactly 12.50 makes both the tab and the balance extras show that string.
        server.state().credit("13900000101", "12.50");
        View tab = profileTab();
        // The test waits on the nickname because the profile loads asynchronously. The expected
        // nickname is 用户 followed by 0101, the phone's last four digits.
        waitUntil(() -> text(tab, R.id.tv_nick).equals("用户0101"));
        assertEquals("13900000101", text(tab, R.id.tv_phone));
        assertEquals("未认证", text(tab, R.id.tv_type));
        assertEquals("12.50", text(tab, R.id.tv_balance));
        assertEquals("1", text(tab, R.id.tv_one_num));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tv_one_num).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.tv_two_num).getVisibility());

        RecyclerView grid = tab.findViewById(R.id.recyclerView);
        // Grid items in adapter order, positions 0 to 5.
        Class<?>[] gridScreens = {CollectionActivity.class, FootMarkActivity.class, JoinUsActivity.class,
                QuestionActivity.class, AddressActivity.class, SettingActivity.class};
        for (int i = 0; i < gridScreens.length; i++) {
            click(grid.findViewHolderForAdapterPosition(i).itemView);
            assertEquals(gridScreens[i].getName(), next().getComponent().getClassName());
        }
        // views and screens are parallel arrays of twelve. Index 0 is the avatar, 1 to 4 are the
        // four order states, then come after-sale, the three publishing entries, the two reorder
        // entries and the balance.
        int[] views = {R.id.img_thumb, R.id.layout_order_one, R.id.layout_order_two, R.id.layout_order_three, R.id.layout_order_forth,
                R.id.layout_order_five, R.id.layout_public_one, R.id.layout_public_two, R.id.layout_public_forth,
                R.id.layout_reorder_one, R.id.layout_reorder_two, R.id.layout_yue};
        Class<?>[] screens = {PersonalInfoActivity.class, AllOrderActivity.class, AllOrderActivity.class, AllOrderActivity.class,
                AllOrderActivity.class, AfterOrderListActivity.class, AutoPayActivity.class, WaitRecoverActivity.class,
                GoodManageActivity.class, AllOutOrderActivity.class, StoreAfterAllOrderListActivity.class, BalanceActivity.class};
        for (int i = 0; i < views.length; i++) {
            View v = tab.findViewById(views[i]);
            // isShown fails if the view or any of its parents is hidden, which checks that the
            // logged-in block is visible.
            assertTrue(v.isShown());
            click(v);
            Intent it = next();
            assertEquals(screens[i].getName(), it.getComponent().getClassName());
            // Indexes 1 to 4 open AllOrderActivity with a state equal to the index; for example,
            // layout_order_three at index 3 gives state 3.
            if (i >= 1 && i <= 4) assertEquals(i, it.getIntExtra("state", 0));
        }
        // The balance and avatar screens are opened again to check their extras: the balance row
        // passes the strings 12.50 and 0.00, and the avatar passes the loaded user bean.
        click(tab.findViewById(R.id.layout_yue));
        Intent balance = next();
        assertEquals("12.50", balance.getStringExtra("balance"));
        assertEquals("0.00", balance.getStringExtra("unBalance"));
        click(tab.findViewById(R.id.img_thumb));
        assertEquals("用户0101", ((PersonalBean.DataBean.UserBean) next().getSerializableExtra("personal")).getUsername());
    }
}
