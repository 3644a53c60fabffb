/*
 * Exercises a seller's own-listings screens. Listings are created through the API, then
 * AutoPayActivity is opened from the profile tab and its status tabs, the detail screen and the
 * edit form are driven by taps and confirm dialogs. After each action the server's
 * acquisition-detail record is read back. The asserts expect status 3 after unshelving and 1 when
 * the listing is on sale again or republished. The second test sells a listing through the order
 * and pay API, then checks that the sold tab refuses deletion and that an emptied description in
 * the edit form is refused. RecoveryTest reuses seller, fromProfile and tab.
 */
package com.th.socialapp.market;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.th.socialapp.MainActivity;
import com.th.socialapp.R;
import com.th.socialapp.view.index.SortActivity;
import com.th.socialapp.view.login.AutoPayActivity;
import com.th.socialapp.view.login.good.AutoGoodDetailActivity;
import com.th.socialapp.view.login.good.EditLeaveActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My listings by status: shelve, unshelve, delete, edit and republish. */
public class MyListingsTest extends MarketTestBase {

    /** A real-named user logged in through the app; returns the token. */
    static String seller(String phone) throws Exception {
        // Verifies the account with the first login's token, then logs in again and returns that
        // newer token for the caller.
        verify(signUpAndLogIn(phone, "abc123"));
        return signUpAndLogIn(phone, "abc123");
    }

    /**
     * Opens a fresh main screen, switches to the profile tab by its label and returns the intent
     * that a click on the view with that id starts.
     */
    static Intent fromProfile(int id) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        clickText(root(main), "我的");
        return opens(main.findViewById(id));
    }

    static RecyclerView tab(AppCompatActivity a, String title) throws Exception {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Tabs are fragments told apart only by their "title" argument, and the list is read
            // from the fragment's view, so a tab must already be created; callers page the
            // ViewPager and idle before asking for later tabs.
            if (f.getArguments() != null && title.equals(f.getArguments().getString("title"))) return f.getView().findViewById(R.id.rv_list);
        }
        throw new AssertionError("no tab " + title);
    }

    static void confirm() {
        clickInDialog("确定");
    }

    static JsonObject goods(String token, int id) throws Exception {
        return data(post("/api/market/my/goods/acquisition/detail", "token", token, "id", "" + id));
    }

    @Test
    public void listsByStatusUnshelvesShelvesEditsRepublishesAndDeletes() throws Exception {
        String token = seller("13810000041");
        int mouse = publish(token, "我的鼠标H", "20", 11, 0);
        int phones = publish(token, "我的耳机H", "50", 11, 0);
        Intent open = fromProfile(R.id.layout_public_one);
        AutoPayActivity mine = Robolectric.buildActivity(AutoPayActivity.class, open).setup().get();
        RecyclerView onSale = tab(mine, "在售中");
        // Both API-published listings must appear on the on-sale tab before any row is clicked.
        waitUntil(() -> rows(onSale).size() == 2);
        // On an on-sale row, tv_submit_type2 unshelves after the confirm dialog; the row
        // disappears and the server reports status 3.
        clickInRow(onSale, "我的鼠标H", R.id.tv_submit_type2);
        confirm();
        waitUntil(() -> rows(onSale).size() == 1);
        assertEquals(3, goods(token, mouse).get("status").getAsInt());

        ((ViewPager) mine.findViewById(R.id.vp)).setCurrentItem(3);
        // Paging to index 3 lets the off-shelf tab's fragment be created, so tab() can find it.
        idleFor(100);
        RecyclerView off = tab(mine, "已下架");
        waitUntil(() -> rows(off).toString().contains("我的鼠标H"));
        // On an off-shelf row tv_submit_type1 puts the listing back on sale; the wait accepts
        // either an emptied list or one without the row.
        clickInRow(off, "我的鼠标H", R.id.tv_submit_type1);
        confirm();
        waitUntil(() -> rows(off).isEmpty() || !rows(off).toString().contains("我的鼠标H"));
        assertEquals(1, goods(token, mouse).get("status").getAsInt());

        clickRowWith(onSale, "我的耳机H");
        Intent toDetail = next();
        // A row on the on-sale tab passes state 1 to the detail screen; the default -9 only makes
        // a missing extra fail the assert.
        assertEquals(1, toDetail.getIntExtra("state", -9));
        AutoGoodDetailActivity detail = Robolectric.buildActivity(AutoGoodDetailActivity.class, toDetail).setup().get();
        // On the detail screen tv_submit_type2 first unshelves after confirmation, which relabels
        // tv_submit_type3 as "上架"; a second tap on tv_submit_type2 then opens the edit form.
        click(detail, R.id.tv_submit_type2);
        confirm();
        waitUntil(() -> text(detail, R.id.tv_submit_type3).equals("上架"));
        click(detail, R.id.tv_submit_type2);
        EditLeaveActivity edit = Robolectric.buildActivity(EditLeaveActivity.class, next()).setup().get();
        // The edit form loads the listing asynchronously, so the new text is written only after
        // the old description has arrived.
        waitUntil(() -> text(edit, R.id.edit_content).equals("我的耳机H"));
        ((TextView) edit.findViewById(R.id.edit_content)).setText("我的蓝牙耳机H");
        click(edit, R.id.tv_sort);
        Intent toSort = next();
        SortActivity sort = Robolectric.buildActivity(SortActivity.class, toSort).setup().get();
        waitUntil(() -> rows(sort.findViewById(R.id.recycler_list_item)).contains("电脑"));
        clickRowWith(sort.findViewById(R.id.recycler_list_item), "电脑");
        // The category result is fed back by hand, as when publishing.
        shadowOf(edit).receiveResult(toSort, shadowOf(sort).getResultCode(), shadowOf(sort).getResultIntent());
        idleFor(100);
        click(edit, R.id.btn_public);
        waitUntil(edit::isFinishing);
        JsonObject g = goods(token, phones);
        assertEquals("我的蓝牙耳机H", g.get("desc").getAsString());
        assertEquals(12, g.getAsJsonObject("cate").get("id").getAsInt());
        // Saving the edited off-shelf listing republishes it, so status returns to 1 with the new
        // description and category 12.
        assertEquals("republished and on sale", 1, g.get("status").getAsInt());

        // A detail screen built directly from the mouse's gid and state 1; tv_submit_type1 deletes
        // after confirmation, after which the public detail call answers code 404.
        AutoGoodDetailActivity gone = Robolectric.buildActivity(AutoGoodDetailActivity.class,
                new Intent().putExtra("gid", mouse).putExtra("state", 1)).setup().get();
        click(gone, R.id.tv_submit_type1);
        confirm();
        waitUntil(gone::isFinishing);
        assertEquals(404, json(post("/api/market/goods/detail", "id", "" + mouse)).get("code").getAsInt());
    }

    @Test
    public void soldListingIsListedAsSoldAndCannotBeDeletedAndAnEmptiedEditIsRefused() throws Exception {
        // The buyer is prepared to pay and credited 100, enough for the 30 listing; the order uses
        // the buyer's default address and is paid with type 1 and the pay password.
        String buyer = readyToPay(account("13810000042", "abc123"), "13810000042");
        server.state().credit("13810000042", "100");
        String token = seller("13810000043");
        int sold = publish(token, "卖掉的书H", "30", 31, 0);
        int aid = data(post("/api/user/address/default", "token", buyer)).get("id").getAsInt();
        int order = data(post("/api/market/order/create", "token", buyer, "aid", "" + aid, "gid", "" + sold)).get("id").getAsInt();
        post("/api/market/order/pay", "token", buyer, "id", "" + order, "type", "1", "paypass", "123456");

        AutoPayActivity mine = Robolectric.buildActivity(AutoPayActivity.class, fromProfile(R.id.layout_public_one)).setup().get();
        ((ViewPager) mine.findViewById(R.id.vp)).setCurrentItem(2);
        // Index 2 of the pager is the sold tab, created by paging and idling.
        idleFor(100);
        RecyclerView soldTab = tab(mine, "已售出");
        waitUntil(() -> rows(soldTab).toString().contains("卖掉的书H"));
        clickInRow(soldTab, "卖掉的书H", R.id.tv_submit_type1);
        confirm();
        // Deleting a sold listing is refused with a toast, so the listing stays; the reply is
        // asynchronous, hence the wait.
        waitUntil(() -> "交易进行中，不能删除".equals(toast()));

        int other = publish(token, "要改的书H", "30", 31, 0);
        EditLeaveActivity edit = Robolectric.buildActivity(EditLeaveActivity.class, new Intent().putExtra("gid", other)).setup().get();
        // The wait for the loaded description matters: clearing the field earlier would let the
        // late load overwrite the empty text.
        waitUntil(() -> ((TextView) edit.findViewById(R.id.edit_content)).getText().length() > 0);
        ((TextView) edit.findViewById(R.id.edit_content)).setText("");
        click(edit, R.id.btn_public);
        assertEquals("内容不能为空", toast());
        assertFalse(edit.isFinishing());
        // The refused save leaves the server's description unchanged.
        assertTrue(goods(token, other).get("desc").getAsString().equals("要改的书H"));
    }
}
