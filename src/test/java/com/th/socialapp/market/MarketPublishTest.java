/*
 * Drives the listing-publish flow under Robolectric against the server reached through the shared
 * helpers. The first test starts with a signed-up user who has not done real-name identification.
 * Tapping the publish button shows a dialog, so the test completes identification and taps again
 * to reach the form. It then adds a picture, picks type, shipping and category, passes the
 * agreement check, and reads the stored goods back through the market API. The second test checks
 * that a guest is sent to login and that a verified user's form with no picture is refused while
 * the screen stays open.
 */
package com.th.socialapp.market;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.th.socialapp.MainActivity;
import com.th.socialapp.R;
import com.th.socialapp.view.index.PublicLeaveActivity;
import com.th.socialapp.view.index.SortActivity;
import com.th.socialapp.view.login.IdeatifyActivity;
import com.th.socialapp.view.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing a listing: login and real-name checks first, then pictures, type, shipping, category, location, agreement. */
public class MarketPublishTest extends MarketTestBase {

    /**
     * Clears the started-activity queue first so next() returns only what this tap opened; a null
     * result means the tap showed a dialog instead of starting a screen. Idling the main looper
     * lets work posted by the click handler run before the queue is read.
     */
    private static Intent fab(MainActivity main) {
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.NavigationView_FABtn).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        return next();
    }

    private static void choose(Activity a, int id, String option) {
        click(a, id);
        // The options appear in a popup window, so the option text is searched in the latest popup
        // the application shadow recorded; this assumes clicking the view with that id opened one.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        clickText(popup.getContentView(), option);
    }

    /**
     * Writes a real 8×8 RGB PNG into the app's cache directory and returns its file Uri, so the
     * simulated picker result points at a decodable image the screen can use.
     */
    private static Uri picture(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        javax.imageio.ImageIO.write(img, "png", f);
        return Uri.fromFile(f);
    }

    @Test
    public void realNamedUserPublishesAListingWithPicturesCategoryAndLocation() throws Exception {
        signUpAndLogIn("13810000031", "abc123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // For a logged-in user without real-name identification the tap opens a dialog rather than
        // a screen; confirming it starts the identification screen read by the next next().
        assertEquals(null, fab(main));
        clickInDialog("确定");
        IdeatifyActivity id = Robolectric.buildActivity(IdeatifyActivity.class, next()).setup().get();
        ((TextView) id.findViewById(R.id.edit_possword)).setText("李四");
        ((TextView) id.findViewById(R.id.edit_true_password)).setText("110101199003077777");
        ((android.widget.CheckBox) id.findViewById(R.id.check)).setChecked(true);
        click(id, R.id.btn_commit);
        // The identification screen closes once its submission is handled, and only after that
        // does the second tap on the button open the publish form.
        waitUntil(id::isFinishing);

        Intent toPublish = fab(main);
        assertEquals(PublicLeaveActivity.class.getName(), toPublish.getComponent().getClassName());
        PublicLeaveActivity p = Robolectric.buildActivity(PublicLeaveActivity.class, toPublish).setup().get();
        // The location field is filled asynchronously, so the test idles before reading it; its
        // district part is what the server later stores as area.
        idleFor(100);
        assertEquals("北京市北京市东城区", text(p, R.id.tv_location));

        RecyclerView pics = p.findViewById(R.id.recyclerView_banner);
        // Layout is forced so the view holder for position 0 exists; clicking its thumbnail must
        // fire a content-picker intent.
        layout(pics);
        pics.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_thumb).performClick();
        Intent pick = next();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(p).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture("a.png")));
        // Feeding the PNG back as the picker result adds a row, taking the count from 1 to 2; the
        // wait covers the screen's asynchronous handling.
        waitUntil(() -> pics.getAdapter().getItemCount() == 2);

        choose(p, R.id.tv_type, "自助挂卖");
        choose(p, R.id.tv_youfei, "不包邮");
        click(p, R.id.tv_sort);
        Intent toSort = next();
        SortActivity sort = Robolectric.buildActivity(SortActivity.class, toSort).setup().get();
        RecyclerView children = sort.findViewById(R.id.recycler_list_item);
        // Categories come from the server, so the test waits until a bound row contains the wanted
        // name before clicking it.
        waitUntil(() -> rows(children).contains("电脑"));
        clickRowWith(children, "电脑");
        // SortActivity is built on its own, so its result code and intent are handed back to the
        // publish screen by hand, as the platform would do on finish.
        shadowOf(p).receiveResult(toSort, shadowOf(sort).getResultCode(), shadowOf(sort).getResultIntent());
        assertEquals("电脑", text(p, R.id.tv_sort));

        ((TextView) p.findViewById(R.id.edit_content)).setText("发布的九成新键盘H");
        ((TextView) p.findViewById(R.id.tv_price)).setText("88");
        ((TextView) p.findViewById(R.id.tv_shichang)).setText("199");
        ((TextView) p.findViewById(R.id.edit_maijia)).setText("无拆修");
        click(p, R.id.btn_public);
        // With the agreement box unchecked the publish tap only shows this toast; checking it and
        // tapping again is what finishes the screen.
        assertEquals("请先阅读协议", toast());
        ((android.widget.CheckBox) p.findViewById(R.id.check)).setChecked(true);
        click(p, R.id.btn_public);
        waitUntil(p::isFinishing);

        // The listing is found by its unique description through search, then fetched by id; the
        // asserts show prices stored with two decimals, "不包邮" as is_pinkage 0 and the chosen
        // category as cid 12.
        JsonObject hit = data(post("/api/market/search", "keywords", "发布的九成新键盘H")).getAsJsonArray("data").get(0).getAsJsonObject();
        JsonObject g = data(post("/api/market/goods/detail", "id", hit.get("id").getAsString())).getAsJsonObject("goods");
        assertEquals("88.00", g.get("price").getAsString());
        assertEquals("199.00", g.get("ref_price").getAsString());
        assertEquals(0, g.get("is_pinkage").getAsInt());
        assertEquals(12, g.get("cid").getAsInt());
        assertEquals("东城区", g.get("area").getAsString());
        assertTrue(g.get("cover").getAsString().contains("/uploads/"));
    }

    @Test
    public void guestIsAskedToLogInAndAnIncompleteFormIsRefused() throws Exception {
        MainActivity guest = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A guest's tap also shows a dialog first, and confirming it starts LoginActivity instead
        // of identification.
        assertEquals(null, fab(guest));
        clickInDialog("确定");
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());

        String token = signUpAndLogIn("13810000032", "abc123");
        verify(token);
        signUpAndLogIn("13810000032", "abc123");
        // With the account verified, the tap on a fresh main screen must start the publish form,
        // and that intent builds the screen.
        PublicLeaveActivity p = Robolectric.buildActivity(PublicLeaveActivity.class, fab(Robolectric.buildActivity(MainActivity.class).setup().get())).setup().get();
        ((TextView) p.findViewById(R.id.edit_content)).setText("没有图片H");
        ((TextView) p.findViewById(R.id.tv_price)).setText("5");
        ((android.widget.CheckBox) p.findViewById(R.id.check)).setChecked(true);
        click(p, R.id.btn_public);
        // Content and price are set and the agreement is checked, but no picture was added, and
        // the refusal uses the same empty-content toast.
        assertEquals("内容不能为空", toast());
        assertFalse(p.isFinishing());
    }
}
