/*
 * Checks the collections and footprints screens end to end under Robolectric. Goods are seeded for
 * one seller through listings, and a second account signs up as the buyer. The buyer's collections
 * or footprints are made both through the goods detail screen and through the HTTP post helper.
 * Each test then starts the list activity, pages it with loadMore, opens a row and checks the
 * started intent, and removes a row through confirmDelete. Server-side counts are read back with
 * token and collected, and waitUntil polls them because the screens load asynchronously.
 */
package com.th.socialapp.personal;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.th.socialapp.AppTestBase;
import com.th.socialapp.R;
import com.th.socialapp.view.index.IndexDetailActivity;
import com.th.socialapp.view.login.CollectionActivity;
import com.th.socialapp.view.login.FootMarkActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My collections and my footprints: paged lists, opening an item, deleting one. */
public class CollectionsFootprintsTest extends AppTestBase {

    /**
     * Logs in again with secret1, the password every sign-up here uses, and returns the session
     * token from the response data, so it only works for accounts created with that password.
     */
    private static String token(String phone) throws Exception {
        return data(post("/api/auth/login", "phone", phone, "password", "secret1")).get("token").getAsString();
    }

    /**
     * Reads the server's total of collected goods for the token; the test polls it to learn when a
     * collect or delete has reached the server.
     */
    private static int collected(String token) throws Exception {
        return data(post("/api/market/my/goods/collections", "token", token)).get("total").getAsInt();
    }

    /** The goods detail as the market lists open it. */
    private IndexDetailActivity detail(int gid) throws Exception {
        IndexDetailActivity d = Robolectric.buildActivity(IndexDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IndexDetailActivity.class).putExtra("goodId", gid)).setup().get();
        // Gives the detail screen 300 ms to load before the caller clicks on it or opens the next
        // detail.
        idleFor(300);
        return d;
    }

    private static void loadMore(SmartRefreshLayout sml, RecyclerView rv) {
        // 40 px of unconsumed downward scroll past the list's end, followed by the stop, makes the
        // SmartRefreshLayout take the gesture as a pull-up and ask for the next page; the looper
        // idle then runs what that posts.
        sml.onNestedScroll(rv, 0, 0, 0, 40);
        sml.onStopNestedScroll(rv);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void confirmDelete(RecyclerView rv, int position) {
        // The row must already be laid out, since findViewHolderForAdapterPosition gives null for
        // a position without a bound view holder.
        click(rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_delete));
        assertTrue(texts(root(latestDialog())).contains("确认删除吗？"));
        clickText(root(latestDialog()), "确定");
    }

    @Test
    public void collectionsPageOpenAndDelete() throws Exception {
        // Eleven goods is one more than the first page of ten, so the second page brings exactly
        // one row and a third load brings none.
        String[] descs = new String[11];
        for (int i = 0; i < descs.length; i++) descs[i] = "收藏品" + i;
        List<Integer> ids = listings("13900000301", descs);
        String token = signUpAndLogIn("13900000302", "secret1");
        // The first good is collected through the detail screen's collect button and the other ten
        // through the settle call with type 1, giving 11 collections in all.
        click(detail(ids.get(0)).findViewById(R.id.layout_shoucang));
        // Waiting for a total of 1 makes sure the UI collect has reached the server before the ten
        // API collects are sent.
        waitUntil(() -> collected(token) == 1);
        for (int i = 1; i < ids.size(); i++) post("/api/market/goods/settle", "token", token, "type", "1", "gid", String.valueOf(ids.get(i)));

        CollectionActivity c = start(CollectionActivity.class, null);
        RecyclerView rv = c.findViewById(R.id.rv_list);
        SmartRefreshLayout sml = c.findViewById(R.id.sml);
        waitUntil(() -> rv.getAdapter().getItemCount() == 10);
        assertTrue(texts(rv).contains("收藏品0"));
        loadMore(sml, rv);
        waitUntil(() -> rv.getAdapter().getItemCount() == 11);
        // A load past the last page must leave the count at 11 after the 300 ms idle.
        loadMore(sml, rv);
        idleFor(300);
        assertEquals(11, rv.getAdapter().getItemCount());

        // Row 0 is the good with ids.get(0), and tapping it opens its detail with that goodId.
        click(rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll));
        Intent open = next();
        assertEquals(IndexDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals((int) ids.get(0), open.getIntExtra("goodId", 0));

        confirmDelete(rv, 0);
        // Both conditions must hold: the server total has dropped to 10, and the row with 收藏品0 has
        // left the list.
        waitUntil(() -> collected(token) == 10 && !texts(rv).contains("收藏品0"));
        assertEquals(10, rv.getAdapter().getItemCount());
    }

    @Test
    public void footprintsListOpenAndDelete() throws Exception {
        List<Integer> ids = listings("13900000303", "足迹甲", "足迹乙");
        signUpAndLogIn("13900000304", "secret1");
        // Opening each detail leaves a footprint for the logged-in buyer, and 乙 is opened second.
        detail(ids.get(0));
        detail(ids.get(1));
        FootMarkActivity f = start(FootMarkActivity.class, null);
        RecyclerView rv = f.findViewById(R.id.rv_list);
        waitUntil(() -> texts(rv).contains("足迹甲"));
        // The two footprints appear as one outer row, whose inner recyclerView holds both goods.
        assertEquals(1, rv.getAdapter().getItemCount());
        List<String> rows = texts(rv);
        // 乙 was viewed later and comes before 甲, so the footprints are listed newest first.
        assertTrue(rows.indexOf("足迹乙") < rows.indexOf("足迹甲"));
        loadMore(f.findViewById(R.id.sml), rv);
        idleFor(300);
        assertEquals(1, rv.getAdapter().getItemCount());

        // Because 乙 comes first, position 1 of the inner list is 甲, the good with ids.get(0).
        RecyclerView goods = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recyclerView);
        click(goods.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll));
        assertEquals((int) ids.get(0), next().getIntExtra("goodId", 0));

        confirmDelete(goods, 1);
        waitUntil(() -> !texts(rv).contains("足迹甲"));
        assertTrue(texts(rv).contains("足迹乙"));
        // The server's track list, fetched with a fresh login token, must no longer hold 甲.
        assertFalse(post("/api/market/my/goods/tracks", "token", token("13900000304")).contains("足迹甲"));
    }
}
