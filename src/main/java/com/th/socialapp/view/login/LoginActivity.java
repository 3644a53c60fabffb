/*
 * Login screen: it checks the phone and password locally and posts them to the login endpoint. On
 * a 200 response it saves the returned token, phone and identified values in preferences, then
 * opens MainActivity. onCreate inflates and binds the views, and initData only hides the loading
 * layout. Every tap goes through onViewClicked, which also opens the register and forgot-password
 * screens.
 */
package com.th.socialapp.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;
import com.th.baselibrary.util.PhoneUtil;
import com.th.baselibrary.util.PreferenceManager;
import com.th.baselibrary.util.ToastUtils;
import com.th.baselibrary.view.BaseActivity;
import com.th.socialapp.MainActivity;
import com.th.socialapp.R;
import com.th.socialapp.bean.BaseBean;
import com.th.socialapp.bean.LoginBean;
import com.th.socialapp.networking.ErrorInfo;
import com.th.socialapp.networking.OnError;
import com.th.socialapp.networking.RequestParamUtils;

import io.reactivex.functions.Consumer;

import rxhttp.wrapper.param.RxHttp;

public class LoginActivity extends BaseActivity {
    @Bind(R.id.edit_phone)
    EditText editPhone;
    @Bind(R.id.edit_password)
    EditText editPassword;
    @Bind(R.id.btn_login)
    Button btnLogin;
    @Bind(R.id.tv_regist)
    TextView tvRegist;
    @Bind(R.id.tv_forget)
    TextView tvForget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "登录";
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
    }


    /**
     * One click handler serves all three bound views; any other id matches no case and does
     * nothing.
     */
    @OnClick({R.id.btn_login, R.id.tv_regist, R.id.tv_forget})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login://登录
                // The checks run in order and stop at the first failure: empty fields, then phone
                // format through PhoneUtil.isPhone, then the password rule through
                // validatePhonePass. For example, an empty password with a valid phone stops here
                // with the empty-field toast, before any request is sent.
                if (TextUtils.isEmpty(editPhone.getText().toString()) || TextUtils.isEmpty(editPassword.getText().toString())) {
                    ToastUtils.getInstanse().showErrorText(LoginActivity.this, "手机号或密码不能为空");
                    return;
                }
                if (!PhoneUtil.isPhone(editPhone.getText().toString())) {
                    ToastUtils.getInstanse().showErrorText(LoginActivity.this, "手机号格式不正确");
                    return;
                }
                if (!PhoneUtil.validatePhonePass(editPassword.getText().toString())) {
                    ToastUtils.getInstanse().showErrorText(LoginActivity.this, "密码需6-16位字符");
                    return;
                }
                showProgressDialog();
                // RequestParamUtils.login takes the password first and the phone second. The reply
                // is read as a string and parsed as BaseBean for the code; only on 200 is it
                // parsed again as LoginBean for the user data. RxLife keeps the callbacks on the
                // main thread and ties them to the activity's lifecycle.
                RxHttp.postForm("/api/auth/login")
                        .add(RequestParamUtils.login(editPassword.getText().toString(), editPhone.getText().toString()))
                        .asObject(String.class)
                        .as(RxLife.asOnMain(this))
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                dismissProgressDialog();
                                Gson gs = new Gson();
                                BaseBean baseBean = gs.fromJson(s, BaseBean.class);
                                if (baseBean.getCode() == 200) {
                                    LoginBean registBean = gs.fromJson(s, LoginBean.class);
                                    loadRegistData(registBean);

                                } else {
                                    showErrorToast(baseBean.getMessage());
                                }
                            }
                        }, new OnError() {
                            @Override
                            public void onError(ErrorInfo error) throws Exception {
                                // Request failures end up here; closing the dialog keeps the
                                // screen usable, and the entered fields stay as they are for a
                                // retry.
                                dismissProgressDialog();
                                showErrorToast("登录失败，请检查网络");
                            }
                        });
                break;
            case R.id.tv_regist://注册
                // The register and forgot-password links only start their screens; no input is
                // read or checked.
                Intent intent = new Intent(this, RegistActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_forget://忘记密码
                Intent intent1 = new Intent(this, ForgetActivity.class);
                startActivity(intent1);

                break;
        }
    }

    /*
     *登录
     */
    private void loadRegistData(LoginBean bean) {
        // Saves the session under the keys token, phone and idtify, so any screen that reads them
        // needs these exact names. finish is not called after MainActivity starts, so the login
        // screen stays on the back stack.
        PreferenceManager.getInstance().spSaveString("token", bean.getData().getToken());
        PreferenceManager.getInstance().spSaveString("phone", bean.getData().getPhone());
        PreferenceManager.getInstance().spSaveString("idtify", bean.getData().getIdentified());
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }


}
