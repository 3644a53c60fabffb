/*
 * Shows a form that collects a name, phone number and QQ number for a join request and posts them,
 * with the saved login token, to the join endpoint. The fields are bound in onCreate after the
 * layout is set, so the click handler can read them. A 200 code in the reply opens
 * JoinSuccessActivity and closes this screen. Any other code shows the server's message, and a
 * network failure shows a retry prompt.
 */
package com.th.socialapp.view.login;

import android.content.Intent;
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

public class CommitJoinActivity extends BaseActivity {


    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_qq)
    EditText etQq;
    @Bind(R.id.cl)
    ConstraintLayout cl;
    @Bind(R.id.tv_sumbit)
    TextView tvSumbit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commit_join);
        // Must follow setContentView, because binding looks the views up in the layout that was
        // just set.
        ButterKnife.bind(this);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "申请加入";
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
    }


    @OnClick(R.id.tv_sumbit)
    public void onViewClicked() {
        // Each field is only checked for empty text, so a field that holds nothing but spaces
        // still passes.
        if (TextUtils.isEmpty(etName.getText().toString())|| TextUtils.isEmpty(etPhone.getText().toString())|| TextUtils.isEmpty(etQq.getText().toString())){
            showTipToast("内容不能为空");
            return;
        }
        // The dialog stays up until one of the two callbacks below dismisses it.
        showProgressDialog();

        RxHttp.postForm("/api/join")
                .add("token",PreferenceManager.getInstance().spLoadString("token"))
                .add("name",etName.getText().toString())
                .add("phone",etPhone.getText().toString())
                .add("qq",etQq.getText().toString())
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        Gson gson = new Gson();
                        // Only the code and the message are read, so the reply is parsed as the
                        // generic bean.
                        BaseBean bean = gson.fromJson(s,BaseBean.class);
                        if (bean.getCode() == 200) {
                            Intent intent = new Intent(CommitJoinActivity.this,JoinSuccessActivity.class);
                            startActivity(intent);
                            // finish takes the form off the back stack, so pressing Back on the
                            // success screen does not return to it.
                            finish();
                        } else {
                            showErrorToast(bean.getMessage());
                        }
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        dismissProgressDialog();
                        showErrorToast("提交失败，请重试");
                    }
                });
    }


}
