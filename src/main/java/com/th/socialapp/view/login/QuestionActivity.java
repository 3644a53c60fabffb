/*
 * Lists common questions fetched from the server and opens a detail screen for the one tapped.
 * initData calls requestData, which posts the stored token to the problem-list endpoint. On code
 * 200 it passes the parsed QuestionBean to loadingData, which builds an adapter showing each
 * entry's title. Tapping a row sends that entry's id and title to QuestionDetailActivity.
 */
package com.th.socialapp.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;
import com.th.baselibrary.util.PreferenceManager;
import com.th.baselibrary.view.BaseActivity;
import com.th.socialapp.R;
import com.th.socialapp.adapter.CommonAdapter;
import com.th.socialapp.adapter.MultiItemTypeAdapter;
import com.th.socialapp.adapter.ViewHolder;
import com.th.socialapp.bean.BaseBean;
import com.th.socialapp.bean.QuestionBean;
import com.th.socialapp.networking.ErrorInfo;
import com.th.socialapp.networking.OnError;
import com.th.socialapp.view.QuestionDetailActivity;

import io.reactivex.functions.Consumer;

import rxhttp.wrapper.param.RxHttp;

public class QuestionActivity extends BaseActivity {
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
        ButterKnife.bind(this);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "常见问题";
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        // The loading layout is hidden first; progress is shown by the dialog that requestData
        // opens instead.
        requestData();
    }

    /**
     * Runs once from initData. The progress dialog is dismissed when the request succeeds or fails.
     */
    private void requestData() {
        showProgressDialog();
        RxHttp.postForm("/api/user/problem/list")
                .add("token", PreferenceManager.getInstance().spLoadString("token"))
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        Gson gson = new Gson();
                        // The response is parsed as BaseBean to check for code 200, then again as
                        // QuestionBean only on success; other codes show the server's message and
                        // leave the list empty.
                        BaseBean bean = gson.fromJson(s, BaseBean.class);
                        if (bean.getCode() == 200) {
                            QuestionBean personalBean = gson.fromJson(s, QuestionBean.class);
                            loadingData(personalBean);
                        } else {
                            showErrorToast(bean.getMessage());
                        }
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        dismissProgressDialog();
                        showErrorToast("加载失败");
                    }
                });
    }

    private void loadingData(QuestionBean personalBean) {
        // Each row uses adapter_question and fills only tv_title; the adapter reads its items from
        // personalBean.getData().
        CommonAdapter<QuestionBean.DataBean> commonAdapter = new CommonAdapter<QuestionBean.DataBean>(QuestionActivity.this, R.layout.adapter_question, personalBean.getData()) {
            @Override
            protected void convert(ViewHolder holder, QuestionBean.DataBean dataBean, int position) {
                holder.setText(R.id.tv_title, dataBean.getTitle());
            }
        };
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(QuestionActivity.this, QuestionDetailActivity.class);
                // The row position indexes the same list the adapter was built from, so the id and
                // title passed on belong to the tapped entry.
                intent.putExtra("qid",personalBean.getData().get(position).getId());
                intent.putExtra("title",personalBean.getData().get(position).getTitle());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // The layout manager is set together with the adapter, so the list stays empty until the
        // first successful response.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(commonAdapter);
    }
}
