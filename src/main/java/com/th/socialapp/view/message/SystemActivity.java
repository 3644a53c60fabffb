/*
 * Lists messages of one category, chosen by the "type" intent extra, in a paged RecyclerView with
 * pull-to-refresh and load-more. requestData posts the token, type and page to the list endpoint,
 * and loadData replaces the rows for page 1 and appends them for later pages. The page field is
 * shared by the listeners, the request callbacks and loadData, and it is rolled back when a later
 * page fails. Tapping a row opens MessageDetailActivity for that row.
 */
package com.th.socialapp.view.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.th.baselibrary.util.PreferenceManager;
import com.th.baselibrary.view.BaseActivity;
import com.th.socialapp.R;
import com.th.socialapp.adapter.CommonAdapter;
import com.th.socialapp.adapter.MultiItemTypeAdapter;
import com.th.socialapp.adapter.ViewHolder;
import com.th.socialapp.bean.BaseBean;
import com.th.socialapp.bean.SystemListBean;
import com.th.socialapp.networking.ErrorInfo;
import com.th.socialapp.networking.OnError;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class SystemActivity extends BaseActivity {

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.scrollView)
    SmartRefreshLayout scrollView;
    List<SystemListBean.DataBeanX.DataBean> messgageList = new ArrayList<>();
    CommonAdapter<SystemListBean.DataBeanX.DataBean> commonAdapter;
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system);
        ButterKnife.bind(this);


    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        // type 0 gives 通知消息, 1 gives 交易消息 and 3 gives 系统消息. Any other value, such as 2, falls back
        // to 通知消息.
        return getIntent().getIntExtra("type", 0) == 0 ? "通知消息" : getIntent().getIntExtra("type", 0) == 1 ? "交易消息" : getIntent().getIntExtra("type", 0) == 3 ? "系统消息" : "通知消息";
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        commonAdapter = new CommonAdapter<SystemListBean.DataBeanX.DataBean>(SystemActivity.this, R.layout.list_sys_message,
                messgageList) {
            @Override
            protected void convert(ViewHolder holder, SystemListBean.DataBeanX.DataBean item, int position) {
                holder.setText(R.id.tv_title, item.getTypeDup());
                holder.setText(R.id.tv_content, item.getContent());
            }
        };
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(SystemActivity.this, MessageDetailActivity.class);
                // The row's id is passed as the "id" extra, which MessageDetailActivity sends to
                // the detail endpoint.
                intent.putExtra("id", messgageList.get(position).getId());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(SystemActivity.this));
        recyclerView.setAdapter(commonAdapter);
        requestData();
        scrollView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more advances page before requesting. If that page fails, the callbacks
                // step it back, so the next attempt asks for the same page again.
                page++;
                requestData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts at page 1, which makes loadData clear the list before adding
                // the new rows.
                page = 1;
                requestData();
            }
        });
        scrollView.setDisableContentWhenRefresh(false);
        // autoRefresh triggers onRefresh, so page is reset to 1 and the first page is requested
        // through the listener.
        scrollView.autoRefresh();
    }

    private void requestData() {
        showProgressDialog();
        // requestPage records the page this request was sent for, so the callbacks can tell
        // whether page has changed since.
        final int requestPage = page;
        RxHttp.postForm("/api/message/list")
                .add("token", PreferenceManager.getInstance().spLoadString("token"))
                .add("source", getIntent().getIntExtra("type", 0))
                .add("page", page)
                .asObject(String.class)
                .as(RxLife.asOnMain(this)) // 感知生命周期,在页面销毁时自动停止请求
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        // A lower page means a refresh reset it after this load-more was sent, so
                        // the old result is dropped instead of appended. Example: load-more sends
                        // page 3, refresh sets page 1, and page 3's reply then arrives and is
                        // ignored.
                        if (requestPage > page) {
                            return;
                        }
                        Gson gson = new Gson();
                        BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                        if (baseBean.getCode() == 200) {
                            SystemListBean systemListBean = gson.fromJson(s, SystemListBean.class);
                            loadData(systemListBean.getData().getData());
                        } else {
                            // A failed page is rolled back only if it is above 1 and is still the
                            // current page. For example, page 2 fails while page is 2, so page
                            // becomes 1 and the next load-more retries page 2.
                            if (page > 1 && page == requestPage) {
                                page--;
                            }
                            showErrorToast(baseBean.getMessage());
                        }
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        dismissProgressDialog();
                        // Network errors use the same rollback rule but show no toast.
                        if (page > 1 && page == requestPage) {
                            page--;
                        }
                    }
                });
        // Both refresh indicators close right after the request is subscribed, without waiting for
        // the reply. The progress dialog covers the wait until a callback dismisses it.
        scrollView.finishRefresh();
        scrollView.finishLoadMore();
    }

    private void loadData(List<SystemListBean.DataBeanX.DataBean> data) {
        if (page == 1) {
            messgageList.clear();
        }
        messgageList.addAll(data);
        commonAdapter.notifyDataSetChanged();
    }
}
