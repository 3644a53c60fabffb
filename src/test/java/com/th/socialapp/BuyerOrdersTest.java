/*
 * Drives the buyer's order screens under Robolectric against the test server. Each test seeds
 * accounts, goods and orders over the HTTP API, then builds every screen from the intent the
 * previous tap started, which `next()` hands back. It taps rows and dialogs by their visible text
 * and checks order status in `server.state()` and the last toast. Local helpers build a funded
 * buyer, push an order through pay, ship and receipt over the API, add pictures through the system
 * picker and file a return.
 */
package com.th.socialapp;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.th.socialapp.view.login.AllOrderActivity;
import com.th.socialapp.view.login.SendGoodsActivity;
import com.th.socialapp.view.login.fragment.AfterOrderListFragment;
import com.th.socialapp.view.login.fragment.GoodOrderFragment;
import com.th.socialapp.view.login.fragment.MyOrderListFragment;
import com.th.socialapp.view.login.order.AfterOrderActivity;
import com.th.socialapp.view.login.order.AfterOrderDeailActivity;
import com.th.socialapp.view.login.order.AfterOrderListActivity;
import com.th.socialapp.view.login.order.CommentOrderActivity;
import com.th.socialapp.view.login.order.IndexOrderDetailActivity;
import com.th.socialapp.view.login.order.LogisticsActivity;
import com.th.socialapp.view.login.store.GoodOrderDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My orders from the profile badges: pay by balance, cancel, confirm receipt, delete, the detail screens. */
public class BuyerOrdersTest extends AppTestBase {
    /**
     * Password for both the seller accounts and the buyers signed up through the app.
     */
    private static final String PW = "abc12345";

    /**
     * Opens the profile's first order badge, then cancels, deletes, pays by balance and confirms
     * receipt. The badge intent is reused so that each rebuilt AllOrderActivity starts from the
     * same extras.
     */
    @Test
    public void badgeOpensItsTabWherePayCancelReceiveAndDeleteWork() throws Exception {
        String seller = account("13800100001", PW);
        String buyer = buyer("13800100002");
        // Both orders are unpaid and told apart only by price. The first "取消订单" in the list is
        // expected to belong to the 30.00 order, and the status check on `cancelled` confirms
        // that.
        int paid = marketOrder(buyer, marketGoods(seller, "40.00"));
        int cancelled = marketOrder(buyer, marketGoods(seller, "30.00"));

        // Reaches the orders screen the way a user does: the "我的" tab, then the badge, whose
        // started intent must name AllOrderActivity.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        clickText(root(main), "我的");
        main.findViewById(R.id.layout_order_one).performClick();
        Intent badge = next();
        assertEquals(AllOrderActivity.class.getName(), badge.getComponent().getClassName());

        Activity orders = Robolectric.buildActivity(AllOrderActivity.class, badge).setup().get();
        Fragment unpaid = tab(orders, MyOrderListFragment.class, "待付款");
        waitUntil(() -> texts(unpaid.getView()).contains("去付款") && texts(unpaid.getView()).contains("旧书30.00"));
        clickText(unpaid.getView(), "取消订单");
        clickText(root(latestDialog()), "确定");
        // Cancelling finishes the orders activity, so a new one is built with an empty intent to
        // reach the "全部" tab and delete the cancelled row.
        waitUntil(orders::isFinishing);
        assertEquals(4, server.state().orderStatus(cancelled));
        orders = Robolectric.buildActivity(AllOrderActivity.class, new Intent()).setup().get();
        Fragment all = tab(orders, MyOrderListFragment.class, "全部");
        waitUntil(() -> texts(all.getView()).contains("已取消"));
        clickText(all.getView(), "删除");
        clickText(root(latestDialog()), "确定");
        // The row is gone once no "已取消" text is left in the list, since it was the only cancelled
        // order.
        waitUntil(() -> !texts(all.getView()).contains("已取消"));

        // Only the 40.00 order is left unpaid, so the first "去付款" pays `paid`.
        orders = Robolectric.buildActivity(AllOrderActivity.class, badge).setup().get();
        Fragment unpaid2 = tab(orders, MyOrderListFragment.class, "待付款");
        waitUntil(() -> texts(unpaid2.getView()).contains("去付款"));
        clickText(unpaid2.getView(), "去付款");
        // Picks balance (`rb_yue`) and confirms. Typing the six digits then submits on its own: no
        // further tap comes before the wait for the screen to finish.
        latestDialog().findViewById(R.id.rb_yue).performClick();
        clickText(root(latestDialog()), "确定支付");
        ((TextView) latestDialog().findViewById(R.id.base_dialog_password)).setText("123456");
        waitUntil(orders::isFinishing);
        assertEquals(1, server.state().orderStatus(paid));
        // After a successful payment the app starts the market order detail, which must show the
        // balance payment and the "待发货" state.
        Intent detail = next();
        assertEquals(IndexOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(IndexOrderDetailActivity.class, detail).setup().get();
        waitUntil(() -> texts(root(shown)).contains("余额支付"));
        assertTrue(texts(root(shown)).contains("待发货"));

        // The seller ships over the API (courier id 1, number SF100), so the order reaches "待收货"
        // without the seller's screens.
        ok(post("/api/market/my/sale/order/send", "token", seller, "id", "" + paid, "eid", "1", "exp_number", "SF100"));
        // A copy of the badge intent with state 3; the tab is still looked up by its "待收货" title.
        Intent received = new Intent(badge).putExtra("state", 3);
        orders = Robolectric.buildActivity(AllOrderActivity.class, received).setup().get();
        Fragment coming = tab(orders, MyOrderListFragment.class, "待收货");
        waitUntil(() -> texts(coming.getView()).contains("确认收货"));
        clickText(coming.getView(), "确认收货");
        // Confirming receipt shows no dialog here, so the test waits on the server status reaching
        // 3 instead of on a confirm step.
        waitUntil(() -> server.state().orderStatus(paid) == 3);

        // The detail is built straight from an `orderId` extra; once the order is received it
        // offers "删除订单", and deleting finishes the screen with a toast.
        Activity done = Robolectric.buildActivity(IndexOrderDetailActivity.class,
                new Intent().putExtra("orderId", paid)).setup().get();
        waitUntil(() -> texts(root(done)).contains("删除订单"));
        clickText(root(done), "删除订单");
        clickText(root(latestDialog()), "确定");
        waitUntil(done::isFinishing);
        assertEquals("删除成功", toast());
    }

    /**
     * Applies for a refund on a paid order with reason, text and two pictures. It then files three
     * returns and works the after-sales list: cancelling a mall return, shipping one, tracing one
     * and opening its detail.
     */
    @Test
    public void refundAndReturnAreAppliedFollowedByStateCancelledAndShown() throws Exception {
        String seller = account("13800100011", PW);
        String buyer = buyer("13800100012");
        // `refund` is only paid. The other three go through pay, ship and receipt; `dropped` is a
        // mall order, whose row is found by the text "新茶杯".
        int refund = marketOrder(buyer, marketGoods(seller, "20.00"));
        pay(buyer, refund);
        int sent = received(seller, buyer, marketOrder(buyer, marketGoods(seller, "25.00")));
        int later = received(seller, buyer, marketOrder(buyer, marketGoods(seller, "26.00")));
        int dropped = received(seller, buyer, mallOrder(buyer, mallGoods(seller)));

        // State 2 with the tab found by its "待发货" title, where paid but unshipped orders offer
        // "申请退款".
        Activity orders = Robolectric.buildActivity(AllOrderActivity.class, new Intent().putExtra("state", 2)).setup().get();
        Fragment waiting = tab(orders, MyOrderListFragment.class, "待发货");
        waitUntil(() -> texts(waiting.getView()).contains("申请退款"));
        clickText(waiting.getView(), "申请退款");
        Activity apply = Robolectric.buildActivity(AfterOrderActivity.class, next()).setup().get();
        waitUntil(() -> texts(root(apply)).contains("旧书20.00"));
        // `pickerOf` opens the reason picker; tapping "确定" keeps whichever reason is preselected.
        clickText(root(pickerOf(apply.findViewById(R.id.layout_reson))), "确定");
        ((TextView) apply.findViewById(R.id.et_shuom)).setText("不想要了");
        // The uploaded URLs live in a private comma-joined field, read by reflection. `addPicture`
        // only waits for the tile to appear, and the uploads finish later, so the wait needs two
        // entries before the form is submitted.
        java.lang.reflect.Field uploaded = AfterOrderActivity.class.getDeclaredField("imgeUrls");
        uploaded.setAccessible(true);
        addPicture(apply);
        addPicture(apply);
        waitUntil(() -> uploaded.get(apply).toString().split(",").length == 2);
        apply.findViewById(R.id.btn_commit).performClick();
        waitUntil(apply::isFinishing);
        // The server must record status 4 for the refunded order, and its after-sales entry must
        // carry both image URLs.
        assertEquals(4, server.state().orderStatus(refund));
        assertEquals("申请已提交", toast());
        String applied = post("/api/market/my/buy/aftersale/list", "token", buyer);
        assertEquals(2, data(applied).getAsJsonArray("data").get(0).getAsJsonObject().get("images").getAsString().split(",").length);

        // Only `sent` gets a tracking number; the other two stay "待退货" so they can be cancelled
        // and shipped below.
        returnWith(sent, "SF300");
        returnWith(later, "");
        returnWith(dropped, "");

        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        clickText(root(main), "我的");
        // The fifth badge opens the after-sales list.
        main.findViewById(R.id.layout_order_five).performClick();
        Activity after = Robolectric.buildActivity(AfterOrderListActivity.class, next()).setup().get();
        Fragment toReturn = tab(after, AfterOrderListFragment.class, "待退货");
        waitUntil(() -> texts(toReturn.getView()).contains("新茶杯"));
        android.support.v7.widget.RecyclerView returns = toReturn.getView().findViewById(R.id.rv_list);
        // Two rows are waiting (`later` and `dropped`) in no fixed order, so the mall row is
        // picked by its text.
        View mallRow = texts(returns.getChildAt(0)).contains("新茶杯") ? returns.getChildAt(0) : returns.getChildAt(1);
        mallRow.performClick();
        Activity mallDetail = Robolectric.buildActivity(AfterOrderDeailActivity.class, next()).setup().get();
        waitUntil(() -> texts(root(mallDetail)).contains("新茶杯") && texts(root(mallDetail)).contains("待退货"));
        // The row view is tapped again after the detail screen was built, since the list fragment
        // is still live behind it. The cancelled mall order must then end at status 3 on the
        // server.
        clickText(mallRow, "取消交易");
        clickText(root(latestDialog()), "确定");
        waitUntil(() -> !texts(toReturn.getView()).contains("新茶杯"));
        assertEquals(3, server.state().orderStatus(dropped));
        // `later` is now the only row offering "去发货". The send screen is filled only after its
        // return address has loaded, and "YTO" plus the order id gives a number unique to this
        // order.
        clickText(toReturn.getView(), "去发货");
        Activity send = Robolectric.buildActivity(SendGoodsActivity.class, next()).setup().get();
        waitUntil(() -> !text(send, R.id.tv_my_address).isEmpty());
        clickText(root(pickerOf(send.findViewById(R.id.layout_company))), "确定");
        ((TextView) send.findViewById(R.id.et_number)).setText("YTO" + later);
        send.findViewById(R.id.btn_commit).performClick();
        waitUntil(send::isFinishing);

        ((android.support.v4.view.ViewPager) after.findViewById(R.id.vp)).setCurrentItem(2);
        Fragment coming = tab(after, AfterOrderListFragment.class, "待收货");
        waitUntil(() -> texts(coming.getView()).contains("旧书25.00") && texts(coming.getView()).contains("旧书26.00"));
        clickText(coming.getView(), "查看物流");
        Activity trace = Robolectric.buildActivity(LogisticsActivity.class, next()).setup().get();
        // The trace text comes from the test server's logistics answer for the SF courier.
        waitUntil(() -> texts(root(trace)).contains("【SF】快件已揽收"));
        ((android.support.v7.widget.RecyclerView) coming.getView().findViewById(R.id.rv_list)).getChildAt(0).performClick();
        Activity detail = Robolectric.buildActivity(AfterOrderDeailActivity.class, next()).setup().get();
        waitUntil(() -> texts(root(detail)).contains("退货退款"));
        assertTrue(texts(root(detail)).contains("待收货"));
    }

    /**
     * Pays a mall order by balance after a wrong password, cancels the other from its detail
     * screen, then deletes it from the mall's "全部" list.
     */
    @Test
    public void mallOrderIsPaidOnTheMallPageAfterAWrongPasswordCancelledInItsDetailAndDeletedFromTheList() throws Exception {
        String seller = account("13800100031", PW);
        String buyer = buyer("13800100032");
        int pid = mallGoods(seller);
        int paid = mallOrder(buyer, pid);
        // Both orders are for the same product, so either row in the unpaid list can be the one
        // that gets paid.
        int cancelled = mallOrder(buyer, pid);

        // Page 1 holds the mall order fragments (GoodOrderFragment); the market fragments are on
        // page 0.
        Activity orders = Robolectric.buildActivity(AllOrderActivity.class, new Intent().putExtra("state", 1)).setup().get();
        ((android.support.v4.view.ViewPager) orders.findViewById(R.id.vp)).setCurrentItem(1);
        Fragment unpaid = tab(orders, GoodOrderFragment.class, "待付款");
        waitUntil(() -> texts(unpaid.getView()).contains("去付款"));
        // A wrong password only brings the toast and leaves the row unpaid, so the second call
        // pays the same first row.
        payFirst(unpaid, "654321");
        waitUntil(() -> "支付密码错误".equals(toast()));
        payFirst(unpaid, "123456");
        waitUntil(orders::isFinishing);
        Intent detail = next();
        assertEquals(GoodOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, server.state().orderStatus(detail.getIntExtra("orderId", 0)));

        // Which order was paid depends on list order, so the unpaid one is the other id. Example:
        // if the detail shows `paid`, `cancelled` is opened, and the reverse.
        Intent unpaidDetail = new Intent().putExtra("orderId", detail.getIntExtra("orderId", 0) == paid ? cancelled : paid);
        Activity shown = Robolectric.buildActivity(GoodOrderDetailActivity.class, unpaidDetail).setup().get();
        waitUntil(() -> texts(root(shown)).contains("待付款"));
        assertEquals("去付款", text(shown, R.id.tv_submit_type1));
        assertEquals("取消订单", text(shown, R.id.tv_submit_type2));
        shown.findViewById(R.id.tv_submit_type2).performClick();
        clickText(root(latestDialog()), "确定");
        // The cancellation may show on the screen or only as a toast, so either is accepted. A
        // cancelled mall order is checked against status 6, not the 4 used for market orders
        // above.
        waitUntil(() -> texts(root(shown)).contains("订单已取消") || "订单已取消".equals(toast()));
        assertEquals(6, server.state().orderStatus(unpaidDetail.getIntExtra("orderId", 0)));
        // Reopened, a cancelled order shows none of its three action buttons.
        Activity closed = Robolectric.buildActivity(GoodOrderDetailActivity.class, unpaidDetail).setup().get();
        waitUntil(() -> texts(root(closed)).contains("新茶杯"));
        for (int button : new int[]{R.id.tv_submit_type1, R.id.tv_submit_type2, R.id.tv_submit_type3}) {
            assertEquals(View.GONE, closed.findViewById(button).getVisibility());
        }

        // Deleted from the mall's 全部 list, the order leaves the list and the orders screen stays.
        Activity all = Robolectric.buildActivity(AllOrderActivity.class, new Intent()).setup().get();
        ((android.support.v4.view.ViewPager) all.findViewById(R.id.vp)).setCurrentItem(1);
        android.view.ViewGroup rows = tab(all, GoodOrderFragment.class, "全部").getView().findViewById(R.id.rv_list);
        waitUntil(() -> texts(rows).contains("已取消"));
        // Only the cancelled row gets "删除" tapped, which is why a single confirm follows.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains("已取消")) clickText(rows.getChildAt(i), "删除");
        }
        clickText(root(latestDialog()), "确定");
        waitUntil(() -> !texts(rows).contains("已取消"));
        // Unlike cancelling from the unpaid tab, deleting leaves the orders screen open.
        assertFalse(all.isFinishing());
    }

    /**
     * Starts a balance payment on the first unpaid row; entering the password submits it. It does
     * not wait, so the caller waits on the toast or on the screen finishing.
     */
    private static void payFirst(Fragment list, String password) {
        clickText(list.getView(), "去付款");
        latestDialog().findViewById(R.id.rb_yue).performClick();
        clickText(root(latestDialog()), "确定支付");
        ((TextView) latestDialog().findViewById(R.id.base_dialog_password)).setText(password);
    }

    /**
     * With 11 unpaid orders, the first page holds 10. Overscrolling loads page 2 (11 rows), and a
     * pull refresh replaces the list with page 1 again (10 rows).
     */
    @Test
    public void stateTabPagesTenOrdersAtATimeAndAPullStartsAgainAtPageOne() throws Exception {
        String seller = account("13800100041", PW);
        String buyer = buyer("13800100042");
        // Prices run 10.00 to 20.00, one goods item per order.
        for (int i = 0; i < 11; i++) marketOrder(buyer, marketGoods(seller, (10 + i) + ".00"));
        Activity orders = Robolectric.buildActivity(AllOrderActivity.class, new Intent().putExtra("state", 1)).setup().get();
        Fragment unpaid = tab(orders, MyOrderListFragment.class, "待付款");
        android.support.v7.widget.RecyclerView list = unpaid.getView().findViewById(R.id.rv_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        com.scwang.smartrefresh.layout.SmartRefreshLayout srl = unpaid.getView().findViewById(R.id.srl);
        // An unconsumed downward nested scroll of 50 px at the list's end is what triggers the
        // load-more.
        srl.onNestedScroll(list, 0, 0, 0, 50);
        waitUntil(() -> list.getAdapter().getItemCount() == 11);
        srl.autoRefresh();
        // Gives the refresh time to start; until it does, the count is still 11.
        idleFor(300);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
    }

    /** A return with courier and number (the first courier) from the 全部 tab's 申请售后; an empty number leaves it 待退货. */
    private void returnWith(int order, String number) throws Exception {
        // `type` 1 opens the apply screen as a return, which shows "退货退款" once the order has
        // loaded.
        Activity apply = Robolectric.buildActivity(AfterOrderActivity.class,
                new Intent().putExtra("orderId", order).putExtra("type", 1)).setup().get();
        waitUntil(() -> texts(root(apply)).contains("退货退款"));
        // Confirms the courier picker with its preselected first entry.
        clickText(root(pickerOf(apply.findViewById(R.id.ed_company))), "确定");
        ((TextView) apply.findViewById(R.id.et_number)).setText(number);
        apply.findViewById(R.id.btn_commit).performClick();
        waitUntil(apply::isFinishing);
    }

    /**
     * Comments on a received mall order. An empty text is refused, and a picture whose upload
     * fails is not kept. The star count and the picture are then checked in the product's comment
     * list.
     */
    @Test
    public void receivedMallOrderIsCommentedWithTextAndPicture() throws Exception {
        String seller = account("13800100021", PW);
        String buyer = buyer("13800100022");
        int product = mallGoods(seller);
        int order = received(seller, buyer, mallOrder(buyer, product));
        // State 4 with the "待评价" tab, where received orders offer "去评价".
        Activity orders = Robolectric.buildActivity(AllOrderActivity.class, new Intent().putExtra("state", 4)).setup().get();
        Fragment toComment = tab(orders, GoodOrderFragment.class, "待评价");
        waitUntil(() -> texts(toComment.getView()).contains("去评价"));
        clickText(toComment.getView(), "去评价");
        Activity comment = Robolectric.buildActivity(CommentOrderActivity.class, next()).setup().get();
        comment.findViewById(R.id.btn_submit).performClick();
        // The empty-content check runs before any network call, so the toast is read at once.
        assertEquals("评价内容不能为空！", toast());
        addPicture(comment);
        com.th.socialapp.networking.Url.baseUrl = "http://127.0.0.1:1"; // the network is down for the next upload
        pick(comment, image("again"));
        waitUntil(() -> "图片上传失败".equals(toast()));
        // The base URL is restored before the tile count is checked, so the later upload and
        // submit reach the server.
        com.th.socialapp.networking.Url.baseUrl = server.baseUrl();
        assertEquals(1, ((android.support.v7.widget.RecyclerView) comment.findViewById(R.id.recyclerView_banner)).getAdapter().getItemCount());
        addPicture(comment);
        ((TextView) comment.findViewById(R.id.edit_comment)).setText("质量很好");
        ((android.view.ViewGroup) comment.findViewById(R.id.rating)).getChildAt(3).performClick();
        comment.findViewById(R.id.btn_submit).performClick();
        waitUntil(comment::isFinishing);
        assertEquals("评价成功", toast());
        assertEquals(4, server.state().orderStatus(order));
        // The first comment listed for the product must be this one, with one picture.
        JsonObject posted = data(post("/api/mall/goods/comments/list", "gid", "" + product)).getAsJsonObject("list")
                .getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("4", posted.get("star").getAsString());
        assertEquals(1, posted.getAsJsonArray("images").size());
    }

    /** Taps the add tile (the last) and hands back one new picture from the system picker; waits for it to show. */
    private static void addPicture(Activity a) throws Exception {
        // The grid ends with the add tile. The file is named after the current count, so each
        // picture is a distinct file.
        android.support.v7.widget.RecyclerView grid = a.findViewById(R.id.recyclerView_banner);
        int tiles = grid.getAdapter().getItemCount();
        pick(a, image("pick" + tiles));
        // The wait ends once the adapter has one more item than before.
        waitUntil(() -> grid.getAdapter().getItemCount() == tiles + 1);
    }

    /**
     * Taps the thumbnail of the last grid item to launch the picker. It then answers Robolectric's
     * recorded result request with RESULT_OK and the file's URI, as a system picker would.
     */
    private static void pick(Activity a, java.io.File file) {
        android.support.v7.widget.RecyclerView grid = a.findViewById(R.id.recyclerView_banner);
        grid.getChildAt(grid.getAdapter().getItemCount() - 1).findViewById(R.id.img_thumb).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(file)));
    }

    /** A buyer (signed up and in through the app), with an address, a pay password and a seeded balance. */
    private static String buyer(String phone) throws Exception {
        // `readyToPay` gives back the app's token. The 500 balance is set directly in the server
        // state, keyed by phone, so every balance payment in these tests is covered.
        String token = readyToPay(signUpAndLogIn(phone, PW), phone);
        server.state().credit(phone, "500");
        return token;
    }

    /** Pays, ships (first courier) and confirms receipt over the server API. */
    private static int received(String seller, String buyer, int order) throws Exception {
        pay(buyer, order);
        // `ok` checks that each call succeeded. The order id is reused as the tracking number,
        // making it unique.
        ok(post("/api/market/my/sale/order/send", "token", seller, "id", "" + order, "eid", "1", "exp_number", "SF" + order));
        ok(post("/api/market/my/buy/order/received", "token", buyer, "id", "" + order));
        return order;
    }

}
