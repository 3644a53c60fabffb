/*
 * Change-payment-password screen built around an SMS code. Pressing text_get_code starts a
 * 90-second countdown, locks that button and asks the server to send a code to the phone stored in
 * preferences. Pressing tv_sumbit checks the typed code and the two new entries, then posts them
 * with the stored token and phone. initData creates the countdown and onDestroy cancels it; a
 * failed code request also calls its onFinish directly so the button unlocks at once. The timer
 * field is null until initData runs.
 */
package com.th.socialapp.view.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.th.socialapp.networking.RequestParamUtils;

import io.reactivex.functions.Consumer;

import rxhttp.wrapper.param.RxHttp;

public class UpdatePayPasswordActivity extends BaseActivity {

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
    @Bind(R.id.edit_code)
    EditText editCode;
    @Bind(R.id.text_get_code)
    TextView textGetCode;
    @Bind(R.id.layout_code)
    LinearLayout layoutCode;

    /**
     * This timer is shared by the click handler, both code-request callbacks and onDestroy. It is
     * null until initData runs, which is why onDestroy checks for null first.
     */
    MyCountDownTimer mCountDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_pay_password);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops pending ticks from writing to textGetCode after the screen is
        // gone.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return null;
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        // 90000 ms in total with a 1000 ms interval gives about one tick per second. onTick
        // truncates by integer division, so depending on the milliseconds already elapsed the
        // first label shows 90s or 89s.
        mCountDownTimer = new MyCountDownTimer(90000, 1000);
    }

    @OnClick({R.id.text_get_code, R.id.tv_sumbit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.text_get_code:
                // The timer starts and the button locks before the request is sent. The lock is
                // released by onFinish, either when the countdown ends or when the request fails.
                mCountDownTimer.start();
                textGetCode.setClickable(false);
                showProgressDialog();
                RxHttp.postForm("/api/getMobileCode")
                        .add(RequestParamUtils.getCode("1", PreferenceManager.getInstance().spLoadString("phone")))
                        .asObject(String.class)
                        .as(RxLife.asOnMain(this))
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                dismissProgressDialog();
                                Gson gson = new Gson();
                                BaseBean bean = gson.fromJson(s, BaseBean.class);
                                // A 200 reply leaves the countdown running, so the button stays
                                // locked until the countdown ends. Any other code unlocks it right
                                // away through onFinish.
                                if (bean.getCode() == 200) {
                                    showSuccessToast(bean.getMessage());
                                } else {
                                    showErrorToast(bean.getMessage());
                                    mCountDownTimer.onFinish();
                                }

                            }
                        }, new OnError() {
                            @Override
                            public void onError(ErrorInfo error) throws Exception {
                                dismissProgressDialog();
                                showErrorToast("请求超时");
                                // onFinish is called directly here, and its own cancel() call is
                                // what stops the countdown that is still running from rewriting
                                // the label.
                                mCountDownTimer.onFinish();
                            }
                        });
                break;
            case R.id.tv_sumbit:
                // The code and both new entries must be filled. etPhone is neither checked nor
                // sent, because the phone comes from preferences.
                if (!TextUtils.isEmpty(editCode.getText().toString()) && !TextUtils.isEmpty(etPwd1.getText().toString()) && !TextUtils.isEmpty(etPwd2.getText().toString())) {
                    if (etPwd1.getText().toString().equals(etPwd2.getText().toString())) {
                        showProgressDialog();
                        // The form carries the stored token and phone together with the typed code
                        // and both entries. A 200 reply closes the screen, and any other code
                        // keeps it open with the server's message.
                        RxHttp.postForm("/api/user/paypass/edit")
                                .add("token", PreferenceManager.getInstance().spLoadString("token"))
                                .add("phone", PreferenceManager.getInstance().spLoadString("phone"))
                                .add("code", editCode.getText().toString())
                                .add("paypass", etPwd1.getText().toString())
                                .add("paypass_confirmation", etPwd2.getText().toString())
                                .asObject(String.class)
                                .as(RxLife.asOnMain(this))
                                .subscribe(new Consumer<String>() {
                                    @Override
                                    public void accept(String s) throws Exception {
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
                                        showErrorToast("请求超时");
                                    }
                                });

                    } else {
                        showErrorToast("密码不一致");
                    }
                } else {
                    showErrorToast("内容不能为空");
                }
                break;
        }
    }

    //计时器类
    class MyCountDownTimer extends CountDownTimer {
        /**
         * millisInFuture is the full countdown length and countDownInterval is the spacing between
         * ticks, both in milliseconds; initData passes 90000 and 1000.
         */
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
            // Integer division truncates: with 45999 ms left, the label shows 45s.
            textGetCode.setText(millisUntilFinished / 1000 + "s");

        }
    }
}
