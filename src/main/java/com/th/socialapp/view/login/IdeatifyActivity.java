/*
 * Runs the real-name verification screen: two fields and an agreement box are checked, then a form
 * post sends the stored token with the two values. A 200 reply records the verification in
 * preferences and returns result code 1 with "result" set to 1. Leaving by the back button returns
 * code 1 with "result" set to 0, so the extra, not the result code, tells the two outcomes apart.
 * Tapping the agreement box opens RuleActivity.
 */
package com.th.socialapp.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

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

public class IdeatifyActivity extends BaseActivity {

    @Bind(R.id.edit_possword)
    EditText editPossword;
    @Bind(R.id.edit_true_password)
    EditText editTruePassword;
    @Bind(R.id.btn_commit)
    Button btnCommit;
    @Bind(R.id.check)
    CheckBox check;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ideatify);
        ButterKnife.bind(this);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "实名认证";
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
    }

    /**
     * Sets result code 1 with "result" 0 before leaving.
     */
    @Override
    public void onBackClick() {
        Intent intent=new Intent();
        intent.putExtra("result", 0);
        setResult(1, intent);
        super.onBackClick();
    }

    @OnClick({R.id.check, R.id.btn_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                // Empty text is checked before the agreement box, so an empty form shows the
                // empty-content error even when the box is unchecked.
                if(TextUtils.isEmpty(editPossword.getText().toString())||
                        TextUtils.isEmpty(editTruePassword.getText().toString())){
                    showErrorToast("内容不能为空");
                    return;
                }
                if(!check.isChecked()){
                    showTipToast("请先阅读协议");
                    return;
                }
                showProgressDialog();
                RxHttp.postForm("/api/user/identify/checkIn")
                        .add("token",PreferenceManager.getInstance().spLoadString("token"))
                        .add("realname",editPossword.getText().toString())
                        .add("idcode",editTruePassword.getText().toString())
                        .asObject(String.class)
                        .as(RxLife.asOnMain(this))
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                dismissProgressDialog();
                                Gson gson=new Gson();
                                BaseBean json = gson.fromJson(s, BaseBean.class);
                                if(json.getCode()==200){
                                    // Only this branch sets the "idtify" preference and the
                                    // success result.
                                    PreferenceManager.getInstance().spSaveString("idtify","1");
                                    Intent intent=new Intent();
                                    intent.putExtra("result", 1);
                                    setResult(1, intent);
                                    finish();
                                }else{
                                    showErrorToast(json.getMessage());
                                }
                            }
                        }, new OnError() {
                            @Override
                            public void onError(ErrorInfo error) throws Exception {
                                dismissProgressDialog();
                                // The fields are left filled, so the user can retry without typing
                                // again.
                                showErrorToast("请求失败，请稍后重试");
                            }
                        });
                break;
            case R.id.check:
                // A CheckBox toggles itself before its click listener runs, so this tap also flips
                // the agreement state while it opens the rules page with type "1".
                Intent intent=new Intent(this,RuleActivity.class);
                intent.putExtra("type","1");
                startActivity(intent);
            break;
        }
    }
}
