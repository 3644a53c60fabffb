/*
 * Agreement and policy viewer that shows HTML in a WebView. initData reads the type and jumpType
 * extras. When jumpType is true, which is the default if the extra is absent, it posts the type to
 * /api/getAgreeLists and renders the returned content. Otherwise it hands the type string straight
 * to WebViewUtils.getHtml. launch is a helper that starts the activity with both extras.
 */
package com.th.socialapp.view.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import butterknife.Bind;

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

import rxhttp.wrapper.param.RxHttp;

public class RuleActivity extends BaseActivity {
    @Bind(R.id.webview)
    WebView webview;
    private String type;
    private boolean jumpType;

    /**
     * Puts both extras that initData reads; callers that build their own Intent, as RegistActivity
     * does, set only type.
     */
    public static void launch(Context activity, boolean jumpType, String type) {
        activity.startActivity(new Intent(activity, RuleActivity.class)
                .putExtra("jumpType", jumpType)
                .putExtra("type", type));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rule);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        // Blank title by default; initData replaces it only for the privacy policy type.
        return "";
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        String getType = getIntent().getStringExtra("type");
        // The label 隐私政策 is mapped to server type "1" and also used as the title. Any other value,
        // such as "0" from RegistActivity, is sent unchanged.
        if (getType.equals("隐私政策")) {
            setTitleText("隐私政策");
            type = String.valueOf(1);
        } else {
            type = getType;
        }
        // Defaults to true, so an Intent without this extra always fetches from the server.
        jumpType = getIntent().getBooleanExtra("jumpType", true);
        if (jumpType) {
            showProgressDialog();
            RxHttp.postForm("/api/getAgreeLists")
                    .add("type", type)
                    .asObject(String.class)
                    .as(RxLife.asOnMain(RuleActivity.this))
                    .subscribe(s -> {
                        dismissProgressDialog();
                        Gson gson = new Gson();
                        BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                        Log.e("返回数据---》》", baseBean.toString());
                        Log.e("返回数据---》》", s);
                        if (baseBean.getCode() == 200) {
                            ProcotoBean procotoBean = gson.fromJson(s, ProcotoBean.class);
                            // As in RegistActivity, the body is read as BaseBean for the code and
                            // reparsed as ProcotoBean only on 200; its content HTML is then loaded
                            // into the webview.
                            WebViewUtils.getHtmlStr(procotoBean.getData().getContent(), webview);
                        } else {
                            ToastUtils.getInstanse().showErrorText(RuleActivity.this, baseBean.getMessage());
                        }
                    }, new OnError() {
                        @Override
                        public void onError(ErrorInfo error) throws Exception {
                            // Failures only close the progress dialog, leaving the webview empty
                            // with no message shown.
                            dismissProgressDialog();
                        }
                    });
        } else {
            WebViewUtils.getHtml(type, webview);
        }
    }
}
