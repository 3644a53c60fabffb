/*
 * Drives the seller-side order and after-sale screens with Robolectric, while setting up orders,
 * payments and after-sale requests through server API calls. Each test logs a verified seller into
 * the app, creates a buyer over the API with buyer(), and builds orders from the seller's goods.
 * It then opens the 我的 tab of MainActivity and builds each further screen from the intent returned
 * by next(), reaching tab fragments with tab(). Outcomes are checked in the UI, through toasts,
 * and against server.state() for order statuses and balances.
 */
package com.th.socialapp;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.th.socialapp.view.index.ImIndexOrderActivity;
import com.th.socialapp.bean.GoodMode;
import com.th.socialapp.view.login.AllOutOrderActivity;
import com.th.socialapp.view.login.OutOrderDetailActivity;
import com.th.socialapp.view.login.fragment.OutGoodOrderListFragment;
import com.th.socialapp.view.login.fragment.OutOrderListFragment;
import com.th.socialapp.view.login.order.LogisticsActivity;
import com.th.socialapp.view.login.order.OrderSendActivity;
import com.th.socialapp.view.login.fragment.AfterOrderManageListFragment;
import com.th.socialapp.view.login.store.StoreAfterOrderListFragment;
import com.th.socialapp.view.login.store.StoreAfterAllOrderListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Sold orders: change the price, contact the buyer, ship, logistics; the seller's after-sale lists. */
public class SellerOrdersTest extends AppTestBase {
    /**
     * One password for every account in these tests.
     */
    private static final String PW = "abc12345";

    @Test
    public void soldOrdersArePricedShippedTrackedAndTheBuyerContacted() throws Exception {
        String seller = verify(signUpAndLogIn("13800200001", PW));
        String buyer = buyer("13800200002");
        // Two market orders: one stays unpaid at 50.00, and one is paid at 60.00 so it can be
        // shipped.
        int unpaid = marketOrder(buyer, marketGoods(seller, "50.00"));
        int paid = marketOrder(buyer, marketGoods(seller, "60.00"));
        pay(buyer, paid);
        int mall = mallOrder(buyer, mallGoods(seller));
        pay(buyer, mall);

        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        clickText(root(main), "我的");
        main.findViewById(R.id.layout_reorder_one).performClick();
        Activity sold = Robolectric.buildActivity(AllOutOrderActivity.class, next()).setup().get();
        // The 全部 tab of market orders lists both orders, so it shows the repricing button and the
        // shipping button at once.
        Fragment all = tab(sold, OutOrderListFragment.class, "全部");
        waitUntil(() -> texts(all.getView()).contains("更改售价") && texts(all.getView()).contains("立即发货"));

        clickText(all.getView(), "更改售价");
        // Confirming with the price field empty is refused before any request is made.
        clickText(root(latestDialog()), "确定");
        assertEquals("内容不能为空", toast());
        clickText(all.getView(), "更改售价");
        ((TextView) latestDialog().findViewById(R.id.et_content)).setText("45.00");
        clickText(root(latestDialog()), "确定");
        // The list reloads with the new price, so the wait ends only once 45.00 is on screen.
        waitUntil(() -> texts(all.getView()).contains("45.00"));

        clickText(all.getView(), "联系买家");
        Intent chat = next();
        assertEquals(ImIndexOrderActivity.class.getName(), chat.getComponent().getClassName());
        // The buyer's id is read from the user information API, to check it against the GoodMode
        // the chat screen receives.
        int buyerId = ok(post("/api/user/information", "token", buyer)).getAsJsonObject("data").getAsJsonObject("user").get("id").getAsInt();
        assertEquals(buyerId, ((GoodMode) chat.getSerializableExtra("good")).getUserId());

        clickText(all.getView(), "立即发货");
        Intent shipping = next();
        // The first call builds the shipping screen and submits an empty number, which is refused;
        // the second builds a fresh screen from the same intent.
        ship(shipping, "");
        assertEquals("内容不能为空", toast());
        Activity send = ship(shipping, "ZTO" + paid);
        waitUntil(send::isFinishing);
        // server.state() records status 2 for the order once it has shipped.
        assertEquals(2, server.state().orderStatus(paid));
        // A hand-built intent with only orderId reopens the shipping screen. Shipping the same
        // order again is refused, and the screen stays open.
        Activity again = ship(new Intent().putExtra("orderId", paid), "ZTO" + paid);
        waitUntil(() -> "订单不是待发货状态".equals(toast()));
        assertTrue(!again.isFinishing());

        ((ViewPager) all.getParentFragment().getView().findViewById(R.id.vp)).setCurrentItem(3);
        Fragment sent = tab(sold, OutOrderListFragment.class, "待收货");
        waitUntil(() -> texts(sent.getView()).contains("查看物流"));
        clickText(sent.getView(), "查看物流");
        Activity trace = Robolectric.buildActivity(LogisticsActivity.class, next()).setup().get();
        waitUntil(() -> texts(root(trace)).contains("【顺丰速运】快件已揽收"));
        ((android.support.v7.widget.RecyclerView) sent.getView().findViewById(R.id.rv_list)).getChildAt(0).performClick();
        Activity detail = Robolectric.buildActivity(OutOrderDetailActivity.class, next()).setup().get();
        waitUntil(() -> texts(root(detail)).contains("旧书60.00"));

        Fragment coming = tab(sold, OutOrderListFragment.class, "待付款");
        // The unpaid order is paid over the API, so a price change sent from this tab is refused
        // because only unpaid orders can be repriced.
        ok(post("/api/market/order/pay", "token", buyer, "id", "" + unpaid, "type", "1", "paypass", "123456"));
        waitUntil(() -> texts(coming.getView()).contains("更改售价"));
        clickText(coming.getView(), "更改售价");
        ((TextView) latestDialog().findViewById(R.id.et_content)).setText("40.00");
        clickText(root(latestDialog()), "确定");
        waitUntil(() -> "只有待付款的订单可以改价".equals(toast()));

        ((ViewPager) sold.findViewById(R.id.vp)).setCurrentItem(1);
        Fragment mallAll = tab(sold, OutGoodOrderListFragment.class, "全部");
        waitUntil(() -> texts(mallAll.getView()).contains("立即发货"));
        clickText(mallAll.getView(), "立即发货");
        Activity mallSend = ship(next(), "YTO" + mall);
        waitUntil(mallSend::isFinishing);
        assertEquals(2, server.state().orderStatus(mall));
    }

    @Test
    public void sellerSeesMallAfterSaleRequestsByState() throws Exception {
        String seller = verify(signUpAndLogIn("13800200011", PW));
        String buyer = buyer("13800200012");
        int mall = mallOrder(buyer, mallGoods(seller));
        pay(buyer, mall);
        // The buyer opens an after-sale request over the API, so the seller's lists have something
        // to show.
        ok(post("/api/market/my/buy/aftersale/apply", "token", buyer, "id", "" + mall, "type", "1", "reason", "1", "explain", ""));

        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        clickText(root(main), "我的");
        main.findViewById(R.id.layout_reorder_two).performClick();
        Activity after = Robolectric.buildActivity(StoreAfterAllOrderListActivity.class, next()).setup().get();
        ((ViewPager) after.findViewById(R.id.vp)).setCurrentItem(1);
        Fragment mallFirst = tab(after, StoreAfterOrderListFragment.class, "全部");
        ((ViewPager) mallFirst.getParentFragment().getView().findViewById(R.id.vp)).setCurrentItem(2);
        Fragment toReturn = tab(after, StoreAfterOrderListFragment.class, "待退货");
        waitUntil(() -> texts(toReturn.getView()).contains("新茶杯") && texts(toReturn.getView()).contains("待退货"));
    }

    @Test
    public void sellerReceivesTheReturnFromItsStateTabAndTheBuyerIsRefunded() throws Exception {
        String seller = verify(signUpAndLogIn("13800200021", PW));
        String buyer = buyer("13800200022");
        // One mall order and one market order at 81.00, both paid and then shipped by the seller
        // over the API.
        int[] orders = {mallOrder(buyer, mallGoods(seller)), marketOrder(buyer, marketGoods(seller, "81.00"))};
        for (int i = 0; i < 2; i++) {
            pay(buyer, orders[i]);
            ok(post("/api/market/my/sale/order/send", "token", seller, "id", "" + orders[i], "eid", "1", "exp_number", "SF" + orders[i]));
        }
        int early = ok(post("/api/market/my/buy/aftersale/apply", "token", buyer, "id", "" + orders[1], "type", "1", "reason", "2",
                "explain", "")).getAsJsonObject("data").get("id").getAsInt();
        // The request on the market order carries no return courier, so the seller cannot mark it
        // received.
        assertTrue(post("/api/market/my/sale/aftersale/received", "token", seller, "id", "" + early).contains("买家尚未寄回商品"));
        // The request on the mall order includes a courier id and a tracking number, which puts it
        // on the seller's 待收货 tab.
        int returned = ok(post("/api/market/my/buy/aftersale/apply", "token", buyer, "id", "" + orders[0], "type", "1", "reason", "2",
                "explain", "有划痕", "eid", "2", "exp_number", "ZTO" + orders[0])).getAsJsonObject("data").get("id").getAsInt();

        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        clickText(root(main), "我的");
        main.findViewById(R.id.layout_reorder_two).performClick();
        Activity after = Robolectric.buildActivity(StoreAfterAllOrderListActivity.class, next()).setup().get();
        Fragment first = tab(after, AfterOrderManageListFragment.class, "全部");
        ((ViewPager) first.getParentFragment().getView().findViewById(R.id.vp)).setCurrentItem(3);
        Fragment coming = tab(after, AfterOrderManageListFragment.class, "待收货");
        waitUntil(() -> texts(coming.getView()).contains("新茶杯"));
        // The market order's request was never sent back, so it stays off this tab.
        assertTrue(!texts(coming.getView()).contains("旧书81.00"));
        ((android.support.v7.widget.RecyclerView) coming.getView().findViewById(R.id.rv_list)).getChildAt(0).performClick();
        Activity detail = Robolectric.buildActivity(OutOrderDetailActivity.class, next()).setup().get();
        waitUntil(() -> texts(root(detail)).contains("新茶杯"));
        clickText(coming.getView(), "确认收货");
        clickText(root(latestDialog()), "确定");
        waitUntil(() -> !texts(coming.getView()).contains("新茶杯"));
        // The buyer started with 500. Receiving the return refunds the mall order, so only the
        // 81.00 market order stays paid: 500 - 81 = 419.00.
        assertEquals("419.00", server.state().balance("13800200022"));
        assertTrue(post("/api/user/wallet/bills", "token", buyer, "type", "0").contains("退款：新茶杯"));
        assertEquals(7, server.state().orderStatus(orders[0]));
        // Both the order status and the after-sale status are read back from the server after the
        // return is received.
        assertEquals(4, ok(post("/api/market/my/buy/aftersale/detail", "token", buyer, "id", "" + returned))
                .getAsJsonObject("data").get("status").getAsInt());
    }

    /** Opens OrderSendActivity with the intent its caller built, picks the first courier and submits the number. */
    private static Activity ship(Intent intent, String number) throws Exception {
        // Returns without waiting, so callers check either a toast or isFinishing.
        Activity send = Robolectric.buildActivity(OrderSendActivity.class, intent).setup().get();
        clickText(root(pickerOf(send.findViewById(R.id.layout_company))), "确定");
        ((TextView) send.findViewById(R.id.et_number)).setText(number);
        send.findViewById(R.id.btn_commit).performClick();
        return send;
    }

    /** A buyer (over the server API), with an address, a pay password and a seeded balance. */
    private static String buyer(String phone) throws Exception {
        // Makes an account over the API, sets it up to pay, then credits 500. That starting
        // balance is what the refund test's 419.00 is worked out from.
        String token = readyToPay(register(phone, PW), phone);
        server.state().credit(phone, "500");
        return token;
    }

}
