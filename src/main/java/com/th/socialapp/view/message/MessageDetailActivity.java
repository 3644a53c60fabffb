/*
 * Shows one message in full. initData shows a progress dialog and posts the saved token and the
 * "id" intent extra to the detail endpoint. If the response carries code 200, it is parsed again
 * as the detail bean, and its title, content and creation time are written to the three bound
 * TextViews. Any other code shows the server's message as a toast.
 */
package com.th.socialapp.view.message;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;
import com.th.baselibrary.util.PreferenceManager;
import com.th.baselibrary.view.BaseActivity;
import com.th.socialapp.R;
import com.th.socialapp.bean.BaseBean;
import com.th.socialapp.networking.ErrorInfo;
import com.th.socialapp.networking.OnError;
import com.th.socialapp.view.message.bean.MessageDetailBean;

import io.reactivex.functions.Consumer;

import rxhttp.wrapper.param.RxHttp;

public class MessageDetailActivity extends BaseActivity {

    @Bind(R.id.tv_titles)
    TextView tvTitle;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_content)
    TextView tvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        // ButterKnife.bind needs the layout set first, because it looks up the tv_ ids in the
        // content view.
        ButterKnife.bind(this);


    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "消息详情";
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        showProgressDialog();
        RxHttp.postForm("/api/message/detail")
                .add("token",PreferenceManager.getInstance().spLoadString("token"))
                .add("id",getIntent().getIntExtra("id",0))
                .asObject(String.class)
                .as(RxLife.asOnMain(this)) // 感知生命周期,在页面销毁时自动停止请求
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        Gson gson = new Gson();
                        // The body is parsed twice: first as BaseBean to read only code and
                        // message, then, only for code 200, as MessageDetailBean for the payload.
                        BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                        if (baseBean.getCode() == 200) {
                            MessageDetailBean messageDetailBean = gson.fromJson(s, MessageDetailBean.class);
                            loadData(messageDetailBean.getData());
                        } else {
                            showErrorToast(baseBean.getMessage());
                        }
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        // The progress dialog is dismissed on both the success path and the error
                        // path. The error path also shows an error toast.
                        dismissProgressDialog();
                        showErrorToast("加载失败");
                    }
                });

    }

    private void loadData(MessageDetailBean.DataBean data) {
        // The bean's values are shown as given; created_at is displayed as raw text without
        // formatting.
        tvTitle.setText(data.getTitle());
        tvContent.setText(data.getContent());
        tvTime.setText(data.getCreated_at());
    }
}
