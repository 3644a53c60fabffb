package com.th.socialapp.market;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.th.socialapp.AppTestBase;

import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Helpers the market tests share: accounts and listings made through the server's API, rows of lists, toasts. */
abstract class MarketTestBase extends AppTestBase {

    static JsonObject json(String body) {
        return new JsonParser().parse(body).getAsJsonObject();
    }

    /** Another user: registers, logs in and passes real-name checks through the server's API; returns the token. */
    static String account(String phone) throws Exception {
        post("/api/getMobileCode", "type", "1", "phone", phone);
        post("/api/auth/register", "phone", phone, "code", server.smsCode(phone), "password", "abc123", "password_confirmation", "abc123");
        String token = json(post("/api/auth/login", "phone", phone, "password", "abc123")).getAsJsonObject("data").get("token").getAsString();
        post("/api/user/identify/checkIn", "token", token, "realname", "张三", "idcode", "110101199003077777");
        return token;
    }

    /** Publishes a listing (type 0 sale, 1 acquisition) as that user; returns its id. */
    static int publish(String token, String desc, String price, int cid, int type) throws Exception {
        return json(post("/api/market/goods/publish", "token", token, "type", "" + type, "images", "/img/4a90d9.png",
                "desc", desc, "price", price, "cid", "" + cid, "city", "北京市")).getAsJsonObject("data").get("id").getAsInt();
    }

    static String toast() {
        return ShadowToast.getLatestToast() == null ? null : ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    /** The texts of every row of the list, bound afresh, whether on screen or not. */
    @SuppressWarnings("unchecked")
    static List<String> rows(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        RecyclerView.Adapter a = rv.getAdapter();
        for (int i = 0; a != null && i < a.getItemCount(); i++) {
            RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(i));
            a.bindViewHolder(h, i);
            out.add(String.join(" ", texts(h.itemView)));
        }
        return out;
    }

    static int rowWith(RecyclerView rv, String text) {
        List<String> rows = rows(rv);
        for (int i = 0; i < rows.size(); i++) if (rows.get(i).contains(text)) return i;
        fail("no row with " + text + " in " + rows);
        return -1;
    }

    static void clickRow(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        layout(rv);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void clickRowWith(RecyclerView rv, String text) {
        clickRow(rv, rowWith(rv, text));
    }

    /** Clicks a view of the row (by id) that holds the text. */
    static void clickInRow(RecyclerView rv, String text, int id) {
        int p = rowWith(rv, text);
        rv.scrollToPosition(p);
        layout(rv);
        rv.findViewHolderForAdapterPosition(p).itemView.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
