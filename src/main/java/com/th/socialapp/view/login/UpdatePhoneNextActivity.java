/*
 * Runs a two-step phone number change. In step one the user enters the current number and a code
 * sent to it, and the pair is kept in mPhone and mCode. Step two reuses the same inputs for the
 * new number and its code, then posts both pairs with the stored token. The type field selects the
 * step: requestCode fetches a code for whichever number is typed and starts a 60 second resend
 * lock, and changeBindPhone either advances to step two or submits the change. On success the new
 * number is stored in UserUtil, posted under the tag "change_phone_success", and the screen
 * closes.
 */
package com.th.socialapp.view.login;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;
import com.th.baselibrary.util.PreferenceManager;
import com.th.baselibrary.util.UserUtil;
import com.th.baselibrary.view.BaseActivity;
import com.th.socialapp.R;
import com.th.socialapp.bean.BaseBean;
import com.th.socialapp.networking.ErrorInfo;
import com.th.socialapp.networking.OnError;
import com.th.socialapp.networking.RequestParamUtils;

import io.reactivex.functions.Consumer;

import org.simple.eventbus.EventBus;

import rxhttp.wrapper.param.RxHttp;

/**
 * 修改手机号
 */

public class UpdatePhoneNextActivity extends BaseActivity {
    @Bind(R.id.text_one)
    TextView textOne;
    @Bind(R.id.line_one)
    View lineOne;
    @Bind(R.id.layout_one)
    LinearLayout layoutOne;
    @Bind(R.id.text_two)
    TextView textTwo;
    @Bind(R.id.line_two)
    View lineTwo;
    @Bind(R.id.layout_two)
    LinearLayout layoutTwo;
    @Bind(R.id.btn_keep)
    Button btnKeep;
    @Bind(R.id.edit_phone)
    EditText editPhone;
    @Bind(R.id.edit_code)
    EditText editCode;
    @Bind(R.id.bt_get_code)
    Button btGetCode;
    /**
     * Built in initData and started only after a code request succeeds; its callbacks write to
     * btGetCode, so it is cancelled on destroy.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_phone_next);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick and onFinish calls from touching the views of a
        // destroyed screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "修改绑定";
    }

    @Override
    protected void initData() {
        hideLoadingLayout();

        // Runs for 60 s with a tick each second, and the label shows whole seconds left by integer
        // division; for example, 45999 ms left gives "45秒后重发".
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btGetCode.setEnabled(false);
                btGetCode.setText(millisUntilFinished / 1000 + "秒后重发");

            }

            @Override
            public void onFinish() {
                btGetCode.setEnabled(true);
                btGetCode.setText("重新发送");
            }
        };
    }

    /**
     * The current phone and code accepted in step one, sent as phone and code in step two.
     */
    String mCode;
    String mPhone;
    /**
     * Step selector: 1 while verifying the current number, 2 while entering the new one.
     */
    private int type = 1;

    @OnClick(R.id.bt_get_code)
    public void requestCode() {
        final String phone = editPhone.getText().toString().trim();
        // Because the text was trimmed first, an empty or whitespace-only entry is rejected before
        // any request is made.
        if (TextUtils.isEmpty(phone)) {
            showTipToast("请输入手机号码");
        } else {
            showProgressDialog();
            // The same request serves both steps, and only the typed number differs. asOnMain
            // delivers the result on the main thread, tied to this activity's lifecycle.
            RxHttp.postForm("/api/getMobileCode")
                    .add(RequestParamUtils.getCode("1", phone))
                    .asObject(String.class)
                    .as(RxLife.asOnMain(this))
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String response) throws Exception {
                            dismissProgressDialog();
                            Gson gson = new Gson();
                            BaseBean baseBean = gson.fromJson(response, BaseBean.class);
                            // Only a body code of 200 counts as sent and starts the resend lock.
                            // Any other code shows the server's message and leaves the button
                            // usable.
                            if (baseBean.getCode() == 200) {
                                countDownTimer.start();
                                showSuccessToast("验证码已发送");
                            } else {
                                showErrorToast(baseBean.getMessage());
                            }
                        }
                    }, new OnError() {
                        @Override
                        public void onError(ErrorInfo error) throws Exception {
                            // Failures reported through OnError also close the dialog, so it does
                            // not stay up after a failed request.
                            dismissProgressDialog();
                            showErrorToast("请求失败，请稍后重试");
                        }
                    });
        }

    }

    @OnClick(R.id.btn_keep)
    public void changeBindPhone(View view) {
        final String phone = editPhone.getText().toString().trim();
        final String code = editCode.getText().toString().trim();
        if (type == 2) {
            // The phone is checked first, so when both fields are empty the user is asked for the
            // number.
            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
                if (TextUtils.isEmpty(phone)) {
                    showTipToast("请输入手机号码");
                } else {
                    showTipToast("请输入验证码");
                }
            } else {
                showProgressDialog();
                // The new pair is the trimmed values checked above.
                RxHttp.postForm("/api/user/phone/change")
                        .add("token", PreferenceManager.getInstance().spLoadString("token"))
                        .add("phone", mPhone)
                        .add("code", mCode)
                        .add("new_phone", phone)
                        .add("new_code", code)
                        .asObject(String.class)
                        .as(RxLife.asOnMain(this))
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String response) throws Exception {
                                dismissProgressDialog();
                                Gson gson = new Gson();
                                BaseBean baseBean = gson.fromJson(response, BaseBean.class);
                                if (baseBean.getCode() == 200) {
                                    showSuccessToast("绑定成功");
                                    // The stored user phone and the posted event both carry the
                                    // new number, and finish closes the screen only on success. A
                                    // failed response keeps the inputs so the user can retry.
                                    UserUtil.getInstanse().setPhone(phone);
                                    EventBus.getDefault().post(phone, "change_phone_success");
                                    finish();
                                } else {
                                    showErrorToast(baseBean.getMessage());
                                }
                            }
                        }, new OnError() {
                            @Override
                            public void onError(ErrorInfo error) throws Exception {
                                dismissProgressDialog();
                                showErrorToast("请求失败，请稍后重试");
                            }
                        });
            }
        } else if (type == 1) {
            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
                if (TextUtils.isEmpty(phone)) {
                    showTipToast("请输入手机号码");
                } else {
                    showTipToast("请输入验证码");
                }
            } else {
                // Step one only stores the pair locally, and nothing checks it until the final
                // submission.
                mPhone = phone;
                mCode = code;
                // The inputs are cleared so step two starts empty, and the highlight moves from
                // the first label and underline to the second.
                editPhone.setText("");
                editCode.setText("");
                editPhone.setHint("");
                editPhone.setHint("请输入新手机号码");
                textOne.setTextColor(Color.parseColor("#BABFCD"));
                textTwo.setTextColor(Color.parseColor("#FE4A79"));
                lineTwo.setVisibility(View.VISIBLE);
                lineOne.setVisibility(View.GONE);
                // Cancelling the countdown and re-enabling the button lets the user request a code
                // for the new number at once instead of waiting out the old lock.
                countDownTimer.cancel();
                btGetCode.setText("获取验证码");
                btGetCode.setEnabled(true);
                btnKeep.setText("完成");
                type = 2;
            }

        }
    }
}
