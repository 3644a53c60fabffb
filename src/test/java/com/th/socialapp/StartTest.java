/*
 * Robolectric tests of the first launch: each builds SplashActivity, takes the newest dialog and
 * drives it by clicking its visible text. Agreeing is checked on UserUtil's stored flag and on the
 * intent started next, which then builds MainActivity so each tab can be clicked. Declining and
 * both policy links use the same splash dialog.
 */
package com.th.socialapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.th.baselibrary.util.UserUtil;
import com.th.socialapp.view.SplashActivity;
import com.th.socialapp.view.index.fragment.IndexFragment;
import com.th.socialapp.view.index.fragment.MessageFragment;
import com.th.socialapp.view.index.fragment.PeronalFragment;
import com.th.socialapp.view.index.fragment.ShopFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: the privacy-policy dialog, agreeing opens MainActivity with its four tabs, declining asks again. */
public class StartTest extends AppTestBase {

    /**
     * The dialog is taken only after idleFor(200), so a dialog shown after setup has had time to
     * appear.
     */
    private Dialog splashDialog() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        idleFor(200);
        return latestDialog();
    }

    @Test
    public void agreeingOpensMainActivityWhoseFourTabsOpen() throws Exception {
        Dialog dialog = splashDialog();
        clickText(root(dialog), "同意");
        assertTrue(UserUtil.getInstanse().getIsAgreeYS());
        Intent next = next();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // MainActivity is built from the very intent the splash screen started, so its extras
        // reach the screen under test.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        Activity main = controller.get();
        idleFor(300);
        Class<?>[] tabs = {IndexFragment.class, ShopFragment.class, MessageFragment.class, PeronalFragment.class};
        String[] names = {"市场", "商城", "消息", "我的"};
        // Tabs are clicked from the last (我的) back to the first (市场), so the first tab is not just
        // the default one. Each click must leave that tab as the last unhidden tab fragment, with
        // a view on screen.
        for (int i = tabs.length - 1; i >= 0; i--) {
            clickText(root(main), names[i]);
            List<Fragment> visible = shownTabs(main, tabs);
            Fragment shown = visible.get(visible.size() - 1);
            assertEquals(tabs[i], shown.getClass());
            assertTrue(shown.getView() != null && shown.getView().isShown());
        }

        // Rebuilt (as on rotation), the screen shows the tab that the system restored, not a second one over it.
        controller.recreate();
        // controller.get() is called again because recreate replaces the activity instance.
        idleFor(300);
        assertEquals(1, shownTabs(controller.get(), tabs).size());
    }

    /** The tab fragments of MainActivity that are not hidden. */
    private static List<Fragment> shownTabs(Activity main, Class<?>[] tabs) {
        // Keeps the fragment manager's order and skips fragments of other classes. An empty result
        // would make the get(size - 1) above throw.
        List<Fragment> shown = new ArrayList<>();
        for (Fragment f : ((AppCompatActivity) main).getSupportFragmentManager().getFragments()) {
            if (!f.isHidden() && java.util.Arrays.asList(tabs).contains(f.getClass())) shown.add(f);
        }
        return shown;
    }

    @Test
    public void decliningShowsTheSecondDialogWhoseBackShowsThePolicyAgain() throws Exception {
        Dialog dialog = splashDialog();
        // Declining must close the first dialog. The second dialog's 返回 brings back one with 同意,
        // and the flag stays false.
        clickText(root(dialog), "不同意");
        assertFalse(dialog.isShowing());
        Dialog second = latestDialog();
        assertTrue(texts(root(second)).contains("退出应用"));
        clickText(root(second), "返回");
        assertTrue(texts(root(latestDialog())).contains("同意"));
        assertFalse(UserUtil.getInstanse().getIsAgreeYS());
    }

    @Test
    public void bothRuleLinksOpenRuleActivityWithTheAgreementText() throws Exception {
        Dialog dialog = splashDialog();
        // Each pair is the link text to click and a phrase the RuleActivity WebView's data must
        // contain.
        String[][] links = {{"《用户协议》", "用户注册协议"}, {"《隐私政策》", "隐私政策与实名认证说明"}};
        for (String[] link : links) {
            clickText(root(dialog), link[0]);
            Intent rule = next();
            Activity page = Robolectric.buildActivity(com.th.socialapp.view.login.RuleActivity.class, rule).setup().get();
            android.webkit.WebView web = page.findViewById(R.id.webview);
            // The WebView may get its data after setup returns, so the test polls the shadow's
            // recorded loadDataWithBaseURL call.
            waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
            assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains(link[1]));
        }
        assertTrue(dialog.isShowing());
    }
}
