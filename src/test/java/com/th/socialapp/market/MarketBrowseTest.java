/*
 * Robolectric tests of browsing against the test server: the home feed on MainActivity,
 * SortActivity in browse and pick modes, and SearchActivity with its history and the four result
 * pages. Listings come from publish under a seller token, and the banner is seeded straight into
 * the server state. Each screen is driven by clicking rows or views. It is checked through the
 * rows it shows and the intent it starts next. Pager pages are located by their type argument
 * through page.
 */
package com.th.socialapp.market;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.th.socialapp.MainActivity;
import com.th.socialapp.R;
import com.th.socialapp.view.index.IndexDetailActivity;
import com.th.socialapp.view.index.SearchActivity;
import com.th.socialapp.view.index.SearchResultActivity;
import com.th.socialapp.view.index.SortActivity;
import com.th.socialapp.view.index.fragment.IndexSortFragment;
import com.th.socialapp.view.index.fragment.SearchResultFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The market home, the category browser and pick, and search with its local history. */
public class MarketBrowseTest extends MarketTestBase {

    /** A pager page, among the screen's fragments or those nested in them. */
    private static Fragment page(AppCompatActivity a, Class<?> kind, String key, Object value) {
        // Searches the top-level fragments and, one level down, each one's child fragments; deeper
        // nesting is not searched. value.equals needs the argument stored as the same boxed type,
        // so an Integer 3 does not match a Long 3. No match fails the test with the key and value.
        List<Fragment> all = new ArrayList<>(a.getSupportFragmentManager().getFragments());
        for (Fragment host : a.getSupportFragmentManager().getFragments()) all.addAll(host.getChildFragmentManager().getFragments());
        for (Fragment f : all) {
            if (kind.isInstance(f) && f.getArguments() != null && value.equals(f.getArguments().get(key))) return f;
        }
        throw new AssertionError("no page " + key + "=" + value);
    }

    /** The featured row shows the most viewed listings: visitors look at this one often. */
    private static int popular(int gid) throws Exception {
        // Requests the listing's detail 30 times without a token to raise its view count. It
        // returns the id unchanged, so it can wrap publish.
        for (int i = 0; i < 30; i++) post("/api/market/goods/detail", "id", "" + gid);
        return gid;
    }

    @Test
    public void homeShowsFeedBannerCategoriesAndTabsAndRefreshes() throws Exception {
        String seller = account("13810000001", "abc123");
        // The camera is both popular and the banner's target, so it must show in the featured row
        // and behind a banner page. The novel lets the book page be checked to hold it and not the
        // camera.
        int camera = popular(publish(seller, "首页相机H", "120", 11, 0));
        publish(seller, "首页小说H", "15", 32, 0);
        server.state().banner("/img/e0a030.png", 0, "" + camera);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = root(main);
        RecyclerView featured = root.findViewById(R.id.recycler_youxuan);
        waitUntil(() -> rows(featured).toString().contains("首页相机H"));
        assertTrue(rows(root.findViewById(R.id.recycler_sort)).containsAll(java.util.Arrays.asList("数码", "服饰", "图书")));

        clickRowWith(featured, "首页相机H");
        assertEquals(camera, next().getIntExtra("goodId", 0));
        clickRow(root.findViewById(R.id.recycler_sort), 0);
        assertEquals(SortActivity.class.getName(), next().getComponent().getClassName());

        // The banner's first child is taken as its page container. Every page is clicked, and only
        // intents naming IndexDetailActivity are kept, since next() may yield null or another
        // screen. The camera's id must be among them.
        ViewGroup pager = (ViewGroup) ((ViewGroup) root.findViewById(R.id.banner)).getChildAt(0);
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).performClick();
            Intent in = next();
            if (in != null && IndexDetailActivity.class.getName().equals(in.getComponent().getClassName())) ids.add(in.getIntExtra("goodId", 0));
        }
        assertTrue(ids.toString(), ids.contains(camera));

        ((ViewPager) root.findViewById(R.id.vp)).setCurrentItem(2);
        idleFor(100);
        // The page is found by its type argument 3, not by the pager index 2 that was selected;
        // the idle before gives it time to be created.
        RecyclerView books = page(main, IndexSortFragment.class, "type", 3).getView().findViewById(R.id.recycler_list);
        waitUntil(() -> rows(books).toString().contains("首页小说H"));
        assertFalse(rows(books).toString().contains("首页相机H"));

        popular(publish(seller, "首页新品H", "9", 12, 0));
        // SwipeRefreshLayout keeps its listener in the non-public mListener field. Reflection
        // reads it so onRefresh can run as a pull would, and the listing published just before
        // must then appear.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(root.findViewById(R.id.sl))).onRefresh();
        waitUntil(() -> rows(featured).toString().contains("首页新品H"));
    }

    @Test
    public void categoryBrowserShowsChildrenAndPickingReturnsTheChild() throws Exception {
        SortActivity browse = Robolectric.buildActivity(SortActivity.class).setup().get();
        RecyclerView left = browse.findViewById(R.id.recycler_list), right = browse.findViewById(R.id.recycler_list_item);
        // The right list first holds the default selection's children. Clicking 图书 must replace
        // them with exactly 教材 and 小说, in that order.
        waitUntil(() -> rows(right).contains("手机"));
        clickRowWith(left, "图书");
        waitUntil(() -> rows(right).equals(java.util.Arrays.asList("教材", "小说")));
        clickRowWith(right, "小说");
        // Without a type extra, clicking a child keeps the browser open.
        assertFalse(browse.isFinishing());

        // With type 1 the screen picks: clicking 电脑 finishes it with result code 1, pid 12 and the
        // child's name.
        SortActivity pick = Robolectric.buildActivity(SortActivity.class, new Intent().putExtra("type", 1)).setup().get();
        RecyclerView pickRight = pick.findViewById(R.id.recycler_list_item);
        waitUntil(() -> rows(pickRight).contains("电脑"));
        clickRowWith(pickRight, "电脑");
        assertTrue(pick.isFinishing());
        assertEquals(1, shadowOf(pick).getResultCode());
        assertEquals(12, shadowOf(pick).getResultIntent().getIntExtra("pid", 0));
        assertEquals("电脑", shadowOf(pick).getResultIntent().getStringExtra("name"));
    }

    private static void typeAndEnter(SearchActivity s, String text) {
        // Submits the way the keyboard's Enter does: the text is set first, then a key-down and
        // key-up pair is sent to the field.
        EditText et = s.findViewById(R.id.et);
        et.setText(text);
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void searchKeepsHistoryAndListsHitsInFourOrders() throws Exception {
        String seller = account("13810000002", "abc123");
        // Eleven hits priced 29 down to 19 (30 - i), so H11 is the cheapest. Each list is expected
        // to show 10 rows.
        for (int i = 1; i <= 11; i++) publish(seller, "搜索台灯H" + i, "" + (30 - i), 11, 0);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Clearing history first makes the single-entry count below independent of earlier runs.
        search.findViewById(R.id.ivDelete).performClick();
        typeAndEnter(search, "搜索台灯H");
        assertTrue(search.isFinishing());
        Intent results = next();
        assertEquals("搜索台灯H", results.getStringExtra("content"));

        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ViewGroup history = again.findViewById(R.id.flowLayoutHistroy);
        assertEquals(1, history.getChildCount());
        history.getChildAt(0).performClick();
        assertEquals("搜索台灯H", next().getStringExtra("content"));

        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, results).setup().get();
        ViewPager vp = result.findViewById(R.id.vp);
        assertEquals(4, vp.getAdapter().getCount());
        // The pages of type 0 and type 3 are found by argument. The first row on type 3 must be
        // H11, the lowest price.
        RecyclerView all = page(result, SearchResultFragment.class, "type", 0).getView().findViewById(R.id.rv_list);
        waitUntil(() -> rows(all).size() == 10);
        vp.setCurrentItem(3);
        idleFor(100);
        RecyclerView byPrice = page(result, SearchResultFragment.class, "type", 3).getView().findViewById(R.id.rv_list);
        waitUntil(() -> rows(byPrice).size() == 10);
        assertTrue(rows(byPrice).get(0).contains("搜索台灯H11"));
        clickRow(byPrice, 0);
        assertTrue(result.isFinishing());
        assertEquals(IndexDetailActivity.class.getName(), next().getComponent().getClassName());

        SearchActivity third = Robolectric.buildActivity(SearchActivity.class).setup().get();
        third.findViewById(R.id.ivDelete).performClick();
        assertEquals(0, ((ViewGroup) third.findViewById(R.id.flowLayoutHistroy)).getChildCount());
        // An empty entry must leave the screen open, so no search starts.
        typeAndEnter(third, "");
        assertFalse(third.isFinishing());
    }
}
