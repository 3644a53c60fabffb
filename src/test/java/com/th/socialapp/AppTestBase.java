package com.th.socialapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.th.socialapp.networking.Url;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app's screens under Robolectric against stubs/server, started once in this JVM on free loopback ports. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static BackendServer server;
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void pointAppAtServer() throws Exception {
        if (server == null) {
            server = new BackendServer();
            server.start();
        }
        System.setProperty("socialapp.baseUrl", server.baseUrl());
        System.setProperty("socialapp.chatUrl", server.chatUrl());
        Url.baseUrl = server.baseUrl();
        // Screens left open by earlier tests in this JVM stay registered on the process-wide bus.
        for (String name : new String[]{"subscriptions", "stickyEvents"}) {
            java.lang.reflect.Field field = org.simple.eventbus.EventBus.class.getDeclaredField(name);
            field.setAccessible(true);
            ((List<?>) field.get(org.simple.eventbus.EventBus.getDefault())).clear();
        }
    }

    /** Runs what the main looper still has queued, e.g. ButterKnife re-enabling clicks after a debounced one. */
    @After
    public void drainMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Builds and shows a screen; @After destroys it, so its event-bus subscriptions end with the test. */
    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        return c.get();
    }

    @After
    public void destroyScreens() {
        for (ActivityController<?> c : started) c.pause().stop().destroy();
    }

    /** Builds and shows the screen the intent names (not destroyed after the test). */
    protected static Activity open(Intent intent) throws Exception {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /** The next started activity's intent, or null (the started list is shared by all activities). */
    protected static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Forgets every started activity so far. */
    protected static void drain() {
        while (next() != null) {
        }
    }

    /** Clicks the view and returns the activity that click started, or null. */
    protected static Intent opens(View v) {
        drain();
        click(v);
        return next();
    }

    /** Lays the view out at 1080×1920, so lists make their rows. */
    protected static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    /** Clicks, then lets the main looper run (ButterKnife ignores a click until its last one is done). */
    protected static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    protected static View root(Dialog d) {
        return d.getWindow().getDecorView();
    }

    /** The latest toast's text, or "" when none was shown. */
    protected static String toast() {
        return ShadowToast.getLatestToast() == null ? "" : ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    /** Clicks and waits for the toast with this message. */
    protected static void expect(Activity a, int id, String message) throws Exception {
        ShadowToast.reset();
        click(a, id);
        waitUntil(() -> message.equals(toast()));
    }

    /** The first fragment of that class in the activity. */
    protected static Fragment fragment(FragmentActivity a, Class<?> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f;
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Waits for the fragment of that class whose tab has that title, searched through nested pagers. */
    protected static Fragment tab(Activity a, Class<?> cls, String title) throws Exception {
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

    /** A small PNG in the cache folder, as a picker would hand back. */
    protected static File image(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** The server's JSON envelope. */
    protected static JsonObject json(String body) {
        return new JsonParser().parse(body).getAsJsonObject();
    }

    /** The envelope's data object. */
    protected static JsonObject data(String body) {
        return json(body).getAsJsonObject("data");
    }

    /** The envelope, asserting it says code 200. */
    protected static JsonObject ok(String body) {
        JsonObject o = json(body);
        assertEquals(body, 200, o.get("code").getAsInt());
        return o;
    }

    /** The id in a successful envelope's data. */
    protected static int id(String body) {
        return ok(body).getAsJsonObject("data").get("id").getAsInt();
    }

    /** Registers the phone and logs in through the server's API; returns the token. */
    protected static String register(String phone, String password) throws Exception {
        post("/api/getMobileCode", "type", "1", "phone", phone);
        post("/api/auth/register", "phone", phone, "code", server.smsCode(phone), "password", password, "password_confirmation", password);
        return data(post("/api/auth/login", "phone", phone, "password", password)).get("token").getAsString();
    }

    /** Passes the real-name check for that user through the server's API; returns the token. */
    protected static String verify(String token) throws Exception {
        ok(post("/api/user/identify/checkIn", "token", token, "realname", "张三", "idcode", "110101199003077777"));
        return token;
    }

    /** Another user: registers, logs in and passes real-name checks through the server's API; returns the token. */
    protected static String account(String phone, String password) throws Exception {
        return verify(register(phone, password));
    }

    /** Sets the user's pay password with an SMS code through the server's API. */
    protected static void paypass(String token, String phone, String paypass) throws Exception {
        post("/api/getMobileCode", "type", "1", "phone", phone);
        ok(post("/api/user/paypass/edit", "token", token, "phone", phone, "paypass", paypass,
                "paypass_confirmation", paypass, "code", server.smsCode(phone)));
    }

    /** Gives the user a default address and the pay password 123456 through the server's API; returns the token. */
    protected static String readyToPay(String token, String phone) throws Exception {
        ok(post("/api/user/address/save", "token", token, "name", "买家", "phone", phone, "province", "广东省",
                "city", "深圳市", "area", "南山区", "address", "科技园一号楼"));
        paypass(token, phone, "123456");
        return token;
    }

    /** A verified seller (password secret1) publishes market listings over the HTTP API; returns their ids. */
    protected static List<Integer> listings(String phone, String... descs) throws Exception {
        String token = account(phone, "secret1");
        List<Integer> ids = new ArrayList<>();
        for (String desc : descs) {
            ids.add(data(post("/api/market/goods/publish", "token", token, "desc", desc, "price", "20",
                    "images", "/img/aaaaaa.png", "cid", "11", "type", "0", "is_pinkage", "1")).get("id").getAsInt());
        }
        return ids;
    }

    /** Publishes a market listing as that seller; returns its id. */
    protected static int marketGoods(String seller, String price) throws Exception {
        return id(post("/api/market/goods/publish", "token", seller, "desc", "旧书" + price, "price", price,
                "images", "/img/4a90d9.png", "cid", "11"));
    }

    /** The buyer orders the listing to the default address; returns the order id. */
    protected static int marketOrder(String buyer, int gid) throws Exception {
        int aid = id(post("/api/user/address/default", "token", buyer));
        return id(post("/api/market/order/create", "token", buyer, "gid", "" + gid, "aid", "" + aid));
    }

    /** Pays the market order from the balance with the pay password 123456. */
    protected static void pay(String buyer, int order) throws Exception {
        ok(post("/api/market/order/pay", "token", buyer, "id", "" + order, "type", "1", "paypass", "123456"));
    }

    /** Publishes a mall product (one spec, 30.00, stock 5) as that seller; returns its id. */
    protected static int mallGoods(String seller) throws Exception {
        return id(post("/api/mall/publish", "token", seller, "desc", "新茶杯", "images", "/img/4a90d9.png", "cid", "11",
                "attrs", "[{\"price\":\"30.00\",\"inventory\":5}]"));
    }

    /** The buyer orders one of the product's first spec to the default address; returns the order id. */
    protected static int mallOrder(String buyer, int pid) throws Exception {
        JsonObject goods = ok(post("/api/mall/goods/detail", "token", buyer, "id", "" + pid)).getAsJsonObject("data").getAsJsonObject("goods");
        int aid = id(post("/api/user/address/default", "token", buyer));
        return id(post("/api/mall/order/create", "token", buyer, "gid", "" + pid, "aid", "" + aid, "num", "1",
                "attrId", goods.getAsJsonArray("attrs").get(0).getAsJsonObject().get("id").getAsString()));
    }

    /** Posts a form to the stub server as the app would, and returns the body. */
    protected static String post(String path, String... keysAndValues) throws Exception {
        okhttp3.FormBody.Builder form = new okhttp3.FormBody.Builder();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            form.add(keysAndValues[i], keysAndValues[i + 1]);
        }
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(server.baseUrl() + path).post(form.build()).build()).execute()) {
            return r.body().string();
        }
    }

    /** Registers the phone on the server with its SMS code, then logs in through LoginActivity; returns the token. */
    protected static String signUpAndLogIn(String phone, String password) throws Exception {
        post("/api/getMobileCode", "type", "1", "phone", phone);
        post("/api/auth/register", "phone", phone, "code", server.smsCode(phone),
                "password", password, "password_confirmation", password);
        com.th.socialapp.view.login.LoginActivity login =
                org.robolectric.Robolectric.buildActivity(com.th.socialapp.view.login.LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.edit_phone)).setText(phone);
        ((TextView) login.findViewById(R.id.edit_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        waitUntil(() -> !com.th.baselibrary.util.PreferenceManager.getInstance().spLoadString("token").isEmpty());
        return com.th.baselibrary.util.PreferenceManager.getInstance().spLoadString("token");
    }

    /** Runs the main looper until the condition holds (HTTP answers arrive from other threads); a throw counts as not yet. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        Exception last = null;
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (condition.call()) {
                    return;
                }
            } catch (Exception e) { // a view or answer that isn't there yet
                last = e;
            }
            Thread.sleep(15);
        }
        if (last != null) {
            throw last;
        }
        fail("condition not reached in time");
    }

    /** Clicks a control whose picker is built from a server answer, until the picker shows; returns it. */
    protected static Dialog pickerOf(View control) throws Exception {
        Dialog before = latestDialog();
        waitUntil(() -> {
            control.performClick();
            return latestDialog() != before && latestDialog().isShowing();
        });
        return latestDialog();
    }

    /** Lets queued and delayed work of the main looper run for a while. */
    protected static void idleFor(long millis) throws Exception {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(15);
        }
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The texts of the visible TextViews under a view, in layout order. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Clicks the first visible view under root whose text is the given one. */
    protected static void clickText(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            fail("no view with text " + text + " in " + texts(root));
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Draws the activity, and the dialog (if any) centred over it, into a PNG. */
    protected static void screenshot(Activity activity, Dialog dialog, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog != null && dialog.isShowing()) {
            View top = dialog.getWindow().getDecorView();
            canvas.drawARGB(120, 0, 0, 0);
            canvas.translate((bitmap.getWidth() - top.getWidth()) / 2f, (bitmap.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
