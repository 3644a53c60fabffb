/*
 * Tests the mall tab in MainActivity: the banner, the hot list with paging, a category's goods and
 * the mall search. Products are seeded with `MallBuyTest.publish`. Each tap is checked through the
 * intent it starts, read back with `MallBuyTest.started`; the started screen is then built from
 * that intent.
 */
package com.th.socialapp;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.th.socialapp.db.DBManager;
import com.th.socialapp.view.index.SearchActivity;
import com.th.socialapp.view.index.fragment.ShopFragment;
import com.th.socialapp.view.store.GoodDetailActivity;
import com.th.socialapp.view.store.GoodListActivity;
import com.th.socialapp.view.store.SearchStoreResultActivity;
import com.th.socialapp.view.store.SortGoodListActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import static com.th.socialapp.MallBuyTest.publish;
import static com.th.socialapp.MallBuyTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The mall home tab: banner, hot list with paging, a category's goods, and the mall search. */
public class MallBrowseTest extends AppTestBase {

    /**
     * Lets posted tasks run before the next test, as in the buy tests.
     */
    @After
    public void runPostedTasks() throws Exception {
        idleFor(50);
    }

    /** The mall tab's view in MainActivity (the market tab has views of the same ids). */
    private static View shopTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the main screen's startup work settle before the "商城" tab is tapped.
        idleFor(100);
        clickText(root(main), "商城");
        return fragment(main, ShopFragment.class).getView();
    }

    private static int count(Activity a, int list) {
        return ((RecyclerView) a.findViewById(list)).getAdapter().getItemCount();
    }

    /**
     * Lays the list out first so that a view holder exists for the position; without layout,
     * `findViewHolderForAdapterPosition` finds none.
     */
    private static void clickItem(View root, int list, int position) {
        RecyclerView rv = root.findViewById(list);
        layout(rv);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void homeBannerHotListWithPagingAndCategoryOpenTheProducts() throws Exception {
        String token = account("13900002001", "pass1234");
        // Eleven products: `first` is the banner target and `last` is the newest. The hot list
        // holds 10 on its first page and more after paging.
        int first = publish(token, "浏览商品0", 5), last = first;
        for (int i = 1; i <= 10; i++) last = publish(token, "浏览商品" + i, 5);
        server.state().banner("/img/3f7fbf.png", 0, "" + first);
        View main = shopTab();
        waitUntil(() -> texts(main).contains("浏览商品10"));
        idleFor(100);

        ViewGroup pager = null;
        // Finds the banner's ViewPager through its touchable pages and clicks every page. Each
        // page links to `first`, and `started` keeps the latest intent, so any page's click
        // passes.
        for (View v : main.findViewById(R.id.banner).getTouchables()) if (v.getParent() instanceof ViewPager) pager = (ViewGroup) v.getParent();
        for (int i = 0; i < pager.getChildCount(); i++) pager.getChildAt(i).performClick();
        assertEquals(first, started(GoodDetailActivity.class).getIntExtra("goodId", 0));

        // The short idle lets the click debounce reset before the next tap.
        idleFor(20);
        main.findViewById(R.id.tv_all_you).performClick();
        Intent hot = started(GoodListActivity.class);
        assertEquals(1, hot.getIntExtra("type", 0));
        Activity list = Robolectric.buildActivity(GoodListActivity.class, hot).setup().get();
        waitUntil(() -> count(list, R.id.recyclerView) == 10);
        SmartRefreshLayout sl = list.findViewById(R.id.sl);
        // An overscroll at the end of the list loads the next page, going past 10 items; a refresh
        // then goes back to the first page.
        sl.onNestedScroll(list.findViewById(R.id.recyclerView), 0, 0, 0, 10);
        waitUntil(() -> count(list, R.id.recyclerView) > 10);
        sl.autoRefresh();
        waitUntil(() -> count(list, R.id.recyclerView) == 10);

        idleFor(20);
        // The third category entry must open the category list with `cid` 3. That list shows "图书"
        // and puts the newest product, `last`, first.
        clickItem(main, R.id.recycler_sort, 2);
        Intent cate = started(SortGoodListActivity.class);
        assertEquals(3, cate.getIntExtra("cid", 0));
        Activity sort = Robolectric.buildActivity(SortGoodListActivity.class, cate).setup().get();
        waitUntil(() -> texts(root(sort)).contains("浏览商品10"));
        assertTrue(texts(root(sort)).contains("图书"));
        clickItem(root(sort), R.id.recyclerView, 0);
        assertEquals(last, started(GoodDetailActivity.class).getIntExtra("goodId", 0));
    }

    @Test
    public void mallSearchShowsMallHitsThatOpenTheMallDetail() throws Exception {
        int gid = publish(account("13900002011", "pass1234"), "搜索专用花瓶", 3);
        View main = shopTab();
        main.findViewById(R.id.tv_search).performClick();
        Activity search = Robolectric.buildActivity(SearchActivity.class, started(SearchActivity.class)).setup().get();
        EditText et = search.findViewById(R.id.et);
        et.setText("专用花瓶");
        // Pressing Enter in the search field starts the mall results with the typed text.
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Intent results = started(SearchStoreResultActivity.class);
        assertEquals("专用花瓶", results.getStringExtra("content"));
        Activity r = Robolectric.buildActivity(SearchStoreResultActivity.class, results).setup().get();
        waitUntil(() -> texts(root(r)).contains("搜索专用花瓶"));
        clickItem(root(r), R.id.rv_list, 0);
        assertEquals(gid, started(GoodDetailActivity.class).getIntExtra("goodId", 0));
        // Clears the search history the search screen stored in its local database.
        DBManager.getInstance(search).deleteAllHistorykey();
    }
}
