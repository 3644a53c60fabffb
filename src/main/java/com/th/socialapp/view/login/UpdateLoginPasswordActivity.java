/*
 * Change-login-password screen: onViewClicked checks that all three fields are filled and that the
 * two new entries match, then posts them as a form together with the stored token. The reply is
 * parsed into BaseBean and either closes the screen or shows the server's message, and a transport
 * failure shows a fixed error toast. ButterKnife.bind in onCreate sets the bound fields, so it has
 * to run before any click reaches onViewClicked.
 */
package com.th.socialapp.view.login;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.widget.EditText;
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

/**
 * Change-login-password screen. It sends the current password and the new one twice.
 */
public class UpdateLoginPasswordActivity extends BaseActivity {

    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_pwd1)
    EditText etPwd1;
    @Bind(R.id.et_pwd2)
    EditText etPwd2;
    @Bind(R.id.tv_sumbit)
    TextView tvSumbit;
    @Bind(R.id.cl)
    ConstraintLayout cl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_login_password);
        ButterKnife.bind(this);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "修改登录密码";
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
    }

    @OnClick(R.id.tv_sumbit)
    public void onViewClicked() {
        // The empty-field check comes first, so a blank form never reaches the equality test. Text
        // made only of spaces counts as content here.
        if (!TextUtils.isEmpty(etPhone.getText().toString()) && !TextUtils.isEmpty(etPwd1.getText().toString()) && !TextUtils.isEmpty(etPwd2.getText().toString())) {
            // The comparison is exact and case-sensitive: "abc" and "abc " differ, and that
            // difference stops the request here.
            if (etPwd1.getText().toString().equals(etPwd2.getText().toString())) {
                showProgressDialog();
                // The etPhone text is posted under "password", and both new entries are sent even
                // though they were already compared above.
                RxHttp.postForm("/api/user/password/edit")
                        .add("token", PreferenceManager.getInstance().spLoadString("token"))
                        .add("password", etPhone.getText().toString())
                        .add("newpass", etPwd1.getText().toString())
                        .add("newpass_confirmation", etPwd2.getText().toString())
                        .asObject(String.class)
                        .as(RxLife.asOnMain(this))
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                dismissProgressDialog();
                                Gson gson = new Gson();
                                BaseBean bean = gson.fromJson(s, BaseBean.class);
                                // 200 is the only success code. On it, the screen closes.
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
                                // The dialog is also closed on errors, so it does not stay over
                                // the form after a timeout or network failure.
                                dismissProgressDialog();
                                showErrorToast("请求失败");
                            }
                        });

            } else {
                showTipToast("密码不一致");
            }

        } else {
            showTipToast("内容不能为空");
        }
    }
}
