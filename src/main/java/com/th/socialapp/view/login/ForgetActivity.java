/*
 * Runs the password-reset screen: the user enters a phone number, requests an SMS code, types the
 * code and a new password twice, and submits. onViewClicked validates the input locally and posts
 * form requests; each reply is read as a string and parsed with Gson. The get-code link and
 * MyCountDownTimer share state: the link becomes unclickable when a code is requested and shows a
 * seconds countdown until the timer ends. initData must have created the timer before a code reply
 * arrives, since the reply handler starts it without a null check.
 */
package com.th.socialapp.view.login;

import android.os.Bundle;
import android.os.CountDownTimer;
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

import io.reactivex.functions.Consumer;

import rxhttp.wrapper.param.RxHttp;

public class ForgetActivity extends BaseActivity {

    @Bind(R.id.edit_phone)
    EditText editPhone;
    @Bind(R.id.text_get_code)
    TextView textGetCode;
    @Bind(R.id.edit_new_possword)
    EditText editNewPossword;
    @Bind(R.id.edit_true_password)
    EditText editTruePassword;
    @Bind(R.id.btn_regist)
    Button btnRegist;
    /**
     * Created in initData and used by the code reply, loadRegistData and onDestroy; only the last
     * two check it for null.
     */
    MyCountDownTimer mCountDownTimer;
    @Bind(R.id.edit_code)
    EditText editCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);
        ButterKnife.bind(this);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "忘记密码";
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        // The timer runs 90000 ms in total and ticks every 1000 ms, so the link counts down for
        // roughly 90 seconds; a tick with 45500 ms left shows 45500/1000 = "45s".
        mCountDownTimer=new MyCountDownTimer(90000,1000);
    }

    @OnClick({R.id.btn_regist, R.id.text_get_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Checks run in this order: phone empty, phone format, code empty, either password
            // empty, passwords differ. The first that fails shows its message and returns, so one
            // tap gives at most one message and sends no request.
            case R.id.btn_regist:
                if (TextUtils.isEmpty(editPhone.getText().toString())) {
                    ToastUtils.getInstanse().showErrorText(this,"手机号不能为空");
                    return;
                }
                if (! PhoneUtil.isPhone(editPhone.getText().toString())) {
                    ToastUtils.getInstanse().showErrorText(this,"手机号格式不正确");
                    return;
                }
                if (TextUtils.isEmpty(editCode.getText().toString())) {
                    ToastUtils.getInstanse().showErrorText(this,"验证码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(editNewPossword.getText().toString())||TextUtils.isEmpty(editTruePassword.getText().toString())) {
                    ToastUtils.getInstanse().showErrorText(this,"密码不能为空");
                    return;
                }
                if (!editNewPossword.getText().toString().equals(editTruePassword.getText().toString())){
                    ToastUtils.getInstanse().showErrorText(this,"俩次密码不一致");
                    return;
                }
                showProgressDialog();
                // The values go to RequestParamUtils.regist in the order new password, confirmed
                // password, code, phone.
                RxHttp.postForm("/api/auth/forgetPassword")
                        .add(RequestParamUtils.regist(editNewPossword.getText().toString(),
                                editTruePassword.getText().toString(),editCode.getText().toString(),
                                editPhone.getText().toString()))
                        .asObject(String.class)
                        .as(RxLife.asOnMain(this))
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                // Both handlers dismiss the dialog first, so it does not stay up
                                // after a reply or an error.
                                dismissProgressDialog();
                                Gson gson=new Gson();
                                // Only a 200 reply closes the screen; any other shows the server's message.
                                BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                                if (baseBean.getCode() == 200) {
                                    RegistBean json = gson.fromJson(s, RegistBean.class);
                                    loadRegistData(json);
                                } else {
                                    ToastUtils.getInstanse().showErrorText(ForgetActivity.this, baseBean.getMessage());
                                }
                            }
                        }, new OnError() {
                            @Override
                            public void onError(ErrorInfo error) throws Exception {
                                dismissProgressDialog();
                                // A failed request shows one generic message and keeps the typed
                                // fields for a retry.
                                ToastUtils.getInstanse().showErrorText(ForgetActivity.this,"请求失败");
                            }
                        });
                break;
            // Only the phone checks guard this branch; the code and password fields may still be
            // empty.
            case R.id.text_get_code:
                if (TextUtils.isEmpty(editPhone.getText().toString())) {
                    ToastUtils.getInstanse().showErrorText(this,"手机号不能为空");
                    return;
                }
                if (! PhoneUtil.isPhone(editPhone.getText().toString())) {
                    ToastUtils.getInstanse().showErrorText(this,"手机号格式不正确");
                    return;
                }
                // The link is disabled before the request so a second tap can't ask for another
                // code. Only onFinish, loadRegistData or a failed request make it clickable again.
                textGetCode.setClickable(false);
                showProgressDialog();
                RxHttp.postForm("/api/getMobileCode")
                        .add(RequestParamUtils.getCode("1",editPhone.getText().toString()))
                        .asObject(String.class)
                        .as(RxLife.asOnMain(this))
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                dismissProgressDialog();
                                Gson gson=new Gson();
                                CodeBean json = gson.fromJson(s, CodeBean.class);
                                // Any reply that reaches this handler starts the countdown, so the
                                // link then waits out the full 90 seconds.
                                mCountDownTimer.start();
                            }
                        }, new OnError() {
                            @Override
                            public void onError(ErrorInfo error) throws Exception {
                                dismissProgressDialog();
                                // The link is restored here because no countdown was started that
                                // would restore it.
                                textGetCode.setClickable(true);
                                ToastUtils.getInstanse().showErrorText(ForgetActivity.this,"请求失败");
                            }
                        });
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling before super stops pending ticks from writing to textGetCode once the screen
        // is gone.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Called only for a 200 reset reply: it stops any running countdown, resets the link, and then
     * closes the screen.
     */
    private void loadRegistData(RegistBean json) {
        if(mCountDownTimer!=null){
            mCountDownTimer.cancel();
            textGetCode.setClickable(true);
            textGetCode.setText("重新获取");
        }
        finish();
    }

    /**
     * An inner, non-static class, so its callbacks reach the activity's textGetCode and
     * mCountDownTimer directly.
     */
    class MyCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    表示以「 millisInFuture毫秒 」为等待倒计时
         * @param countDownInterval 表示 间隔 countDownInterval毫秒 调用一次onTick()
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        //计时完毕时触发
        @Override
        public void onFinish() {
            textGetCode.setClickable(true);
            textGetCode.setText("重新获取");
            mCountDownTimer.cancel();

        }

        //计时过程显示
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the remainder, so 1999 ms left shows "1s".
            textGetCode.setText(millisUntilFinished /1000 + "s");
        }
    }
}
