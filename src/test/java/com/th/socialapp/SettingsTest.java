/*
 * Runs the screens reached from settings under Robolectric against the test server: password and
 * pay-password changes, rebinding the phone, contact and about, feedback, the FAQ and the merchant
 * application. find locates a TextView by its exact text, tap climbs from it to the nearest view
 * with a click listener and returns the intent that started, and row does the same from an
 * activity's root. web reads the HTML last loaded into a screen's WebView. SMS codes come from
 * server.smsCode, and results are checked with API calls or the records in server.state().
 */
package com.th.socialapp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.th.baselibrary.util.PreferenceManager;
import com.th.socialapp.view.QuestionDetailActivity;
import com.th.socialapp.view.login.CommitJoinActivity;
import com.th.socialapp.view.login.JoinSuccessActivity;
import com.th.socialapp.view.login.JoinUsActivity;
import com.th.socialapp.view.login.QuestionActivity;
import com.th.socialapp.view.login.RuleActivity;
import com.th.socialapp.view.login.SettingActivity;
import com.th.socialapp.view.login.UpdatePhoneNextActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen's jobs, feedback, the FAQ and the merchant application. */
public class SettingsTest extends AppTestBase {

    @Test
    public void loginAndPayPasswordsAreChangedFromSettings() throws Exception {
        String token = signUpAndLogIn("13900000001", "secret1");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Activity pwd = open(row(setting, "修改登录密码"));
        // The et_phone field takes the old password on this screen.
        type(pwd, R.id.et_phone, "secret1");
        type(pwd, R.id.et_pwd1, "secret2");
        type(pwd, R.id.et_pwd2, "secret2");
        click(pwd, R.id.tv_sumbit);
        waitUntil(pwd::isFinishing);
        // A login with the new password succeeding shows the change reached the server.
        assertTrue(post("/api/auth/login", "phone", "13900000001", "password", "secret2").contains("\"code\":200"));

        // The pay password is set twice to show it can be replaced. Each time the withdrawal with
        // the new password gets past the password check to the amount limit.
        for (String pass : new String[]{"123456", "654321"}) {
            Activity pay = open(row(setting, "支付密码"));
            click(pay, R.id.text_get_code);
            waitUntil(() -> server.smsCode("13900000001") != null);
            type(pay, R.id.edit_code, server.smsCode("13900000001"));
            type(pay, R.id.et_pwd1, pass);
            type(pay, R.id.et_pwd2, pass);
            click(pay, R.id.tv_sumbit);
            waitUntil(pay::isFinishing);
            assertTrue(post("/api/user/wallet/withdraw", "token", token, "money", "1", "account", "a", "paypass", pass).contains("提现金额超限"));
        }
    }

    @Test
    public void passwordScreensRefuseBadInputAWrongOldPasswordAWrongCodeAndABadToken() throws Exception {
        signUpAndLogIn("13900000002", "secret1");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Activity pwd = open(row(setting, "修改登录密码"));
        // The checks run in order: empty fields, then mismatched passwords, then the old password
        // on the server, then the length rule.
        expect(pwd, R.id.tv_sumbit, "内容不能为空");
        type(pwd, R.id.et_phone, "secret9");
        type(pwd, R.id.et_pwd1, "secret2");
        type(pwd, R.id.et_pwd2, "secret3");
        expect(pwd, R.id.tv_sumbit, "密码不一致");
        type(pwd, R.id.et_pwd2, "secret2");
        expect(pwd, R.id.tv_sumbit, "原密码错误");
        type(pwd, R.id.et_phone, "secret1");
        type(pwd, R.id.et_pwd1, "123");
        type(pwd, R.id.et_pwd2, "123");
        expect(pwd, R.id.tv_sumbit, "密码需6-16位字符");

        Activity pay = open(row(setting, "支付密码"));
        expect(pay, R.id.tv_sumbit, "内容不能为空");
        // Chooses a code that cannot match the real one: 111111 if the server's code is 000000,
        // and otherwise 000000. This also covers the case where no code was sent.
        type(pay, R.id.edit_code, "000000".equals(server.smsCode("13900000002")) ? "111111" : "000000");
        type(pay, R.id.et_pwd1, "123456");
        type(pay, R.id.et_pwd2, "123457");
        expect(pay, R.id.tv_sumbit, "密码不一致");
        type(pay, R.id.et_pwd2, "123456");
        expect(pay, R.id.tv_sumbit, "验证码错误或已过期");
        type(pay, R.id.et_pwd1, "12345a");
        type(pay, R.id.et_pwd2, "12345a");
        expect(pay, R.id.tv_sumbit, "支付密码需为6位数字");
        // Overwriting the stored token makes the server reject the request as not logged in.
        PreferenceManager.getInstance().spSaveString("token", "no-such-token");
        expect(pay, R.id.tv_sumbit, "请先登录");
    }

    @Test
    public void boundPhoneIsChangedWithCodesForBothNumbers() throws Exception {
        signUpAndLogIn("13900000011", "secret1");
        Activity change = open(row(Robolectric.buildActivity(SettingActivity.class).setup().get(), "修改绑定手机"));
        type(change, R.id.edit_phone, "13900000011");
        // The first step verifies the current number with its own code.
        expect(change, R.id.bt_get_code, "验证码已发送");
        type(change, R.id.edit_code, server.smsCode("13900000011"));
        click(change, R.id.btn_keep);
        // After the first step, the same button switches to 完成 and the screen asks for the new
        // number.
        assertEquals("完成", text(change, R.id.btn_keep));
        type(change, R.id.edit_phone, "13900000012");
        expect(change, R.id.bt_get_code, "验证码已发送");
        String code = server.smsCode("13900000012");
        // A wrong code for the new number is refused first, then the real code finishes the
        // change.
        type(change, R.id.edit_code, code.equals("000000") ? "111111" : "000000");
        expect(change, R.id.btn_keep, "验证码错误或已过期");
        type(change, R.id.edit_code, code);
        click(change, R.id.btn_keep);
        waitUntil(change::isFinishing);
        // The stored phone preference follows the new number, and logging in with it works.
        assertEquals("13900000012", PreferenceManager.getInstance().spLoadString("phone"));
        assertTrue(post("/api/auth/login", "phone", "13900000012", "password", "secret1").contains("\"code\":200"));
    }

    @Test
    public void boundPhoneChangeStopsOnEmptyFieldsAWrongCodeAndATakenNumber() throws Exception {
        signUpAndLogIn("13900000013", "secret1");
        signUpAndLogIn("13900000014", "secret1");
        // In the first round the first-step code is right, so the second step fails on the number
        // already taken by the first account. In the second round the first-step code is wrong, so
        // the code error is shown even though the new number's code is right.
        for (String newPhone : new String[]{"13900000013", "13900000015"}) {
            Activity change = Robolectric.buildActivity(UpdatePhoneNextActivity.class).setup().get();
            // Empty phone and empty code are each refused before anything is sent.
            expect(change, R.id.bt_get_code, "请输入手机号码");
            type(change, R.id.edit_phone, "13900000014");
            expect(change, R.id.btn_keep, "请输入验证码");
            expect(change, R.id.bt_get_code, "验证码已发送");
            String code = server.smsCode("13900000014");
            type(change, R.id.edit_code, newPhone.endsWith("13") ? code : code.equals("000000") ? "111111" : "000000");
            click(change, R.id.btn_keep);
            type(change, R.id.edit_phone, newPhone);
            expect(change, R.id.bt_get_code, "验证码已发送");
            type(change, R.id.edit_code, server.smsCode(newPhone));
            expect(change, R.id.btn_keep, newPhone.endsWith("13") ? "该手机号已被使用" : "验证码错误或已过期");
        }
    }

    @Test
    public void contactAboutUsWithTheVersionCheckAndTheAgreements() throws Exception {
        // No login is needed for the contact and about rows.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Intent dial = row(setting, "联系客服");
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01234567890", dial.getDataString());

        Activity about = open(row(setting, "关于我们"));
        assertEquals("当前版本\t\t1.0.0", text(about, R.id.tv_version));
        assertTrue(page(row(about, "服务条款")).contains("服务条款"));
        assertTrue(page(row(about, "发布规则")).contains("发布规则"));
        row(about, "检查更新");
        waitUntil(() -> texts(root(latestDialog())).contains("已是最新版本"));
        clickText(root(latestDialog()), "确定");

        // Registers a newer release on the server, so the second check finds an update with its
        // notes.
        server.state().release("V1.0.1", "apk".getBytes(), "修复若干问题");
        row(about, "检查更新");
        waitUntil(() -> texts(root(latestDialog())).contains("修复若干问题"));
        // a device keeps Download under its external storage, which the installer's FileProvider shares
        org.robolectric.shadows.ShadowEnvironment.setExternalStoragePublicDirectory(android.os.Environment.getExternalStorageDirectory().toPath());
        clickText(root(latestDialog()), "下载");
        Intent[] install = new Intent[1];
        // A one-element array lets the lambda store the intent that next() returned.
        waitUntil(() -> (install[0] = next()) != null);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
    }

    @Test
    public void feedbackIsSentWithTextAndImages() throws Exception {
        signUpAndLogIn("13900000021", "secret1");
        Activity feed = open(row(Robolectric.buildActivity(SettingActivity.class).setup().get(), "意见反馈"));
        expect(feed, R.id.btn_submit, "内容不能为空");
        RecyclerView grid = feed.findViewById(R.id.recyclerView_banner);
        // The screen keeps uploaded picture URLs in a private field as a comma-joined string, read
        // here by reflection.
        java.lang.reflect.Field urls = feed.getClass().getDeclaredField("imgeUrls");
        urls.setAccessible(true);
        for (int i = 1; i <= 2; i++) {
            // The grid's last child is the add tile, which starts the picker.
            grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.img_thumb).performClick();
            ShadowActivity.IntentForResult pick = shadowOf(feed).getNextStartedActivityForResult();
            shadowOf(feed).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image("p" + i))));
            int n = i;
            // Waits until n URLs are stored and the grid shows n pictures plus the add tile.
            waitUntil(() -> urls.get(feed).toString().split(",").length == n && grid.getChildCount() == n + 1);
        }
        type(feed, R.id.et_input, "希望增加夜间模式");
        click(feed, R.id.btn_submit);
        waitUntil(feed::isFinishing);
        List<Map<String, Object>> sent = server.state().records("opinion");
        // Checks the newest opinion record, since earlier tests may have added others.
        Map<String, Object> last = sent.get(sent.size() - 1);
        assertEquals("希望增加夜间模式", last.get("content"));
        assertEquals(2, String.valueOf(last.get("images")).split(",").length);
    }

    @Test
    public void faqListOpensOneAnswer() throws Exception {
        signUpAndLogIn("13900000031", "secret1");
        Activity list = Robolectric.buildActivity(QuestionActivity.class).setup().get();
        waitUntil(() -> texts(root(list)).contains("如何发布闲置？"));
        // Tapping the question row returns the intent for its answer screen.
        Intent detail = tap(root(list), "如何发布闲置？");
        QuestionDetailActivity answer = Robolectric.buildActivity(QuestionDetailActivity.class, detail).setup().get();
        assertTrue(texts(root(answer)).contains("如何发布闲置？"));
        assertTrue(web(answer).contains("点击发布按钮"));
    }

    @Test
    public void merchantApplicationEndsBackOnMainActivity() throws Exception {
        signUpAndLogIn("13900000041", "secret1");
        Activity join = Robolectric.buildActivity(JoinUsActivity.class).setup().get();
        assertTrue(web(join).contains("加盟入驻协议"));
        // The search starts from btn_commit itself, so the tap lands on that button's own
        // clickable view.
        Activity form = open(tap(join.findViewById(R.id.btn_commit), "申请加入"));
        assertEquals(CommitJoinActivity.class, form.getClass());
        expect(form, R.id.tv_sumbit, "内容不能为空");
        type(form, R.id.et_name, "王五");
        type(form, R.id.et_phone, "13900000041");
        type(form, R.id.et_qq, "10001");
        drain();
        click(form, R.id.tv_sumbit);
        waitUntil(form::isFinishing);
        Intent success = next();
        assertEquals(JoinSuccessActivity.class.getName(), success.getComponent().getClassName());
        List<Map<String, Object>> joins = server.state().records("join");
        assertEquals("王五", joins.get(joins.size() - 1).get("name"));
        // The success screen's 返回首页 must go back to MainActivity with CLEAR_TOP set.
        Intent main = tap(open(success).getWindow().getDecorView(), "返回首页");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    private static String web(Activity a) throws Exception {
        WebView web = a.findViewById(R.id.webview);
        // Waits until the page has been handed to loadDataWithBaseURL, then returns that HTML.
        waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    /** Opens RuleActivity with the intent and returns the page its WebView was given. */
    private static String page(Intent rule) throws Exception {
        // Fails straight away when the row opens some screen other than RuleActivity.
        assertEquals(RuleActivity.class.getName(), rule.getComponent().getClassName());
        return web(Robolectric.buildActivity(RuleActivity.class, rule).setup().get());
    }

    /** Taps the clickable view holding this text (a settings row, a list row) and returns what it started. */
    private static Intent tap(View root, String label) {
        View v = find(root, label);
        // Climbs from the matched TextView to its nearest ancestor with a click listener; the
        // label has to be present, or find returns null.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        return opens(v);
    }

    private static Intent row(Activity a, String label) {
        return tap(root(a), label);
    }

    /**
     * Depth-first search in child order; returns the first TextView whose text equals the label
     * exactly, or null.
     */
    private static View find(View v, String label) {
        if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

}
