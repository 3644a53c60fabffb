package com.th.socialapp;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.th.socialapp.networking.Url;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.BackendServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app's screens under Robolectric against stubs/server, started once in this JVM on free loopback ports. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static BackendServer server;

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

    /** Runs the main looper until the condition holds (HTTP answers arrive from other threads). */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(15);
        }
        fail("condition not reached in time");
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
