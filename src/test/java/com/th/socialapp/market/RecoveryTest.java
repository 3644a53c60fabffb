/*
 * Tests the recovery flow for listings published with type 1. One offer is declined from the
 * waiting tab. The other is opened, and the test checks that the list row and the detail screen
 * start the send screen with the same orderId. That item is then shipped with a tracking number
 * and a courier chosen on a wheel picker. The server's acquisition detail is checked after each
 * step, and the shipped item must then show on the awaiting-inspection tab and on its detail
 * screen.
 */
package com.th.socialapp.market;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.th.socialapp.R;
import com.th.socialapp.view.login.SendGoodsActivity;
import com.th.socialapp.view.login.WaitRecoverActivity;
import com.th.socialapp.view.login.good.RecoverGoodDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Items offered to the platform's recovery: list by status, detail, ship with a courier and number. */
public class RecoveryTest extends MarketTestBase {

    /**
     * Depth-first search of the view tree that returns the first NumberPicker it meets, or null
     * when the tree has none.
     */
    private static NumberPicker wheel(View v) {
        if (v instanceof NumberPicker) return (NumberPicker) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                NumberPicker p = wheel(((ViewGroup) v).getChildAt(i));
                if (p != null) return p;
            }
        }
        return null;
    }

    @Test
    public void recoveryItemIsListedOpenedAndShippedWithACourier() throws Exception {
        String token = MyListingsTest.seller("13810000051");
        // The saved address is what the send screen later shows as the sender's name.
        address(token, "回寄人");
        int gid = publish(token, "回收旧手机H", "300", 11, 1);
        int dropped = publish(token, "回收旧手机J", "200", 11, 1);

        WaitRecoverActivity recover = Robolectric.buildActivity(WaitRecoverActivity.class,
                MyListingsTest.fromProfile(R.id.layout_public_two)).setup().get();
        RecyclerView waiting = MyListingsTest.tab(recover, "待确认");
        waitUntil(() -> rows(waiting).toString().contains("回收旧手机J"));
        // tv_submit_type2 on a waiting row declines the offer once the latest dialog is confirmed;
        // the server then reports status 4 and the row leaves the list.
        clickInRow(waiting, "回收旧手机J", R.id.tv_submit_type2);
        clickText(root(latestDialog()), "确定");
        waitUntil(() -> !rows(waiting).toString().contains("回收旧手机J") && rows(waiting).toString().contains("回收旧手机H"));
        assertEquals(4, data(post("/api/market/my/goods/acquisition/detail", "token", token, "id", "" + dropped)).get("status").getAsInt());
        clickInRow(waiting, "回收旧手机H", R.id.tv_submit_type1);
        // Only kept to compare its orderId with the one the detail screen passes, showing both
        // routes ship the same order.
        Intent fromList = next();
        clickRowWith(waiting, "回收旧手机H");
        RecoverGoodDetailActivity detail = Robolectric.buildActivity(RecoverGoodDetailActivity.class, next()).setup().get();
        waitUntil(() -> text(detail, R.id.tv_state).equals("待确认"));
        assertEquals("去发货", text(detail, R.id.tv_submit_type1));
        click(detail, R.id.tv_submit_type1);
        Intent toSend = next();
        assertEquals(fromList.getIntExtra("orderId", -1), toSend.getIntExtra("orderId", -2));

        SendGoodsActivity send = Robolectric.buildActivity(SendGoodsActivity.class, toSend).setup().get();
        // The send form loads both the seller's saved address and the platform's receiving name,
        // so both are awaited.
        waitUntil(() -> text(send, R.id.tv_my_name).equals("回寄人") && text(send, R.id.tv_name).equals("平台回收中心"));
        click(send, R.id.btn_commit);
        // Checks run in order: an empty tracking number is refused at once, while the
        // missing-courier toast is awaited.
        assertEquals("内容不能为空", toast());
        ((TextView) send.findViewById(R.id.et_number)).setText("ZT123456789");
        click(send, R.id.btn_commit);
        waitUntil(() -> "请选择快递公司".equals(toast()));
        assertFalse(send.isFinishing());

        Dialog picker = pickerOf(send.findViewById(R.id.layout_company));
        // Setting the wheel to 1 and confirming selects "中通快递", as the next assert shows on
        // tv_company.
        wheel(root(picker)).setValue(1);
        clickText(root(picker), "确定");
        assertEquals("中通快递", text(send, R.id.tv_company));
        click(send, R.id.btn_commit);
        waitUntil(send::isFinishing);

        JsonObject g = data(post("/api/market/my/goods/acquisition/detail", "token", token, "id", "" + gid));
        // After shipping the server reports status 2 and the order carries the entered number and
        // courier name.
        assertEquals(2, g.get("status").getAsInt());
        assertEquals("ZT123456789", g.getAsJsonObject("order").get("exp_number").getAsString());
        assertEquals("中通快递", g.getAsJsonObject("order").get("exp_name").getAsString());

        ((ViewPager) recover.findViewById(R.id.vp)).setCurrentItem(2);
        // Page 2 is the awaiting-inspection tab, created by paging and idling.
        idleFor(100);
        RecyclerView checking = MyListingsTest.tab(recover, "待验收");
        waitUntil(() -> rows(checking).toString().contains("回收旧手机H"));
        // A detail screen opened by gid alone must show the tracking number and courier taken from
        // the server.
        RecoverGoodDetailActivity shipped = Robolectric.buildActivity(RecoverGoodDetailActivity.class, new Intent().putExtra("gid", gid)).setup().get();
        waitUntil(() -> text(shipped, R.id.tv_exu).equals("ZT123456789"));
        assertTrue(text(shipped, R.id.tv_exucompany).equals("中通快递"));
    }
}
