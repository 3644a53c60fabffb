package com.th.socialapp;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.th.socialapp.view.index.fragment.PeronalFragment;
import com.th.socialapp.view.login.AllOrderActivity;
import com.th.socialapp.view.login.fragment.MyOrderListFragment;
import com.th.socialapp.view.login.order.IndexOrderDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My orders from the profile badges: pay by balance, cancel, confirm receipt, delete, the detail screens. */
public class BuyerOrdersTest extends AppTestBase {
    private static final String PW = "abc12345";

    @Test
    public void badgeOpensItsTabWherePayCancelReceiveAndDeleteWork() throws Exception {
        String seller = seller("13800100001");
        String buyer = buyer("13800100002");
        int paid = marketOrder(buyer, marketGoods(seller, "40.00"));
        int cancelled = marketOrder(buyer, marketGoods(seller, "30.00"));

        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        clickText(main.getWindow().getDecorView(), "我的");
        main.findViewById(R.id.layout_order_one).performClick();
        Intent badge = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AllOrderActivity.class.getName(), badge.getComponent().getClassName());

        Activity orders = Robolectric.buildActivity(AllOrderActivity.class, badge).setup().get();
        Fragment unpaid = tab(orders, MyOrderListFragment.class, "待付款");
        waitUntil(() -> texts(unpaid.getView()).contains("去付款") && texts(unpaid.getView()).contains("旧书30.00"));
        clickText(unpaid.getView(), "取消订单");
        clickText(latestDialog().getWindow().getDecorView(), "确定");
        waitUntil(orders::isFinishing);
        assertEquals(4, server.state().orderStatus(cancelled));

        orders = Robolectric.buildActivity(AllOrderActivity.class, badge).setup().get();
        Fragment unpaid2 = tab(orders, MyOrderListFragment.class, "待付款");
        waitUntil(() -> texts(unpaid2.getView()).contains("去付款"));
        clickText(unpaid2.getView(), "去付款");
        latestDialog().findViewById(R.id.rb_yue).performClick();
        clickText(latestDialog().getWindow().getDecorView(), "确定支付");
        ((TextView) latestDialog().findViewById(R.id.base_dialog_password)).setText("123456");
        waitUntil(orders::isFinishing);
        assertEquals(1, server.state().orderStatus(paid));
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(IndexOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(IndexOrderDetailActivity.class, detail).setup().get();
        waitUntil(() -> texts(shown.getWindow().getDecorView()).contains("余额支付"));
        assertTrue(texts(shown.getWindow().getDecorView()).contains("待发货"));

        ok(post("/api/market/my/sale/order/send", "token", seller, "id", "" + paid, "eid", "1", "exp_number", "SF100"));
        Intent received = new Intent(badge).putExtra("state", 3);
        orders = Robolectric.buildActivity(AllOrderActivity.class, received).setup().get();
        Fragment coming = tab(orders, MyOrderListFragment.class, "待收货");
        waitUntil(() -> texts(coming.getView()).contains("确认收货"));
        clickText(coming.getView(), "确认收货");
        waitUntil(() -> server.state().orderStatus(paid) == 3);

        Activity done = Robolectric.buildActivity(IndexOrderDetailActivity.class,
                new Intent().putExtra("orderId", paid)).setup().get();
        waitUntil(() -> texts(done.getWindow().getDecorView()).contains("删除订单"));
        clickText(done.getWindow().getDecorView(), "删除订单");
        clickText(latestDialog().getWindow().getDecorView(), "确定");
        waitUntil(done::isFinishing);
        assertEquals("删除成功", toast());
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    /** The fragment of that class whose tab has that title, searched through nested pagers. */
    private static Fragment tab(Activity a, Class<?> cls, String title) throws Exception {
        Fragment[] found = new Fragment[1];
        waitUntil(() -> (found[0] = find(((FragmentActivity) a).getSupportFragmentManager(), cls, title)) != null
                && found[0].getView() != null);
        return found[0];
    }

    private static Fragment find(FragmentManager fm, Class<?> cls, String title) {
        for (Fragment f : fm.getFragments()) {
            if (f == null) continue;
            if (f.getClass() == cls && f.getArguments() != null && title.equals(f.getArguments().getString("title"))) return f;
            Fragment inner = find(f.getChildFragmentManager(), cls, title);
            if (inner != null) return inner;
        }
        return null;
    }

    private static JsonObject ok(String body) {
        JsonObject o = new JsonParser().parse(body).getAsJsonObject();
        assertEquals(body, 200, o.get("code").getAsInt());
        return o;
    }

    private static int id(String body) {
        return ok(body).getAsJsonObject("data").get("id").getAsInt();
    }

    private static String seller(String phone) throws Exception {
        post("/api/getMobileCode", "type", "1", "phone", phone);
        post("/api/auth/register", "phone", phone, "code", server.smsCode(phone), "password", PW, "password_confirmation", PW);
        String token = ok(post("/api/auth/login", "phone", phone, "password", PW)).getAsJsonObject("data").get("token").getAsString();
        ok(post("/api/user/identify/checkIn", "token", token, "realname", "卖家", "idcode", "110101199001011234"));
        return token;
    }

    /** Signs the buyer up and in through the app, with an address, a pay password and a seeded balance. */
    private static String buyer(String phone) throws Exception {
        String token = signUpAndLogIn(phone, PW);
        ok(post("/api/user/address/save", "token", token, "name", "买家", "phone", phone, "province", "广东省",
                "city", "深圳市", "area", "南山区", "address", "科技园一号楼"));
        post("/api/getMobileCode", "type", "1", "phone", phone);
        ok(post("/api/user/paypass/edit", "token", token, "phone", phone, "paypass", "123456",
                "paypass_confirmation", "123456", "code", server.smsCode(phone)));
        server.state().credit(phone, "500");
        return token;
    }

    private static int marketGoods(String seller, String price) throws Exception {
        return id(post("/api/market/goods/publish", "token", seller, "desc", "旧书" + price, "price", price,
                "images", "/img/4a90d9.png", "cid", "11"));
    }

    private static int marketOrder(String buyer, int gid) throws Exception {
        int aid = id(post("/api/user/address/default", "token", buyer));
        return id(post("/api/market/order/create", "token", buyer, "gid", "" + gid, "aid", "" + aid));
    }
}
