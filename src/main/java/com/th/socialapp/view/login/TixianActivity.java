/*
 * Withdrawal screen: the user enters an amount, a receiving account and a payment password, and
 * onViewClicked checks them before posting a withdrawal form. ButterKnife.bind in onCreate fills
 * the EditText fields, and the upper limit for the amount comes from the launching intent's
 * "balance" extra. The server's JSON reply is read into BaseBean: code 200 shows its message and
 * closes the screen, while any other code or a transport error only shows a toast and leaves the
 * form open for another try.
 */
package com.th.socialapp.view.login;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;
import com.th.baselibrary.util.PreferenceManager;
import com.th.baselibrary.view.BaseActivity;
import com.th.socialapp.R;
import com.th.socialapp.bean.BaseBean;
import com.th.socialapp.networking.ErrorInfo;
import com.th.socialapp.networking.OnError;

import io.reactivex.functions.Consumer;

import rxhttp.wrapper.param.RxHttp;

public class TixianActivity extends BaseActivity {

    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.checkbox)
    CheckBox checkbox;
    @Bind(R.id.ctv_ali)
    CheckedTextView ctvAli;
    @Bind(R.id.tv_type_title)
    TextView tvTypeTitle;
    @Bind(R.id.tv_tag)
    TextView tvTag;
    @Bind(R.id.tv_all)
    TextView tvAll;
    @Bind(R.id.et_input_gold)
    EditText etInputGold;
    @Bind(R.id.rl)
    RelativeLayout rl;
    @Bind(R.id.et_receipt)
    EditText etReceipt;
    @Bind(R.id.et_pwd)
    EditText etPwd;
    @Bind(R.id.ll_withdrawal)
    LinearLayout llWithdrawal;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;
    @Bind(R.id.rl_top)
    NestedScrollView rlTop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tixian);
        ButterKnife.bind(this);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "提现";
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
    }

    @OnClick(R.id.tv_submit)
    public void onViewClicked() {
        // All three inputs must be non-empty before any number is parsed. Text made only of spaces
        // passes this check and is then rejected by the amount test below.
        if (!TextUtils.isEmpty(etInputGold.getText().toString()) && !TextUtils.isEmpty(etReceipt.getText().toString()) && !TextUtils.isEmpty(etPwd.getText().toString())) {
            // The amount must satisfy 0 < amount <= balance. With balance "50", input "50" passes,
            // while "50.01" and "0" go to the else branch. Input "abc" parses to NaN, and every
            // comparison with NaN is false, so it goes there too.
            if (parseAmount(etInputGold.getText().toString()) > 0 && parseAmount(etInputGold.getText().toString()) <= Double.parseDouble(getIntent().getStringExtra("balance"))) {
                showProgressDialog();
                // The raw amount text is posted, not the parsed double, so "50.0" is sent exactly
                // as typed. type is fixed at 1, and the token is read from stored preferences.
                RxHttp.postForm("/api/user/wallet/withdraw")
                        .add("token", PreferenceManager.getInstance().spLoadString("token"))
                        .add("type", 1)
                        .add("money", etInputGold.getText().toString())
                        .add("account", etReceipt.getText().toString())
                        .add("paypass", etPwd.getText().toString())
                        .asObject(String.class)
                        .as(RxLife.asOnMain(this))
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                // The progress dialog opened before the request is dismissed first
                                // in both callbacks, so it closes whether the reply is a success,
                                // a server error or a transport failure.
                                dismissProgressDialog();
                                Gson gson = new Gson();
                                BaseBean bean = gson.fromJson(s, BaseBean.class);
                                if (bean.getCode() == 200) {
                                    showSuccessToast(bean.getMessage());
                                    finish();
                                } else {
                                    showErrorToast(bean.getMessage());
                                }
                            }
                        }, new OnError() {
                            @Override
                            public void onError(ErrorInfo error) throws Exception {
                                dismissProgressDialog();
                                showErrorToast("提现失败");
                            }
                        });
            } else {
                showTipToast("提现金额超限");
            }
        } else {
            showTipToast("内容不能为空");
        }

    }

    /**
     * Turns unparseable text into NaN instead of throwing, so the caller's range check rejects it
     * with the usual tip toast rather than failing inside the click handler.
     */
    private static double parseAmount(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }
}
