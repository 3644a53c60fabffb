/*
 * Robolectric tests of checkout. A seller publishes a listing, and the buyer gets an address, a
 * balance and a pay password on the test server. Checkout then walks the detail, the chat and
 * IndexTrueOrderActivity, each built from the intent the previous click started. Payment goes
 * through the pay button, a chooser dialog and, for balance, a password dialog. Results are
 * checked on the server's order status and on the buyer's balance.
 */
package com.th.socialapp.market;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.th.socialapp.R;
import com.th.socialapp.view.index.ImIndexOrderActivity;
import com.th.socialapp.view.index.IndexDetailActivity;
import com.th.socialapp.view.index.IndexTrueOrderActivity;
import com.th.socialapp.view.login.order.IndexOrderDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Buying a listing: checkout with the default or a picked address, paying by balance; WeChat and Alipay leave it unpaid. */
public class MarketBuyTest extends MarketTestBase {

    /** The buyer's way to checkout: the listing's 我想要, then 立即购买 in the chat. */
    private static IndexTrueOrderActivity checkout(int gid) throws Exception {
        // The same btn_think id is clicked on the detail and on the chat; each started intent
        // builds the next screen.
        IndexDetailActivity d = detail(gid);
        click(d, R.id.btn_think);
        ImIndexOrderActivity chat = Robolectric.buildActivity(ImIndexOrderActivity.class, next()).setup().get();
        click(chat, R.id.btn_think);
        return Robolectric.buildActivity(IndexTrueOrderActivity.class, next()).setup().get();
    }

    /**
     * The tests treat the first entry on page 1 of the buyer's order list as the newest order.
     */
    private static int lastOrder(String token) throws Exception {
        return data(post("/api/market/my/buy/order/list", "token", token, "page", "1"))
                .getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsInt();
    }

    private static void payWith(IndexTrueOrderActivity buy, int radio) throws Exception {
        click(buy, R.id.btn_think);
        // The chooser dialog is identified by its tv_ok view; the given radio id picks the method
        // before tv_ok confirms.
        waitUntil(() -> dialogWith(R.id.tv_ok) != null);
        Dialog choose = dialogWith(R.id.tv_ok);
        choose.findViewById(radio).performClick();
        choose.findViewById(R.id.tv_ok).performClick();
    }

    @Test
    public void buyWithTheDefaultAddressPaysByBalanceAndShowsTheOrder() throws Exception {
        String seller = account("13810000021", "abc123");
        int gid = publish(seller, "购买相机H", "100", 11, 0);
        String token = signUpAndLogIn("13810000022", "abc123");
        address(token, "王五");
        // A balance of 150 and a price of 100 leave 50.00 after paying, checked below through the
        // user information call.
        server.state().credit("13810000022", "150");
        paypass(token, "13810000022", "123456");

        IndexTrueOrderActivity buy = checkout(gid);
        waitUntil(() -> text(buy, R.id.tv_name).equals("王五"));
        payWith(buy, R.id.rb_yue);
        ((TextView) dialogWith(com.th.baselibrary.R.id.base_dialog_password).findViewById(com.th.baselibrary.R.id.base_dialog_password)).setText("123456");
        waitUntil(buy::isFinishing);
        Intent next = next();
        int orderId = next.getIntExtra("orderId", 0);
        assertEquals(1, server.state().orderStatus(orderId));
        assertEquals("50.00", data(post("/api/user/information", "token", token)).getAsJsonObject("user").get("balance").getAsString());

        IndexOrderDetailActivity detail = Robolectric.buildActivity(IndexOrderDetailActivity.class, next).setup().get();
        waitUntil(() -> text(detail, R.id.tv_state).equals("待发货"));
        assertEquals("购买相机H", text(detail, R.id.tv_order_title));
    }

    @Test
    public void withoutAddressAPickedOneIsUsedAndWrongPasswordWechatAndAlipayLeaveTheOrderUnpaid() throws Exception {
        String seller = account("13810000023", "abc123");
        int gid = publish(seller, "购买台灯H", "60", 11, 0);
        String token = signUpAndLogIn("13810000024", "abc123");
        server.state().credit("13810000024", "100");
        paypass(token, "13810000024", "123456");

        IndexTrueOrderActivity buy = checkout(gid);
        // With no address saved, paying only toasts 请添加收货地址. The address added afterwards is
        // picked in AddressActivity, opened with where=下单, where a row click finishes the screen.
        idleFor(300);
        click(buy, R.id.btn_think);
        assertEquals("请添加收货地址", toast());
        address(token, "赵六");
        click(buy, R.id.layout_no_address);
        Intent pick = next();
        assertEquals("下单", pick.getStringExtra("where"));
        com.th.socialapp.view.login.AddressActivity addresses = Robolectric.buildActivity(com.th.socialapp.view.login.AddressActivity.class, pick).setup().get();
        android.support.v7.widget.RecyclerView list = addresses.findViewById(R.id.rv_list);
        waitUntil(() -> rows(list).toString().contains("赵六"));
        clickRowWith(list, "赵六");
        assertTrue(addresses.isFinishing());
        // The short idle comes before reading the name the pick should have filled in.
        idleFor(100);
        assertEquals("赵六", text(buy, R.id.tv_name));

        payWith(buy, R.id.rb_yue);
        ((TextView) dialogWith(com.th.baselibrary.R.id.base_dialog_password).findViewById(com.th.baselibrary.R.id.base_dialog_password)).setText("654321");
        waitUntil(() -> "支付密码错误".equals(toast()));
        int first = lastOrder(token);
        assertEquals(0, server.state().orderStatus(first));

        // WeChat without the app and Alipay toasting 支付取消 both leave the screen open. Both the
        // newest and the first order stay at status 0.
        payWith(buy, R.id.rb_wechat);
        waitUntil(() -> "请安装微信".equals(toast()));
        payWith(buy, R.id.rb_alipay);
        waitUntil(() -> "支付取消".equals(toast()));
        int last = lastOrder(token);
        assertFalse(buy.isFinishing());
        assertEquals(0, server.state().orderStatus(last));
        assertEquals(0, server.state().orderStatus(first));
    }
}
