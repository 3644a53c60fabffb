/*
 * Tests a mall product's detail screen and the buy flow. `publish` seeds a two-spec product over
 * the API, and `detail()` opens its screen once the title has loaded. `buy()` works the spec
 * sheet, and `checkout()` builds the confirm screen from the intent the sheet started. Payment
 * outcomes are checked against server state and toasts. `publish` and `started` are also used by
 * MallBrowseTest.
 */
package com.th.socialapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.th.socialapp.view.login.store.GoodOrderDetailActivity;
import com.th.socialapp.view.store.CommentListActivity;
import com.th.socialapp.view.store.GoodDetailActivity;
import com.th.socialapp.view.store.OrderSuccessActivity;
import com.th.socialapp.view.store.TrueOrderActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A mall product's detail (collect, share, comments) and buying it with a spec and quantity. */
public class MallBuyTest extends AppTestBase {

    /** Publishes a product with the specs 红色 and 蓝色 (12.50 each, this stock each) in category 31; returns its id. */
    static int publish(String token, String desc, int stock) throws Exception {
        // One spec template: `%s` takes the spec value and the stock fills `inventory`; both specs
        // are joined into the JSON array below.
        String spec = "{\"price\":\"12.50\",\"sales_price\":\"20\",\"inventory\":\"" + stock + "\",\"specifications\":[{\"name\":\"规格\",\"value\":\"%s\"}]}";
        return data(post("/api/mall/publish", "token", token, "desc", desc, "images", "/img/4a90d9.png", "details", "/img/d9774a.png",
                "cid", "31", "promise", "", "attrs", "[" + String.format(spec, "红色") + "," + String.format(spec, "蓝色") + "]")).get("id").getAsInt();
    }

    /** A buyer logged in through the app with a default address and a pay password 123456. */
    private static String buyer(String phone) throws Exception {
        // No balance is credited here; each test credits what it spends.
        return readyToPay(signUpAndLogIn(phone, "pass1234"), phone);
    }

    private static int collected(String token, int gid) throws Exception {
        // Reads the product's collected flag for this buyer, 1 or 0.
        return data(post("/api/mall/goods/detail", "token", token, "id", "" + gid)).getAsJsonObject("goods").get("isCollected").getAsInt();
    }

    private static GoodDetailActivity detail(int gid) throws Exception {
        GoodDetailActivity d = Robolectric.buildActivity(GoodDetailActivity.class, new Intent().putExtra("goodId", gid)).setup().get();
        // A non-empty title means the detail has loaded, so the buttons act on real data.
        waitUntil(() -> ((TextView) d.findViewById(R.id.tv_goods_titles)).getText().length() > 0);
        return d;
    }

    /** Opens the buy sheet, picks the spec (if any), changes the quantity by +1 or -1 (if asked) and confirms. */
    private static Dialog buy(GoodDetailActivity d, String spec, int change) throws Exception {
        // The short idle lets the debounce reset before the buy button is tapped.
        idleFor(20);
        d.findViewById(R.id.bt_buy).performClick();
        Dialog sheet = latestDialog();
        if (spec != null) clickText(root(sheet), spec);
        // Only the sign of `change` counts: one tap on add or on less.
        if (change != 0) sheet.findViewById(change > 0 ? R.id.tv_add : R.id.tv_less).performClick();
        sheet.findViewById(R.id.bt_pay).performClick();
        return sheet;
    }

    /** The latest started activity of this class (the started list is shared by all activities). */
    static Intent started(Class<?> c) {
        // Drains every started intent and keeps the last match, or null if none. Earlier intents
        // are used up, so a later call sees only newer starts.
        Intent found = null;
        for (Intent i; (i = next()) != null; ) {
            if (i.getComponent() != null && c.getName().equals(i.getComponent().getClassName())) found = i;
        }
        return found;
    }

    private static TrueOrderActivity checkout(GoodDetailActivity d) throws Exception {
        TrueOrderActivity t = Robolectric.buildActivity(TrueOrderActivity.class, started(TrueOrderActivity.class)).setup().get();
        // The title being shown means the checkout has loaded its order data.
        waitUntil(() -> ((TextView) t.findViewById(R.id.tv_order_title)).getText().length() > 0);
        return t;
    }

    /** ButterKnife's click debounce is re-enabled by a posted task: let it run before the next test. */
    @After
    public void runPostedTasks() throws Exception {
        idleFor(50);
    }

    /**
     * A review with star 4 is created over the API: the order is created, paid, shipped, received
     * and commented on. The detail screen must then toggle the collected flag, share, and open the
     * comment list.
     */
    @Test
    public void detailCollectsSharesAndOpensTheRatedComments() throws Exception {
        String st = account("13900001001", "pass1234");
        int gid = publish(st, "测试台灯", 5);
        String bt = buyer("13900001002");
        // Uses the buyer's default address and the first spec's id, with quantity 1.
        String id = data(post("/api/mall/order/create", "token", bt, "aid", data(post("/api/user/address/default", "token", bt)).get("id").getAsString(),
                "gid", "" + gid, "attrId", "" + data(post("/api/mall/goods/detail", "id", "" + gid)).getAsJsonObject("goods")
                        .getAsJsonArray("attrs").get(0).getAsJsonObject().get("id").getAsInt(), "num", "1")).get("id").getAsString();
        server.state().credit("13900001002", "50");
        post("/api/mall/order/pay", "token", bt, "id", id, "type", "1", "paypass", "123456");
        post("/api/mall/my/sale/order/send", "token", st, "id", id, "eid", "1", "exp_number", "SF1");
        post("/api/mall/my/buy/order/received", "token", bt, "id", id);
        post("/api/mall/my/order/comment", "token", bt, "id", id, "content", "灯光柔和", "star", "4");

        GoodDetailActivity d = detail(gid);
        assertTrue(texts(root(d)).contains("测试台灯"));
        d.findViewById(R.id.iv_collection).performClick();
        waitUntil(() -> collected(bt, gid) == 1);
        d.findViewById(R.id.iv_collection).performClick();
        waitUntil(() -> collected(bt, gid) == 0);
        d.findViewById(R.id.av_share).performClick();
        idleFor(20);

        d.findViewById(R.id.ll_comment).performClick();
        Intent comments = started(CommentListActivity.class);
        // With one 4-star comment, the average passed to the list is "4.0".
        assertEquals("4.0", comments.getStringExtra("star"));
        Activity c = Robolectric.buildActivity(CommentListActivity.class, comments).setup().get();
        waitUntil(() -> texts(root(c)).contains("灯光柔和"));
    }

    @Test
    public void buyingWithSpecAndQuantityPaysByBalanceThenOpensTheOrderOrHome() throws Exception {
        int gid = publish(account("13900001011", "pass1234"), "测试书架", 5);
        String bt = buyer("13900001012");
        server.state().credit("13900001012", "100");
        GoodDetailActivity d = detail(gid);
        // A valid spec and quantity must go to checkout without any toast.
        int toasts = ShadowToast.shownToastCount();
        buy(d, "蓝色", 1);
        assertEquals(toasts, ShadowToast.shownToastCount());
        TrueOrderActivity t = checkout(d);
        // Quantity 1 plus one tap is 2, so the total is 2 × 12.50 = 25.00. Paying from the 100
        // credited leaves 75.00.
        assertEquals("2", text(t, R.id.tv_select_num));
        assertEquals("￥25.00", text(t, R.id.tv_total_price));
        assertTrue(texts(root(t)).contains("规格:蓝色"));
        waitUntil(() -> t.findViewById(R.id.layout_address).getVisibility() == View.VISIBLE);
        t.findViewById(R.id.btn_think).performClick();
        // No payment option is tapped, so the dialog's default is used, and the 75.00 balance
        // check shows it was balance.
        waitUntil(() -> latestDialog() != null && latestDialog().findViewById(R.id.tv_ok) != null);
        latestDialog().findViewById(R.id.tv_ok).performClick();
        ((EditText) latestDialog().findViewById(com.th.baselibrary.R.id.base_dialog_password)).setText("123456");
        waitUntil(t::isFinishing);
        Intent success = started(OrderSuccessActivity.class);
        int orderId = success.getIntExtra("orderId", 0);
        assertEquals(1, server.state().orderStatus(orderId));
        assertEquals("75.00", data(post("/api/user/information", "token", bt)).getAsJsonObject("user").get("balance").getAsString());

        Activity s = Robolectric.buildActivity(OrderSuccessActivity.class, success).setup().get();
        s.findViewById(R.id.btn_return_main).performClick();
        assertTrue(started(MainActivity.class) != null);
        // Waits out the debounce so the second button's tap registers.
        idleFor(50);
        s.findViewById(R.id.btn_order).performClick();
        Intent order = started(GoodOrderDetailActivity.class);
        assertEquals(orderId, order.getIntExtra("orderId", 0));
    }

    @Test
    public void buySheetAndCheckoutRefuseWhatCannotBeBought() throws Exception {
        int gid = publish(account("13900001021", "pass1234"), "测试笔筒", 1);
        signUpAndLogIn("13900001022", "pass1234");
        GoodDetailActivity d = detail(gid);
        buy(d, null, 0);
        assertEquals("请选择规格", toast());
        latestDialog().dismiss();
        buy(d, "红色", 1);
        assertEquals("库存不足", toast());
        latestDialog().dismiss();
        buy(d, "红色", -1);
        TrueOrderActivity t = checkout(d);
        idleFor(200);
        t.findViewById(R.id.btn_think).performClick();
        assertEquals("请添加收货地址", toast());

        // An id 1000 past the product is unknown. After the "商品不存在" toast the started list is
        // drained, and the buttons must start nothing.
        GoodDetailActivity gone = start(GoodDetailActivity.class, new Intent().putExtra("goodId", gid + 1000));
        waitUntil(() -> toast().equals("商品不存在"));
        drain();
        for (int id : new int[]{R.id.bt_buy, R.id.ll_comment, R.id.av_share}) click(gone, id);
        assertNull(next());
    }

    @Test
    public void wrongPasswordWechatAndAlipayLeaveTheOrderUnpaid() throws Exception {
        int gid = publish(account("13900001031", "pass1234"), "测试茶杯", 5);
        buyer("13900001032");
        server.state().credit("13900001032", "100");
        GoodDetailActivity d = detail(gid);
        buy(d, "红色", 0);
        TrueOrderActivity t = checkout(d);
        waitUntil(() -> t.findViewById(R.id.layout_address).getVisibility() == View.VISIBLE);
        for (int rb : new int[]{R.id.rb_yue, R.id.rb_wechat, R.id.rb_alipay}) {
            Dialog before = latestDialog();
            t.findViewById(R.id.btn_think).performClick();
            // Waits for a dialog other than the previous one, so the lookups below act on this
            // round's dialog.
            waitUntil(() -> latestDialog() != before && latestDialog().findViewById(R.id.tv_ok) != null);
            latestDialog().findViewById(rb).performClick();
            latestDialog().findViewById(R.id.tv_ok).performClick();
            if (rb == R.id.rb_yue) ((EditText) latestDialog().findViewById(com.th.baselibrary.R.id.base_dialog_password)).setText("654321");
            waitUntil(() -> toast().equals(rb == R.id.rb_yue ? "支付密码错误" : rb == R.id.rb_wechat ? "请安装微信" : "支付取消"));
        }
        assertEquals(null, started(OrderSuccessActivity.class));
        // The token stored in preferences is the buyer logged in through the app.
        String orders = post("/api/mall/my/buy/order/list", "token", com.th.baselibrary.util.PreferenceManager.getInstance().spLoadString("token"));
        assertEquals(3, data(orders).getAsJsonArray("data").size());
        data(orders).getAsJsonArray("data").forEach(o -> assertEquals(0, o.getAsJsonObject().get("status").getAsInt()));
    }
}
