/*
 * Loads HTML content from the server into a web view and lets the user go on to
 * CommitJoinActivity. After the base activity calls initData, a form POST fetches the response as
 * a raw string. The string is parsed twice: first as BaseBean to read the status code, then as
 * ProcotoBean to get the content that WebViewUtils renders into webview.
 */
package com.th.socialapp.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;
import com.th.baselibrary.util.ToastUtils;
import com.th.baselibrary.view.BaseActivity;
import com.th.socialapp.R;
import com.th.socialapp.bean.BaseBean;
import com.th.socialapp.bean.ProcotoBean;
import com.th.socialapp.networking.ErrorInfo;
import com.th.socialapp.networking.OnError;
import com.th.socialapp.utils.WebViewUtils;

import io.reactivex.functions.Consumer;

import rxhttp.wrapper.param.RxHttp;

public class JoinUsActivity extends BaseActivity {


    @Bind(R.id.webview)
    WebView webview;
    @Bind(R.id.btn_commit)
    Button btnCommit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_us);
        // This must come after setContentView so the binder can find webview and btn_commit in the
        // inflated layout; findRequiredView fails if either is missing.
        ButterKnife.bind(this);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "加盟入驻";
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        showProgressDialog();

        // The type parameter is sent as 6. RxLife delivers the callbacks on the main thread and
        // stops them with the activity's lifecycle.
        RxHttp.postForm("/api/getAgreeLists")
                .add("type", 6)
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // The progress dialog opened above is closed in both the success callback
                        // and the error callback.
                        dismissProgressDialog();

                        Gson gs = new Gson();
                        BaseBean baseBean = gs.fromJson(s, BaseBean.class);
                        Log.e("返回数据---》》", baseBean.toString());
                        Log.e("返回数据---》》", s);
                        // Only code 200 counts as success; any other code shows the server's
                        // message and leaves webview empty.
                        if (baseBean.getCode() == 200) {

                            ProcotoBean registBean = gs.fromJson(s, ProcotoBean.class);
                            WebViewUtils.getHtmlStr(registBean.getData().getContent(), webview);

                        } else {
                            ToastUtils.getInstanse().showErrorText(JoinUsActivity.this, baseBean.getMessage());
                        }
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        dismissProgressDialog();
                        ToastUtils.getInstanse().showErrorText(JoinUsActivity.this, "加载失败");
                    }
                });
    }

    @OnClick(R.id.btn_commit)
    public void onViewClicked() {

        Intent intent = new Intent(this, CommitJoinActivity.class);
        startActivity(intent);
    }
}
