/*
 * Robolectric tests of a listing's detail and of chatting with its owner, run against the test
 * server. The first test sends a guest to login. It then checks likes and collects through the
 * server's detail call, comment counts in tv_total_comment, switching to a recommendation, and
 * commenting on a listing that did not load. The second connects a WebSocket client as the seller
 * and starts MessageService for the buyer. Messages are exchanged in ImIndexOrderActivity, then
 * stored history and the room list in MessageFragment are checked. The service and the seller's
 * socket are shut in a finally block.
 */
package com.th.socialapp.market;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.th.baselibrary.util.PreferenceManager;
import com.th.socialapp.MainActivity;
import com.th.socialapp.R;
import com.th.socialapp.service.MessageService;
import com.th.socialapp.view.index.ImIndexOrderActivity;
import com.th.socialapp.view.index.IndexDetailActivity;
import com.th.socialapp.view.login.LoginActivity;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A listing's detail (like, collect, comment, recommendations) and the chat with its owner. */
public class MarketDetailChatTest extends MarketTestBase {

    @Test
    public void detailAsksForLoginThenLikesCollectsCommentsAndOpensRecommendations() throws Exception {
        String seller = account("13810000011", "abc123");
        int lamp = publish(seller, "详情台灯H", "35", 11, 0);
        int other = publish(seller, "详情手机H", "800", 11, 0);

        // Without a login, liking opens a dialog whose 确定 leads to LoginActivity.
        IndexDetailActivity guest = detail(lamp);
        click(guest, R.id.layout_dianzan);
        clickInDialog("确定");
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());

        String token = signUpAndLogIn("13810000012", "abc123");
        IndexDetailActivity d = detail(lamp);
        assertTrue(text(d, R.id.tv_content).startsWith("详情台灯H"));
        click(d, R.id.layout_dianzan);
        click(d, R.id.layout_shoucang);
        // Collected is polled with the buyer's token. Once it reads 1, the like sent before it is
        // expected to read 1 as well.
        waitUntil(() -> data(post("/api/market/goods/detail", "token", token, "id", "" + lamp))
                .getAsJsonObject("goods").get("isCollected").getAsInt() == 1);
        assertEquals(1, data(post("/api/market/goods/detail", "token", token, "id", "" + lamp))
                .getAsJsonObject("goods").get("isLiked").getAsInt());

        click(d, R.id.layout_liuyan);
        // An empty send toasts 留言内容不能为空. Each later send first reopens the box with layout_liuyan,
        // and the count goes from 0 to 1 to 2.
        click(d, R.id.btn_send);
        assertEquals("留言内容不能为空", toast());
        click(d, R.id.layout_liuyan);
        ((TextView) d.findViewById(R.id.edit_comment)).setText("还能便宜吗");
        click(d, R.id.btn_send);
        waitUntil(() -> text(d, R.id.tv_total_comment).equals("全部留言（1）"));
        click(d, R.id.layout_liuyan);
        ((TextView) d.findViewById(R.id.edit_comment)).setText("包邮吗");
        click(d, R.id.btn_send);
        waitUntil(() -> text(d, R.id.tv_total_comment).equals("全部留言（2）"));
        assertTrue(rows(d.findViewById(R.id.recyclerViewContent)).toString().contains("还能便宜吗"));

        // Clicking a recommendation switches this same activity to that listing, so its content
        // and its comment count of 0 replace the lamp's.
        clickRowWith(d.findViewById(R.id.recyclerViewTuijian), "详情手机H");
        waitUntil(() -> text(d, R.id.tv_content).startsWith("详情手机H"));
        assertEquals("全部留言（0）", text(d, R.id.tv_total_comment));
        assertEquals(other, data(post("/api/market/goods/detail", "id", "" + other)).getAsJsonObject("goods").get("id").getAsInt());

        // A listing whose detail did not load still sends the comment; the server answers for it.
        IndexDetailActivity gone = start(IndexDetailActivity.class, new Intent().putExtra("goodId", other + 1000));
        waitUntil(() -> toast().equals("商品不存在"));
        // Resetting the toast means the next wait can only pass on a fresh toast from the comment
        // send.
        ShadowToast.reset();
        click(gone, R.id.layout_liuyan);
        ((TextView) gone.findViewById(R.id.edit_comment)).setText("还在吗");
        click(gone, R.id.btn_send);
        waitUntil(() -> toast().equals("商品不存在"));
    }

    @Test
    public void chatWithTheOwnerSendsReceivesKeepsHistoryAndListsTheRoom() throws Exception {
        String seller = account("13810000013", "abc123");
        int sellerId = data(post("/api/user/information", "token", seller)).getAsJsonObject("user").get("id").getAsInt();
        int bike = publish(seller, "聊天单车H", "300", 11, 0);
        // A CopyOnWriteArrayList is used because the WebSocket client calls onMessage on its own
        // thread while the test reads the list.
        List<String> sellerFrames = new CopyOnWriteArrayList<>();
        WebSocketClient sellerPhone = new WebSocketClient(URI.create(server.chatUrl() + "?token=" + seller)) {
            public void onOpen(ServerHandshake h) { }
            public void onMessage(String m) { sellerFrames.add(m); }
            public void onClose(int c, String r, boolean remote) { }
            public void onError(Exception e) { }
        };
        // connectBlocking returns after the handshake, so the seller is online before the buyer
        // writes.
        sellerPhone.connectBlocking();

        signUpAndLogIn("13810000014", "abc123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Robolectric only records the started service, so the test builds and starts
        // MessageService itself below.
        assertEquals(MessageService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
        clickText(root(main), "我的");
        // Opening 我的 must store the buyer's uid; the seller's reply below is addressed to it.
        waitUntil(() -> PreferenceManager.getInstance().spLoadInt("uid") != 0);
        ServiceController<MessageService> service = Robolectric.buildService(MessageService.class).create().startCommand(0, 1);
        // The service connects off the main thread: wait for its socket before chatting.
        waitUntil(() -> service.get().getClient() != null && service.get().getClient().isOpen());
        try {
            IndexDetailActivity d = detail(bike);
            click(d, R.id.btn_think);
            Intent toChat = next();
            ImIndexOrderActivity chat = Robolectric.buildActivity(ImIndexOrderActivity.class, toChat).setup().get();
            RecyclerView list = chat.findViewById(R.id.recyclerView);
            // An empty send toasts 内容不能为空. A real one must reach the seller's socket before the
            // seller replies with a send frame carrying the buyer's uid and the listing id.
            click(chat, R.id.tv_send);
            assertEquals("内容不能为空", toast());
            ((TextView) chat.findViewById(R.id.edit_comment)).setText("单车还在吗");
            click(chat, R.id.tv_send);
            waitUntil(() -> sellerFrames.toString().contains("单车还在吗"));
            idleFor(300);
            sellerPhone.send("{\"action\":\"send\",\"to\":" + PreferenceManager.getInstance().spLoadInt("uid") + ",\"gid\":" + bike + ",\"content\":\"在的\"}");
            waitUntil(() -> rows(list).size() == 2);
            assertEquals("[单车还在吗, 在的]", rows(list).toString());

            // A second chat screen built from the same intent has received nothing itself, so its
            // two rows come from stored history.
            ImIndexOrderActivity again = Robolectric.buildActivity(ImIndexOrderActivity.class, toChat).setup().get();
            RecyclerView history = again.findViewById(R.id.recyclerView);
            waitUntil(() -> rows(history).size() == 2);
            assertEquals("own message on the right", 1, history.getAdapter().getItemViewType(0));
            assertEquals("owner's reply on the left", 0, history.getAdapter().getItemViewType(1));

            clickText(root(main), "消息");
            // The loop leaves rooms null if no MessageFragment is found. The copy into roomList
            // exists because the lambda below needs an effectively final variable.
            RecyclerView rooms = null;
            for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof com.th.socialapp.view.index.fragment.MessageFragment) rooms = f.getView().findViewById(R.id.recycler_list);
            }
            RecyclerView roomList = rooms;
            waitUntil(() -> rows(roomList).toString().contains("在的"));
            clickRowWith(roomList, "在的");
            // Clicking the room must open the chat again, which reloads both messages.
            Intent fromList = next();
            assertEquals(ImIndexOrderActivity.class.getName(), fromList.getComponent().getClassName());
            ImIndexOrderActivity third = Robolectric.buildActivity(ImIndexOrderActivity.class, fromList).setup().get();
            waitUntil(() -> rows(third.findViewById(R.id.recyclerView)).size() == 2);
        } finally {
            // Stopping the service and closing the seller's socket run even after a failed
            // assertion, so no connection outlives the test.
            service.destroy();
            sellerPhone.closeBlocking();
        }
    }
}
