/*
 * Registration screen: the user enters a phone number, requests a verification code, types the
 * code and a password twice, accepts the agreement and submits. onViewClicked dispatches the three
 * clickable views. The get-code branch posts the phone number, and on a 200 reply it starts a
 * 90-second MyCountDownTimer that keeps the get-code label disabled and shows the remaining
 * seconds. The register branch validates every field locally before posting, then finishes the
 * activity through loadRegistData on success. The timer created in initData is shared by the click
 * handler, the timer itself, loadRegistData and onDestroy; the last two cancel it so ticks stop
 * updating the label.
 */
package com.th.socialapp.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;
import com.th.baselibrary.bean.RegistBean;
import com.th.baselibrary.util.PhoneUtil;
import com.th.baselibrary.util.ToastUtils;
import com.th.baselibrary.view.BaseActivity;
import com.th.socialapp.R;
import com.th.socialapp.bean.BaseBean;
import com.th.socialapp.bean.CodeBean;
import com.th.socialapp.networking.ErrorInfo;
import com.th.socialapp.networking.OnError;
import com.th.socialapp.networking.RequestParamUtils;

import rxhttp.wrapper.param.RxHttp;

public class RegistActivity extends BaseActivity {
    @Bind(R.id.edit_phone)
    EditText editPhone;
    @Bind(R.id.edit_code)
    EditText editCode;
    @Bind(R.id.text_get_code)
    TextView textGetCode;
    @Bind(R.id.edit_possword)
    EditText editPossword;
    @Bind(R.id.edit_true_password)
    EditText editTruePassword;
    @Bind(R.id.btn_regist)
    Button btnRegist;
    @Bind(R.id.check)
    CheckBox check;
    @Bind(R.id.tv_rule)
    TextView tvRule;
    private MyCountDownTimer mCountDownTimer;//倒计时计数器
    String messageCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        // Fills the @Bind fields through RegistActivity$$ViewBinder; it must follow setContentView
        // so the ids resolve in the inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "注册";
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        // The timer runs 90 * 1000 ms in 1000 ms steps. It is created once here rather than on
        // each click, so the same instance is restarted after every successful code request.
        mCountDownTimer = new MyCountDownTimer(90 * 1000, 1000);
    }

    @OnClick({R.id.text_get_code, R.id.tv_rule, R.id.btn_regist})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.text_get_code:
                // Both phone checks run before anything is disabled, so a rejected number leaves
                // the get-code label clickable.
                if (TextUtils.isEmpty(editPhone.getText().toString())) {
                    ToastUtils.getInstanse().showErrorText(RegistActivity.this, "手机号不能为空");
                    return;
                }
                if (!PhoneUtil.isPhone(editPhone.getText().toString())) {
                    ToastUtils.getInstanse().showErrorText(this, "手机号格式不正确");
                    return;
                }
                // Disabled before the request so further taps are ignored while it is in flight.
                // It is re-enabled on a non-200 reply, on a network error, when the countdown
                // finishes, or in loadRegistData.
                textGetCode.setClickable(false);
                showProgressDialog();
                // RxLife.asOnMain delivers the reply on the main thread and ties the subscription
                // to this activity's lifecycle, so the callbacks can touch views.
                RxHttp.postForm("/api/getMobileCode")
                        .add(RequestParamUtils.getCode("1", editPhone.getText().toString()))
                        .asObject(String.class)
                        .as(RxLife.asOnMain(this))
                        .subscribe(s -> {
                            dismissProgressDialog();
                            Gson gson = new Gson();
                            // The body is first read as BaseBean only to check the status code; it
                            // is parsed again as CodeBean only when that code is 200.
                            BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                            if (baseBean.getCode() == 200) {
                                CodeBean codeBean = gson.fromJson(s, CodeBean.class);
                                messageCode = "" + codeBean.getData().getCodeX();
                                // On success the label stays unclickable, and the timer's onFinish
                                // takes over re-enabling it.
                                mCountDownTimer.start();
                            } else {
                                showErrorToast(baseBean.getMessage());
                                textGetCode.setClickable(true);
                            }
                        }, (OnError) error -> {
                            dismissProgressDialog();
                            textGetCode.setClickable(true);
                            showErrorToast("获取验证码失败");
                        });
                break;
            case R.id.tv_rule:
                Intent intent = new Intent(this, RuleActivity.class);
                // Passes type "0" without a jumpType extra, so RuleActivity falls back to true and
                // fetches agreement type 0 from the server.
                intent.putExtra("type", String.valueOf(0));
                startActivity(intent);
                break;
            case R.id.btn_regist:
                // Checks run in a fixed order: phone empty, phone format, code, both passwords,
                // match, agreement. The first failure shows its toast and returns, so only one
                // message appears and no request is sent.
                if (TextUtils.isEmpty(editPhone.getText().toString())) {
                    ToastUtils.getInstanse().showErrorText(RegistActivity.this, "手机号不能为空");
                    return;
                }
                if (!PhoneUtil.isPhone(editPhone.getText().toString())) {
                    ToastUtils.getInstanse().showErrorText(this, "手机号格式不正确");
                    return;
                }
                if (TextUtils.isEmpty(editCode.getText().toString())) {
                    ToastUtils.getInstanse().showErrorText(RegistActivity.this, "验证码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(editPossword.getText().toString()) || TextUtils.isEmpty(editTruePassword.getText().toString())) {
                    ToastUtils.getInstanse().showErrorText(RegistActivity.this, "密码不能为空");
                    return;
                }
                if (!editPossword.getText().toString().equals(editTruePassword.getText().toString())) {
                    ToastUtils.getInstanse().showErrorText(RegistActivity.this, "俩次密码不一致");
                    return;
                }
                // The agreement box is checked last, after every field check passes, and it uses a
                // tip toast instead of an error toast.
                if (!check.isChecked()) {
                    showTipToast("请先勾选用户协议");
                    return;
                }
                showProgressDialog();
                RxHttp.postForm("/api/auth/register")
                        .add(RequestParamUtils.regist(editPossword.getText().toString(),
                                editTruePassword.getText().toString(),
                                editCode.getText().toString(),
                                editPhone.getText().toString()))
                        .asObject(String.class)
                        .as(RxLife.asOnMain(RegistActivity.this))
                        .subscribe(s -> {
                            dismissProgressDialog();
                            Gson gson = new Gson();
                            BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                            // Only a 200 reply is reparsed as RegistBean and leads to
                            // loadRegistData; any other code shows the server's message and leaves
                            // the screen open.
                            if (baseBean.getCode() == 200) {
                                RegistBean registBean = gson.fromJson(s, RegistBean.class);
                                loadRegistData(registBean);
                            } else {
                                showErrorToast(baseBean.getMessage());
                            }
                        }, new OnError() {
                            @Override
                            public void onError(ErrorInfo error) throws Exception {
                                dismissProgressDialog();
                                showErrorToast("注册失败");
                            }
                        });
                break;
        }
    }

    /**
     * Inner class so it can reach textGetCode and mCountDownTimer of the enclosing activity.
     */
    class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            textGetCode.setClickable(true);
            textGetCode.setText("重新获取");
            mCountDownTimer.cancel();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, e.g. 45300 ms left shows "45s".
            textGetCode.setText(millisUntilFinished / 1000 + "s");
        }
    }

    /**
     * Stops the countdown and restores the label before finishing; the null check guards the case
     * where the timer was never created.
     */
    private void loadRegistData(RegistBean registBean) {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            textGetCode.setClickable(true);
            textGetCode.setText("重新获取");
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops pending ticks from setting text on the label after the activity is
        // destroyed.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }
}
