/*
 * Shows one question's HTML detail in a WebView, titled from the "title" intent extra. initData
 * hides the loading layout and calls requestData. requestData posts the stored token and the "qid"
 * extra to the detail endpoint and parses the string reply with Gson. On code 200 it hands the
 * content to WebViewUtils for rendering into the bound webview. Other codes show the server
 * message as a toast, and request errors show a generic toast; the progress dialog is dismissed on
 * every path.
 */
package com.th.socialapp.view;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;
import com.th.baselibrary.util.PreferenceManager;
import com.th.baselibrary.view.BaseActivity;
import com.th.socialapp.R;
import com.th.socialapp.bean.BaseBean;
import com.th.socialapp.bean.QuestionDetailBean;
import com.th.socialapp.networking.ErrorInfo;
import com.th.socialapp.networking.OnError;
import com.th.socialapp.utils.WebViewUtils;

import io.reactivex.functions.Consumer;

import rxhttp.wrapper.param.RxHttp;

public class QuestionDetailActivity extends BaseActivity {

    @Bind(R.id.webview)
    WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_detail);
        // Binding must follow setContentView, because the webview lookup needs the inflated
        // layout; loadingData depends on this field being set.
        ButterKnife.bind(this);

    }

    @Override
    public boolean titleBarIsGone() {

        return false;
    }

    @Override
    protected String setTitleText() {

        // Returns null if the launching intent carries no "title" extra.
        return  getIntent().getStringExtra("title");
    }

    @Override
    protected void initData() {

        hideLoadingLayout();
        requestData();
    }

    private void requestData() {

        showProgressDialog();
        // When "qid" is absent the id defaults to 0, so the server receives id 0. RxLife.asOnMain
        // delivers callbacks on the main thread and ties the subscription to this activity's
        // lifecycle.
        RxHttp.postForm("/api/user/problem/detail")
                .add("token", PreferenceManager.getInstance().spLoadString("token"))
                .add("id", getIntent().getIntExtra("qid",0))
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {

                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        Gson gson = new Gson();
                        // The reply is parsed twice. The first pass as BaseBean only reads code
                        // and message; the second, as QuestionDetailBean, runs only when code is
                        // 200.
                        BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                        if(baseBean.getCode()==200){
                            QuestionDetailBean personalBean = gson.fromJson(s,QuestionDetailBean.class);
                            loadingData(personalBean.getData().getContent());
                        }else {
                            showErrorToast(baseBean.getMessage());
                        }
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        dismissProgressDialog();
                        showErrorToast("请求失败");
                    }
                });
    }

    private void loadingData(String htmlStr) {

        WebViewUtils.getHtmlStr(htmlStr,webview);
    }
}
