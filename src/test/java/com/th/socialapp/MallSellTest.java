/*
 * Drives the mall selling screens under Robolectric and checks each outcome through the test
 * server's API rather than through the UI. The helpers lay lists out at a fixed width so their
 * rows exist, pull the result requests an activity has recorded, and hand a generated picture back
 * as a picker result. The publish test passes from the main screen to the publish screen, then the
 * category picker, then the spec screen, building each screen from the intent the one before it
 * started. The management test works through GoodManageActivity's status tabs, and after each
 * action it polls the product list for the expected status.
 */
package com.th.socialapp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.google.gson.JsonObject;
import com.th.socialapp.view.index.SortActivity;
import com.th.socialapp.view.index.fragment.ShopFragment;
import com.th.socialapp.view.store.EditGoodActivity;
import com.th.socialapp.view.store.GoodManageActivity;
import com.th.socialapp.view.store.PublicGoodActivity;
import com.th.socialapp.view.store.PublicGoodSpecActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static com.th.socialapp.MallBuyTest.publish;
import static com.th.socialapp.MallBuyTest.started;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Publishing a mall product with its spec rows, and managing my products: off and on the shelf, edit, delete. */
public class MallSellTest extends AppTestBase {

    /**
     * Runs after every test, so work still queued by the test's last taps gets its turn before the
     * next test starts.
     */
    @After
    public void runPostedTasks() throws Exception {
        idleFor(50);
    }

    /**
     * A RecyclerView binds no view holders until it is measured and laid out, so every row lookup
     * goes through here first. Width is exactly 1080 and height at most 3000, so rows that fall
     * below 3000 pixels are not bound.
     */
    private static RecyclerView laidOut(View root, int id) {
        RecyclerView rv = root.findViewById(id);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv;
    }

    private static View row(View root, int list, int position) {
        // Returns the row's item view, or throws NullPointerException when the position was not
        // bound by the layout above.
        return laidOut(root, list).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The next activity started for this request code (the started list is shared by all activities). */
    private static ShadowActivity.IntentForResult forResult(Activity a, int requestCode) {
        // Drains the activity's queue of started-for-result intents, so any intent with a
        // different request code is consumed and lost. Returns null when nothing matches, and
        // callers then fail on the null.
        for (ShadowActivity.IntentForResult i; (i = shadowOf(a).getNextStartedActivityForResult()) != null; ) {
            if (i.requestCode == requestCode) return i;
        }
        return null;
    }

    /** Taps the add tile of a picture grid and hands back one picture from the system picker. */
    private static void pick(Activity a, int grid) throws Exception {
        // The add tile is the grid's last adapter position, after any pictures already picked.
        View tile = row(root(a), grid, laidOut(root(a), grid).getAdapter().getItemCount() - 1);
        tile.findViewById(R.id.img_thumb).performClick();
        // The banner grid is matched on request code 188 and any other grid on 2, the codes the
        // screen uses when it starts the picker.
        ShadowActivity.IntentForResult picker = forResult(a, grid == R.id.recyclerView_banner ? 188 : 2);
        // The nanoTime suffix gives each picked file its own name, so picking twice in one test
        // never overwrites the first file.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick" + System.nanoTime() + ".png");
        // Writes a real 8x8 PNG so that code decoding the picked file gets a valid image.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        // The count is taken before the result is delivered, so the wait below ends only once the
        // grid has actually grown.
        int before = laidOut(root(a), grid).getAdapter().getItemCount();
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        waitUntil(() -> laidOut(root(a), grid).getAdapter().getItemCount() > before);
    }

    /** Fills spec row i of the spec screen with price, sales price, stock and name. */
    private static void fillRow(Activity spec, int i, String... v) {
        View r = row(root(spec), R.id.recyclerView, i);
        int[] ids = {R.id.ed_price, R.id.ed_index_price, R.id.ed_kucun, R.id.ed_spec_name};
        // Needs at least four values, in the order price, sales price, stock, name; fewer throws
        // ArrayIndexOutOfBoundsException.
        for (int k = 0; k < 4; k++) ((EditText) r.findViewById(ids[k])).setText(v[k]);
    }

    private static JsonObject myProduct(String token, int status) throws Exception {
        // In the tests below, a freshly published product is found under status 1, and taking it
        // off the shelf moves it to status 2.
        JsonArray l = data(post("/api/mall/my/publish/goods/list", "token", token, "status", "" + status)).getAsJsonArray("data");
        // Returns only the first product in the list, or null while the list is empty, which is
        // what the waitUntil calls poll for.
        return l.size() == 0 ? null : l.get(0).getAsJsonObject();
    }

    @Test
    public void publishWithPicturesCategoryAndSpecRowsAddedAndRemoved() throws Exception {
        // The account() call comes before the login here but not in the refusal test, where the
        // publish button shows the verification dialog instead.
        account("13900003001", "pass1234");
        String token = signUpAndLogIn("13900003001", "pass1234");
        AppCompatActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleFor(100);
        clickText(root(main), "商城");
        // The floating button on the shop tab starts PublicGoodActivity, and the next line builds
        // that activity from the recorded intent.
        fragment(main, ShopFragment.class).getView().findViewById(R.id.NavigationView_FABtn).performClick();
        Activity pub = Robolectric.buildActivity(PublicGoodActivity.class, started(PublicGoodActivity.class)).setup().get();
        pick(pub, R.id.recyclerView_banner);
        pick(pub, R.id.recyclerView_contnet);
        ((EditText) pub.findViewById(R.id.edit_content)).setText("自制木书签");
        pub.findViewById(R.id.tv_type).performClick();
        // Request code 1 is the category picker started by the type field.
        ShadowActivity.IntentForResult sortFor = forResult(pub, 1);
        Activity sort = Robolectric.buildActivity(SortActivity.class, sortFor.intent).setup().get();
        // The category list loads asynchronously, so the test waits for a known entry before it
        // taps the first row.
        waitUntil(() -> texts(root(sort)).contains("手机"));
        row(root(sort), R.id.recycler_list_item, 0).performClick();
        // Robolectric does not pass one activity's result to another, so the picker's result code
        // and intent are forwarded to the publish screen by hand.
        shadowOf(pub).receiveResult(sortFor.intent, shadowOf(sort).getResultCode(), shadowOf(sort).getResultIntent());
        ((CheckBox) pub.findViewById(R.id.check)).setChecked(true);
        idleFor(20);
        pub.findViewById(R.id.btn_public).performClick();

        // The spec screen starts with one row, and each tap on tv_add adds one, so after two taps
        // rows 0 to 2 exist.
        Activity spec = Robolectric.buildActivity(PublicGoodSpecActivity.class, started(PublicGoodSpecActivity.class)).setup().get();
        spec.findViewById(R.id.tv_add).performClick();
        idleFor(20);
        spec.findViewById(R.id.tv_add).performClick();
        fillRow(spec, 0, "10", "15", "3", "小号");
        fillRow(spec, 1, "11", "16", "4", "中号");
        fillRow(spec, 2, "12", "17", "5", "大号");
        // Deletes the middle row (11/16/4/中号), which leaves the 小号 and 大号 rows.
        row(root(spec), R.id.recyclerView, 1).findViewById(R.id.layout_delete).performClick();
        // A fresh layout pass applies the removal before the spec screen reads its rows.
        laidOut(root(spec), R.id.recyclerView);
        clickText(root(spec), "完成");
        waitUntil(() -> started(MainActivity.class) != null);

        // Looks up the new product's id from the status-1 list, then reads its details.
        JsonObject p = data(post("/api/mall/my/publish/goods/detail", "token", token, "id", myProduct(token, 1).get("id").getAsString()));
        assertEquals("自制木书签", p.get("desc").getAsString());
        // 11 is the id of the first category row, the same pid that the refusal test feeds back by
        // hand.
        assertEquals(11, p.get("sort").getAsInt());
        // One detail picture, the single one picked into the content grid.
        assertEquals(1, p.getAsJsonArray("details").size());
        JsonArray attrs = p.getAsJsonArray("attrs");
        assertEquals(2, attrs.size());
        // price holds the first column of a row, not the sales price, formatted to two decimals.
        // So 10 becomes 10.00 with stock 3 for 小号, and 12 becomes 12.00 with stock 5 for 大号, while
        // the deleted 中号 row is gone.
        assertEquals("10.00 小号 3 / 12.00 大号 5", attrs.get(0).getAsJsonObject().get("price").getAsString() + " "
                + attrs.get(0).getAsJsonObject().getAsJsonArray("specifications").get(0).getAsJsonObject().get("value").getAsString() + " "
                + attrs.get(0).getAsJsonObject().get("inventory").getAsInt() + " / " + attrs.get(1).getAsJsonObject().get("price").getAsString() + " "
                + attrs.get(1).getAsJsonObject().getAsJsonArray("specifications").get(0).getAsJsonObject().get("value").getAsString() + " "
                + attrs.get(1).getAsJsonObject().get("inventory").getAsInt());
    }

    @Test
    public void publishRefusesTheUnverifiedAndMissingPicturesCategoryAgreementAndSpecValues() throws Exception {
        signUpAndLogIn("13900003011", "pass1234");
        AppCompatActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleFor(100);
        clickText(root(main), "商城");
        fragment(main, ShopFragment.class).getView().findViewById(R.id.NavigationView_FABtn).performClick();
        // No account() setup was done here, so the button shows the verification dialog and no
        // publish screen is started.
        assertEquals(true, texts(root(latestDialog())).contains("请先实名认证"));
        assertEquals(null, started(PublicGoodActivity.class));
        // Built without an intent, straight from its class, because the button above started
        // nothing.
        Activity pub = Robolectric.buildActivity(PublicGoodActivity.class).setup().get();
        pub.findViewById(R.id.btn_public).performClick();
        // The checks run in a fixed order: banner pictures first, then category, then the
        // agreement; each step below fills in one more field.
        assertEquals("商品轮播图不能为空", toast());
        pick(pub, R.id.recyclerView_banner);
        pick(pub, R.id.recyclerView_contnet);
        ((EditText) pub.findViewById(R.id.edit_content)).setText("无协议商品");
        idleFor(20);
        pub.findViewById(R.id.btn_public).performClick();
        assertEquals("商品分类不能为空", toast());
        idleFor(20);
        pub.findViewById(R.id.tv_type).performClick();
        // Fakes the category picker's answer with result code 1, pid 11 and name 手机 instead of
        // running SortActivity.
        shadowOf(pub).receiveResult(forResult(pub, 1).intent, 1, new Intent().putExtra("pid", 11).putExtra("name", "手机"));
        idleFor(20);
        pub.findViewById(R.id.btn_public).performClick();
        assertEquals("请先勾选发布协议", toast());

        // The spec screen is given an empty PublicModel. Row 0 is filled with a blank sales price,
        // which alone is enough for the spec check to refuse.
        Activity spec = Robolectric.buildActivity(PublicGoodSpecActivity.class, new Intent().putExtra("publicModel", new com.th.socialapp.view.store.bean.PublicModel())).setup().get();
        fillRow(spec, 0, "10", "", "3", "小号");
        clickText(root(spec), "完成");
        assertEquals("规格信息不能为空", toast());
    }

    @Test
    public void manageMyProductsOffAndOnTheShelfEditThatProductAndDelete() throws Exception {
        String token = account("13900003021", "pass1234");
        // The product is created over the API with publish() before the app logs in, so the 在售中
        // tab finds it on refresh.
        int gid = publish(token, "管理用台历", 5);
        signUpAndLogIn("13900003021", "pass1234");
        AppCompatActivity manage = Robolectric.buildActivity(GoodManageActivity.class).setup().get();
        // On the 在售中 tab, tv_submit_type2 plus the confirm dialog takes the product off the shelf,
        // and the list then reports it under status 2.
        act(manage, "在售中", "管理用台历", R.id.tv_submit_type2, "确定");
        waitUntil(() -> myProduct(token, 2) != null);

        clickTab(manage.findViewById(R.id.tab), "已下架");
        // On the 已下架 tab, the same button opens the edit screen without a dialog, hence the null
        // confirm.
        act(manage, "已下架", "管理用台历", R.id.tv_submit_type2, null);
        Intent editIntent = started(EditGoodActivity.class);
        assertEquals(gid, editIntent.getIntExtra("gid", 0));
        Activity edit = Robolectric.buildActivity(EditGoodActivity.class, editIntent).setup().get();
        // The edit screen fills its fields from the server, so the test waits for the old
        // description before overwriting it.
        waitUntil(() -> "管理用台历".equals(((EditText) edit.findViewById(R.id.edit_content)).getText().toString()));
        ((EditText) edit.findViewById(R.id.edit_content)).setText("新版台历");
        ((CheckBox) edit.findViewById(R.id.check)).setChecked(true);
        edit.findViewById(R.id.btn_public).performClick();
        Activity spec = Robolectric.buildActivity(PublicGoodSpecActivity.class, started(PublicGoodSpecActivity.class)).setup().get();
        fillRow(spec, 0, "30", "40", "2", "标准");
        clickText(root(spec), "完成");
        waitUntil(() -> started(MainActivity.class) != null);
        JsonObject p = data(post("/api/mall/my/publish/goods/detail", "token", token, "id", "" + gid));
        assertEquals("新版台历", p.get("desc").getAsString());
        // The regex keeps only the file-name stem of the first detail picture, so the assertion
        // shows the edited product still carries its existing picture.
        assertEquals("d9774a", p.getAsJsonArray("details").get(0).getAsString().replaceAll(".*/(\\w+)\\.png", "$1"));
        // One product in total shows that the edit updated the product rather than publishing a
        // second one.
        assertEquals(1, data(post("/api/mall/my/publish/goods/list", "token", token)).get("total").getAsInt());

        clickTab(manage.findViewById(R.id.tab), "在售中");
        act(manage, "在售中", "新版台历", R.id.tv_submit_type2, "确定");
        waitUntil(() -> myProduct(token, 2) != null);
        clickTab(manage.findViewById(R.id.tab), "已下架");
        // On 已下架, tv_submit_type1 puts the product back on sale, under status 1.
        act(manage, "已下架", "新版台历", R.id.tv_submit_type1, "确定");
        waitUntil(() -> myProduct(token, 1) != null);
        clickTab(manage.findViewById(R.id.tab), "在售中");
        // On 在售中, tv_submit_type1 deletes the product, so the wait ends when the total drops to 0.
        act(manage, "在售中", "新版台历", R.id.tv_submit_type1, "确定");
        waitUntil(() -> data(post("/api/mall/my/publish/goods/list", "token", token)).get("total").getAsInt() == 0);
    }

    /** Taps the tab (the view holding the title's text). */
    private static void clickTab(View v, String title) {
        // Matches on the exact title and clicks the TextView's parent. The search keeps going
        // after a match, so every view with that title gets clicked.
        if (v instanceof TextView && title.equals(((TextView) v).getText().toString())) {
            ((View) v.getParent()).performClick();
        } else if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) clickTab(((android.view.ViewGroup) v).getChildAt(i), title);
        }
    }

    /** Pulls the tab's list to refresh until it shows the product, taps the row button and confirms (if asked). */
    private static void act(AppCompatActivity manage, String tab, String desc, int button, String confirm) throws Exception {
        // The tab's fragment and its view are created lazily after a tab switch, so the helper
        // first waits until list() finds them.
        idleFor(20);
        waitUntil(() -> list(manage, tab) != null);
        ((SmartRefreshLayout) list(manage, tab).findViewById(R.id.srl)).autoRefresh();
        waitUntil(() -> texts(list(manage, tab)).contains(desc));
        // Assumes the product sits in row 0 of the tab's list.
        row(list(manage, tab), R.id.rv_list, 0).findViewById(button).performClick();
        if (confirm != null) clickText(root(latestDialog()), confirm);
    }

    /** The view of the status tab with this title in GoodManageActivity, or null while it isn't made. */
    private static View list(AppCompatActivity manage, String title) {
        for (Fragment f : manage.getSupportFragmentManager().getFragments()) {
            // Only fragments whose arguments carry a matching "title" and whose view already
            // exists count; the search covers the activity's top-level support fragments.
            if (f.getArguments() != null && title.equals(f.getArguments().getString("title")) && f.getView() != null) return f.getView();
        }
        return null;
    }
}
