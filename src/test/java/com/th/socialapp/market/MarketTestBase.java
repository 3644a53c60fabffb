package com.th.socialapp.market;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.th.socialapp.AppTestBase;
import com.th.socialapp.R;
import com.th.socialapp.view.index.IndexDetailActivity;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.fail;

/** Helpers the market tests share: listings and addresses made through the server's API, detail screens, dialogs, rows of lists. */
abstract class MarketTestBase extends AppTestBase {

    /** Publishes a listing (type 0 sale, 1 acquisition) as that user; returns its id. */
    static int publish(String token, String desc, String price, int cid, int type) throws Exception {
        return data(post("/api/market/goods/publish", "token", token, "type", "" + type, "images", "/img/4a90d9.png",
                "desc", desc, "price", price, "cid", "" + cid, "city", "北京市")).get("id").getAsInt();
    }

    /** Saves an address for that user. */
    static String address(String token, String name) throws Exception {
        return post("/api/user/address/save", "token", token, "name", name, "phone", "13912345678", "province", "广东省",
                "city", "深圳市", "area", "南山区", "address", "科技园一路八号");
    }

    /** A listing's detail screen, once its price is shown. */
    static IndexDetailActivity detail(int id) throws Exception {
        IndexDetailActivity d = Robolectric.buildActivity(IndexDetailActivity.class, new Intent().putExtra("goodId", id)).setup().get();
        waitUntil(() -> ((TextView) d.findViewById(R.id.tv_price)).getText().length() > 0);
        return d;
    }

    /** The newest showing dialog that holds a view with this id, or null. */
    static android.app.Dialog dialogWith(int id) {
        List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) return shown.get(i);
        }
        return null;
    }

    /** Clicks the text in the newest showing dialog that has it (a late reply may show another dialog meanwhile). */
    static void clickInDialog(String text) {
        List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && texts(root(shown.get(i))).contains(text)) {
                clickText(root(shown.get(i)), text);
                return;
            }
        }
        fail("no dialog with " + text);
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
        click(rv.findViewHolderForAdapterPosition(position).itemView);
    }

    static void clickRowWith(RecyclerView rv, String text) {
        clickRow(rv, rowWith(rv, text));
    }

    /** Clicks a view of the row (by id) that holds the text. */
    static void clickInRow(RecyclerView rv, String text, int id) {
        int p = rowWith(rv, text);
        rv.scrollToPosition(p);
        layout(rv);
        click(rv.findViewHolderForAdapterPosition(p).itemView.findViewById(id));
    }
}
