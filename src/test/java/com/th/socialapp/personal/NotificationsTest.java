/*
 * Tests the messages tab and the notification screens under Robolectric against the test server.
 * The first test reads the tab's counters after a sign-up and verify. It follows each entry to
 * SystemActivity with its type extra, opens the one system message in MessageDetailActivity, and
 * reopens the tab to see that counter cleared. The second test pages the type-0 list with a
 * pull-up. The third covers the logged-out expiry dialog and a detail whose id the server does not
 * know.
 */
package com.th.socialapp.personal;

import android.app.Dialog;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.th.socialapp.AppTestBase;
import com.th.socialapp.MainActivity;
import com.th.socialapp.R;
import com.th.socialapp.view.index.fragment.MessageFragment;
import com.th.socialapp.view.login.LoginActivity;
import com.th.socialapp.view.message.MessageDetailActivity;
import com.th.socialapp.view.message.SystemActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The messages tab's unread counters, the notification lists by type, and one notification. */
public class NotificationsTest extends AppTestBase {

    /** Main → 消息: the messages tab's view. */
    private View messagesTab() throws Exception {
        // Starts a fresh MainActivity on each call, so a later call shows counters reloaded from
        // the server rather than those of the old tab.
        AppCompatActivity main = start(MainActivity.class, null);
        click(main.findViewById(R.id.tab_message));
        return fragment(main, MessageFragment.class).getView();
    }

    @Test
    public void countersOpenTheListsByTypeAndReadingOneClearsItsCounter() throws Exception {
        String token = signUpAndLogIn("13900000501", "secret1");
        verify(token);
        View tab = messagesTab();
        // The counters load asynchronously, so the test waits for the system counter to turn
        // visible before reading any of them.
        waitUntil(() -> tab.findViewById(R.id.tv_xt_num).getVisibility() == View.VISIBLE);
        // After sign-up and verify, the server holds one system message and one notice, and
        // nothing for tv_jy_num, which stays gone.
        assertEquals("1", text(tab, R.id.tv_xt_num));
        assertEquals("1", text(tab, R.id.tv_tz_num));
        assertEquals(View.GONE, tab.findViewById(R.id.tv_jy_num).getVisibility());

        // The entries and types arrays are parallel: the notice entry opens type 0, the change
        // entry type 1, and the system entry type 3.
        int[] entries = {R.id.layout_tongzhi, R.id.layout_change, R.id.layout_system};
        int[] types = {0, 1, 3};
        for (int i = 0; i < entries.length; i++) {
            click(tab.findViewById(entries[i]));
            Intent it = next();
            assertEquals(SystemActivity.class.getName(), it.getComponent().getClassName());
            assertEquals(types[i], it.getIntExtra("type", -1));
        }
        // The list is started directly with type 3 rather than from a recorded intent, and it
        // titles itself 系统消息.
        SystemActivity system = start(SystemActivity.class, new Intent(RuntimeEnvironment.getApplication(), SystemActivity.class).putExtra("type", 3));
        assertEquals("系统消息", text(system, R.id.base_title));
        RecyclerView rv = system.findViewById(R.id.recyclerView);
        waitUntil(() -> texts(rv).contains("欢迎加入，完成实名认证后即可发布商品。"));
        assertEquals(1, rv.getAdapter().getItemCount());
        // The single row shows the label 系统消息 next to the welcome text.
        assertTrue(texts(rv).contains("系统消息"));

        click(rv.findViewHolderForAdapterPosition(0).itemView);
        MessageDetailActivity detail = start(MessageDetailActivity.class, next());
        View root = root(detail);
        // The detail loads after start, so the test waits on the title. The time must read as
        // yyyy-MM-dd HH:mm:ss, with two-digit month, day and clock fields.
        waitUntil(() -> text(root, R.id.tv_titles).equals("欢迎注册"));
        assertEquals("欢迎加入，完成实名认证后即可发布商品。", text(root, R.id.tv_content));
        assertTrue(text(root, R.id.tv_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        // Reading the system message clears only its own counter: the notice counter comes back
        // while the system one stays gone.
        View again = messagesTab();
        waitUntil(() -> again.findViewById(R.id.tv_tz_num).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, again.findViewById(R.id.tv_xt_num).getVisibility());
    }

    @Test
    public void theNoticeListPagesAndLoadsMore() throws Exception {
        String token = signUpAndLogIn("13900000502", "secret1");
        verify(token);
        // The list holds 11 notices here, one more than the first page of ten: ten from these
        // publishes and, as the first test's notice counter shows, one after verify.
        for (int i = 0; i < 10; i++) {
            post("/api/market/goods/publish", "token", token, "desc", "旧物" + i, "price", "5", "images", "/img/aaaaaa.png", "cid", "11");
        }
        SystemActivity system = start(SystemActivity.class, new Intent(RuntimeEnvironment.getApplication(), SystemActivity.class).putExtra("type", 0));
        RecyclerView rv = system.findViewById(R.id.recyclerView);
        waitUntil(() -> rv.getAdapter().getItemCount() == 10);
        // The idle confirms that the first page stops at ten and is not still filling.
        idleFor(200);
        assertEquals(10, rv.getAdapter().getItemCount());
        // Here the refresh layout has the id scrollView, and the same 40 px nested scroll acts as
        // a pull-up that asks for the second page.
        SmartRefreshLayout srl = system.findViewById(R.id.scrollView);
        srl.onNestedScroll(rv, 0, 0, 0, 40);
        srl.onStopNestedScroll(rv);
        waitUntil(() -> rv.getAdapter().getItemCount() == 11);
    }

    @Test
    public void loggedOutTheTabAsksToLogInAndAMissingNoticeShowsTheError() throws Exception {
        View tab = messagesTab();
        // A one-element array lets the lambda keep the dialog it found, since a lambda can only
        // read effectively final locals.
        Dialog[] expired = new Dialog[1];
        // Among all dialogs shown so far, this takes the first one still showing that contains the
        // expiry text.
        waitUntil(() -> (expired[0] = org.robolectric.shadows.ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && texts(root(d)).contains("登录过期，请重新登录")).findFirst().orElse(null)) != null);
        clickText(root(expired[0]), "确定");
        // Confirming sends the user to LoginActivity, and the counters stay hidden without a
        // login.
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        assertEquals(View.GONE, tab.findViewById(R.id.tv_xt_num).getVisibility());

        signUpAndLogIn("13900000503", "secret1");
        // The server has no message with this id, so the detail screen reports it with the toast
        // 消息不存在.
        start(MessageDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), MessageDetailActivity.class).putExtra("id", 999999));
        waitUntil(() -> ShadowToast.getLatestToast() != null
                && ((TextView) ShadowToast.getLatestToast().getView()).getText().toString().equals("消息不存在"));
    }
}
