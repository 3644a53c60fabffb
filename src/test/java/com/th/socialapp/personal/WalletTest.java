/*
 * Tests the balance screen and withdrawal under Robolectric. openBalance goes through the personal
 * tab of a fresh MainActivity and waits for the expected balance before tapping, because the
 * balance is passed on in the intent. fillWithdrawal starts a new TixianActivity, fills in amount,
 * account and pay password, and submits. The first test credits 100, withdraws 30 and expects 70
 * with an income bill and an expense bill. The second checks each refusal and that none of them
 * moves money.
 */
package com.th.socialapp.personal;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.th.socialapp.AppTestBase;
import com.th.socialapp.MainActivity;
import com.th.socialapp.R;
import com.th.socialapp.view.index.fragment.PeronalFragment;
import com.th.socialapp.view.login.BalanceActivity;
import com.th.socialapp.view.login.TixianActivity;
import com.th.socialapp.view.login.fragment.IncomeFragment;
import com.th.socialapp.view.login.fragment.PayFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The balance screen with its income and expense bills, and withdrawing from it. */
public class WalletTest extends AppTestBase {

    /** Me tab → 余额: the balance screen as the profile opens it. */
    private AppCompatActivity openBalance(String balance) throws Exception {
        AppCompatActivity main = start(MainActivity.class, null);
        click(main.findViewById(R.id.tab_personal));
        View tab = fragment(main, PeronalFragment.class).getView();
        // Waiting for the expected text makes the 余额 tap pass on the balance already loaded, for
        // example 70.00 after the withdrawal.
        waitUntil(() -> text(tab, R.id.tv_balance).equals(balance));
        click(tab.findViewById(R.id.layout_yue));
        return start(BalanceActivity.class, next());
    }

    private TixianActivity fillWithdrawal(Intent intent, String money, String account, String paypass) {
        // Each call starts a new activity from the same intent, so one attempt's text never
        // carries into the next.
        TixianActivity t = start(TixianActivity.class, intent);
        ((TextView) t.findViewById(R.id.et_input_gold)).setText(money);
        ((TextView) t.findViewById(R.id.et_receipt)).setText(account);
        ((TextView) t.findViewById(R.id.et_pwd)).setText(paypass);
        // Returns the activity so callers can check isFinishing after the server answers.
        click(t.findViewById(R.id.tv_submit));
        return t;
    }

    @Test
    public void balanceShowsBillsAndWithdrawingLowersItAndAddsABill() throws Exception {
        String token = signUpAndLogIn("13900000201", "secret1");
        // The pay password must be set before withdrawing; the second test checks the refusal
        // without it.
        paypass(token, "13900000201", "246810");
        server.state().credit("13900000201", "100");
        AppCompatActivity balance = openBalance("100.00");
        assertEquals("100.00", text(balance, R.id.tv_balance));
        assertEquals("0.00", text(balance, R.id.tv_un_balance));
        // The credit shows up as an income bill of +100.00 labelled 充值.
        waitUntil(() -> texts(fragment(balance, IncomeFragment.class).getView()).contains("+100.00"));
        assertTrue(texts(fragment(balance, IncomeFragment.class).getView()).contains("充值"));

        click(balance.findViewById(R.id.btn_tixian));
        Intent withdraw = next();
        assertEquals(TixianActivity.class.getName(), withdraw.getComponent().getClassName());
        assertEquals("100.00", withdraw.getStringExtra("balance"));
        TixianActivity t = fillWithdrawal(withdraw, "30", "alipay@example.com", "246810");
        // On success the screen finishes; the refused attempts in the second test do not.
        waitUntil(t::isFinishing);
        assertEquals("提现申请已提交", toast());

        // 100.00 minus 30 leaves 70.00, and the expense tab gets a bill of -30.00 labelled 提现.
        AppCompatActivity after = openBalance("70.00");
        waitUntil(() -> texts(fragment(after, PayFragment.class).getView()).contains("-30.00"));
        assertTrue(texts(fragment(after, PayFragment.class).getView()).contains("提现"));
    }

    @Test
    public void withdrawalChecksFieldsAmountAndPayPassword() throws Exception {
        String token = signUpAndLogIn("13900000202", "secret1");
        server.state().credit("13900000202", "50");
        // Built directly with the balance extra 50.00, which the screen checks amounts against.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TixianActivity.class).putExtra("balance", "50.00");
        fillWithdrawal(intent, "10", "", "246810");
        assertEquals("内容不能为空", toast());
        // 50.01 exceeds 50.00, and 0 and "." are refused with the same message; their toasts are
        // asserted at once, without a wait.
        for (String tooMuch : new String[]{"50.01", "0", "."}) {
            fillWithdrawal(intent, tooMuch, "alipay@example.com", "246810");
            assertEquals("提现金额超限", toast());
        }
        // Amount and account pass the checks here, so the refusal 请先设置支付密码 arrives asynchronously
        // and needs the wait.
        TixianActivity noPass = fillWithdrawal(intent, "10", "alipay@example.com", "246810");
        waitUntil(() -> toast().equals("请先设置支付密码"));
        paypass(token, "13900000202", "246810");
        TixianActivity wrong = fillWithdrawal(intent, "10", "alipay@example.com", "135790");
        waitUntil(() -> toast().equals("支付密码错误"));
        // Neither refused attempt may finish its screen.
        assertFalse(noPass.isFinishing() || wrong.isFinishing());
        AppCompatActivity balance = openBalance("50.00");
        // A refused withdrawal must leave the balance at 50.00 and add no 提现 bill; the idle gives
        // the bill list time to load before it is read.
        idleFor(300);
        List<String> paid = texts(fragment(balance, PayFragment.class).getView());
        assertFalse(paid.toString(), paid.contains("提现"));
    }
}
