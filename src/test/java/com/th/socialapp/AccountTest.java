/*
 * Drives the account screens under Robolectric against the stub server that AppTestBase starts.
 * Each test builds screens, types into fields, clicks, then waits for a toast, a finished screen
 * or a started intent. SMS codes are read back with server.smsCode. The login token and phone live
 * in PreferenceManager, which signUpAndLogIn fills by registering over HTTP and logging in through
 * LoginActivity. The opens helpers drain the shared started-activity list before clicking, so the
 * intent they return is the one that click started.
 */
package com.th.socialapp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.th.baselibrary.util.PreferenceManager;
import com.th.socialapp.view.index.fragment.PeronalFragment;
import com.th.socialapp.view.login.ForgetActivity;
import com.th.socialapp.view.login.IdeatifyActivity;
import com.th.socialapp.view.login.LoginActivity;
import com.th.socialapp.view.login.PersonalInfoActivity;
import com.th.socialapp.view.login.RegistActivity;
import com.th.socialapp.view.login.RuleActivity;
import com.th.socialapp.view.login.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register, log in, log out, reset a forgotten password, edit the profile and verify the real name. */
public class AccountTest extends AppTestBase {

    @Test
    public void registerWithSmsCodeThenLogInAndLogOut() throws Exception {
        // LoginActivity is built first so the later logIn call can reuse it after registration.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        RegistActivity regist = (RegistActivity) open(opens(login, R.id.tv_regist));
        // The rule link must start RuleActivity, and page returns the HTML its WebView loaded,
        // which should name the registration agreement.
        assertTrue(page(opens(regist, R.id.tv_rule)).contains("用户注册协议"));
        type(regist, R.id.edit_phone, "13800000001");
        click(regist, R.id.text_get_code);
        // The button text ending in "s" means the countdown began, so the server took the code
        // request and stored a code to read next.
        waitUntil(() -> text(regist, R.id.text_get_code).endsWith("s"));
        type(regist, R.id.edit_code, server.smsCode("13800000001"));
        type(regist, R.id.edit_possword, "secret1");
        type(regist, R.id.edit_true_password, "secret1");
        click(regist, R.id.check);
        click(regist, R.id.btn_regist);
        // A successful registration finishes RegistActivity; that is the only sign of success
        // waited on here.
        waitUntil(regist::isFinishing);

        // logIn drains earlier starts first, so awaitStart sees the start that the login click
        // caused.
        logIn(login, "13800000001", "secret1");
        assertEquals(MainActivity.class.getName(), awaitStart().getComponent().getClassName());
        assertEquals("13800000001", PreferenceManager.getInstance().spLoadString("phone"));

        // start registers the controller so @After destroys this screen and its event-bus
        // subscriptions end with the test.
        MainActivity main = start(MainActivity.class, null);
        clickText(root(main), "我的");
        View me = fragment(main, PeronalFragment.class).getView();
        // layout_login becomes visible once the profile tab shows the logged-in account.
        waitUntil(() -> me.findViewById(R.id.layout_login).getVisibility() == View.VISIBLE);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The exit button must start LoginActivity, finish the settings screen and leave an empty
        // token.
        assertEquals(LoginActivity.class.getName(), opens(setting, R.id.btn_exit).getComponent().getClassName());
        assertTrue(setting.isFinishing());
        assertEquals("", PreferenceManager.getInstance().spLoadString("token"));
        // Back under the login screen, the profile tab no longer shows the account.
        waitUntil(() -> me.findViewById(R.id.btn_login).getVisibility() == View.VISIBLE);
    }

    @Test
    public void registerAndLoginStopOnEachRule() throws Exception {
        // A code already exists on the server for this phone, so the wrong-code step below fails
        // at the server's check, not for lack of a code.
        post("/api/getMobileCode", "type", "1", "phone", "13800000002");
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        // Each expect clicks and waits for that exact toast; the order of the steps matches the
        // order in which the screen checks its fields.
        expect(regist, R.id.text_get_code, "手机号不能为空");
        type(regist, R.id.edit_phone, "12345");
        expect(regist, R.id.text_get_code, "手机号格式不正确");
        expect(regist, R.id.btn_regist, "手机号格式不正确");
        type(regist, R.id.edit_phone, "13800000002");
        expect(regist, R.id.btn_regist, "验证码不能为空");
        // This types a code that cannot match: if the real code is 000000 it types 111111,
        // otherwise 000000.
        type(regist, R.id.edit_code, "000000".equals(server.smsCode("13800000002")) ? "111111" : "000000");
        expect(regist, R.id.btn_regist, "密码不能为空");
        type(regist, R.id.edit_possword, "secret1");
        type(regist, R.id.edit_true_password, "secret2");
        expect(regist, R.id.btn_regist, "俩次密码不一致");
        type(regist, R.id.edit_true_password, "secret1");
        expect(regist, R.id.btn_regist, "请先勾选用户协议");
        click(regist, R.id.check);
        expect(regist, R.id.btn_regist, "验证码错误或已过期");
        // Having failed every rule, the screen must still be open.
        assertTrue(!regist.isFinishing());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        expect(login, R.id.btn_login, "手机号或密码不能为空");
        // Ten digits fail the phone format check even though the password is present.
        type(login, R.id.edit_phone, "1380000000");
        type(login, R.id.edit_password, "secret1");
        expect(login, R.id.btn_login, "手机号格式不正确");
        type(login, R.id.edit_phone, "13800000002");
        // Five characters fall below the six-character minimum.
        type(login, R.id.edit_password, "12345");
        expect(login, R.id.btn_login, "密码需6-16位字符");
        type(login, R.id.edit_password, "secret1");
        expect(login, R.id.btn_login, "该手机号未注册");
        // The second phone is registered so the wrong password below reaches the server's password
        // check.
        signUpAndLogIn("13800000003", "secret1");
        type(login, R.id.edit_phone, "13800000003");
        type(login, R.id.edit_password, "secret9");
        expect(login, R.id.btn_login, "密码错误");
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCodeOnly() throws Exception {
        signUpAndLogIn("13800000011", "oldpass1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ForgetActivity forget = (ForgetActivity) open(opens(login, R.id.tv_forget));
        type(forget, R.id.edit_phone, "13800000011");
        click(forget, R.id.text_get_code);
        // The UI request must have produced a server code before a wrong code can be tried against
        // it.
        waitUntil(() -> server.smsCode("13800000011") != null);
        type(forget, R.id.edit_code, "000000".equals(server.smsCode("13800000011")) ? "111111" : "000000");
        type(forget, R.id.edit_new_possword, "newpass1");
        type(forget, R.id.edit_true_password, "newpass1");
        expect(forget, R.id.btn_regist, "验证码错误或已过期");
        assertFalse(forget.isFinishing());
        // Logging in with the old password still gives code 200, so the failed reset changed
        // nothing.
        assertTrue(post("/api/auth/login", "phone", "13800000011", "password", "oldpass1").contains("\"code\":200"));

        // No new code is requested; the code stored above is reused for the successful reset.
        forget = (ForgetActivity) open(opens(login, R.id.tv_forget));
        type(forget, R.id.edit_phone, "13800000011");
        type(forget, R.id.edit_code, server.smsCode("13800000011"));
        type(forget, R.id.edit_new_possword, "newpass1");
        type(forget, R.id.edit_true_password, "newpass2");
        expect(forget, R.id.btn_regist, "俩次密码不一致");
        type(forget, R.id.edit_true_password, "newpass1");
        click(forget, R.id.btn_regist);
        // The reset finishing the screen is the success signal; logging in with the new password
        // then proves it.
        waitUntil(forget::isFinishing);
        logIn(login, "13800000011", "newpass1");
        assertEquals(MainActivity.class.getName(), awaitStart().getComponent().getClassName());
    }

    @Test
    public void profileIsEditedWithAnUploadedAvatarAndTheVerificationComesBack() throws Exception {
        signUpAndLogIn("13800000021", "secret1");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        clickText(root(main), "我的");
        View me = null;
        for (android.support.v4.app.Fragment f : ((android.support.v7.app.AppCompatActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof PeronalFragment) me = f.getView();
        }
        View nick = me.findViewById(R.id.tv_nick);
        // For phone 13800000021 the loaded profile shows the nickname 用户0021, which confirms the
        // tab has the server's data.
        waitUntil(() -> "用户0021".equals(((TextView) nick).getText().toString()));
        PersonalInfoActivity info = (PersonalInfoActivity) open(opens(me.findViewById(R.id.img_thumb)));
        assertEquals("未认证", text(info, R.id.tv_idtify));

        click(info, R.id.tv_thumb);
        clickText(root(latestDialog()), "从相册获取");
        // The gallery option must start a GET_CONTENT request for a result; the test answers it
        // with a 40×30 PNG from image.
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image("pick"))));
        waitUntil(() -> !latestDialog().isShowing());
        type(info, R.id.tv_nick, "小明");
        type(info, R.id.tv_sign, "你好");
        click(info, R.id.tv_sex);
        NumberPicker wheel = find(root(latestDialog()), NumberPicker.class);
        // Value 1 on the sex wheel is expected to show 女 after confirming.
        wheel.setValue(1);
        clickText(root(latestDialog()), "确定");
        assertEquals("女", text(info, R.id.tv_sex));
        click(info, R.id.tv_age);
        // Confirming the date picker unchanged must write today's date in yyyy-MM-dd form.
        clickText(root(latestDialog()), "确定");
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA).format(new java.util.Date());
        assertEquals(today, text(info, R.id.tv_age));

        click(info, R.id.tv_idtify);
        ShadowActivity.IntentForResult verify = shadowOf(info).getNextStartedActivityForResult();
        // The verification screen is built from the intent that PersonalInfoActivity started for a
        // result.
        IdeatifyActivity ideatify = Robolectric.buildActivity(IdeatifyActivity.class, verify.intent).setup().get();
        type(ideatify, R.id.edit_possword, "张三");
        type(ideatify, R.id.edit_true_password, "11010119900307001X");
        assertTrue(page(opens(ideatify.findViewById(R.id.check))).contains("隐私政策"));
        click(ideatify, R.id.btn_commit);
        waitUntil(ideatify::isFinishing);
        // The verification screen's result code and intent are handed back to PersonalInfoActivity
        // as a returning activity would deliver them.
        shadowOf(info).receiveResult(verify.intent, shadowOf(ideatify).getResultCode(), shadowOf(ideatify).getResultIntent());
        assertEquals("已认证", text(info, R.id.tv_idtify));

        // tv_right saves the profile; the screen finishes once the save succeeds.
        info.findViewById(R.id.tv_right).performClick();
        waitUntil(info::isFinishing);
        String saved = post("/api/user/information", "token", PreferenceManager.getInstance().spLoadString("token"));
        // The saved profile must hold sex 2 for 女, a birth starting with today's timestamp,
        // identified 1 and an avatar path under /uploads/.
        assertTrue(saved, saved.contains("\"username\":\"小明\"") && saved.contains("\"signature\":\"你好\"") && saved.contains("\"sex\":2")
                && saved.contains("\"birth\":\"" + com.th.baselibrary.util.TimeUtil.dateToTimestamp(today, "yyyy-MM-dd"))
                && saved.contains("\"identified\":1") && saved.contains("/uploads/"));
    }

    @Test
    public void profileAndVerificationRefuseBadInputAndABadToken() throws Exception {
        signUpAndLogIn("13800000031", "secret1");
        String me = post("/api/user/information", "token", PreferenceManager.getInstance().spLoadString("token"));
        // The profile is fetched over HTTP and passed as the personal extra, so
        // PersonalInfoActivity opens without going through the profile tab.
        Object user = new com.google.gson.Gson().fromJson(me, com.th.socialapp.bean.PersonalBean.class).getData().getUser();
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonalInfoActivity.class).putExtra("personal", (java.io.Serializable) user)).setup().get();

        click(info, R.id.tv_idtify);
        ShadowActivity.IntentForResult verify = shadowOf(info).getNextStartedActivityForResult();
        IdeatifyActivity ideatify = Robolectric.buildActivity(IdeatifyActivity.class, verify.intent).setup().get();
        expect(ideatify, R.id.btn_commit, "内容不能为空");
        type(ideatify, R.id.edit_possword, "张三");
        type(ideatify, R.id.edit_true_password, "1234");
        // With the four-digit ID, the unticked agreement is reported before the ID format.
        expect(ideatify, R.id.btn_commit, "请先阅读协议");
        click(ideatify, R.id.check);
        expect(ideatify, R.id.btn_commit, "身份证号格式不正确");
        // Leaving by the back button without committing must keep the status at 未认证.
        ideatify.findViewById(R.id.base_back).performClick();
        shadowOf(info).receiveResult(verify.intent, shadowOf(ideatify).getResultCode(), shadowOf(ideatify).getResultIntent());
        assertEquals("未认证", text(info, R.id.tv_idtify));

        type(info, R.id.tv_nick, "");
        ShadowToast.reset();
        info.findViewById(R.id.tv_right).performClick();
        // The empty-nickname toast is checked right after the click, so that check happens before
        // any request is made.
        assertEquals("昵称不能为空", toast());
        type(info, R.id.tv_nick, "小红");
        // A token the server does not know makes the save fail, and the server's refusal shows as
        // 请先登录.
        PreferenceManager.getInstance().spSaveString("token", "no-such-token");
        ShadowToast.reset();
        info.findViewById(R.id.tv_right).performClick();
        waitUntil(() -> "请先登录".equals(toast()));
    }

    /**
     * Drains earlier starts so the caller's awaitStart sees only the start caused by this login.
     */
    private static void logIn(LoginActivity login, String phone, String password) {
        type(login, R.id.edit_phone, phone);
        type(login, R.id.edit_password, password);
        drain();
        click(login, R.id.btn_login);
    }

    /**
     * Depth-first search that returns the first view of that type in child order, or null if none
     * is found.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens RuleActivity with the intent and returns the page its WebView was given. */
    private static String page(Intent rule) throws Exception {
        // The intent must name RuleActivity; the page data arrives later, hence the wait for
        // loadDataWithBaseURL.
        assertEquals(RuleActivity.class.getName(), rule.getComponent().getClassName());
        RuleActivity a = Robolectric.buildActivity(RuleActivity.class, rule).setup().get();
        waitUntil(() -> shadowOf((android.webkit.WebView) a.findViewById(R.id.webview)).getLastLoadDataWithBaseURL() != null);
        return shadowOf((android.webkit.WebView) a.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
    }

    /**
     * Resolves the view by id on that activity and delegates to opens(View).
     */
    private static Intent opens(Activity a, int id) {
        return opens(a.findViewById(id));
    }

    private static Intent awaitStart() throws Exception {
        // The one-element array lets the lambda keep the intent it polled; waitUntil stops after
        // 20 seconds if nothing is started.
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = next()) != null);
        return next[0];
    }

}
