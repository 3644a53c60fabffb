/*
 * Lists the user's collected goods page by page and lets the user remove one. initData sets up the
 * adapter over the shared data list, a delete callback, and the pull-to-refresh and load-more
 * callbacks, then starts a refresh. Each refresh or load-more adjusts page and calls loadData,
 * which posts the token and page and then either replaces or extends data. Deleting stores the
 * row's goods id in the id field and asks for confirmation; on success it triggers a fresh page-1
 * load.
 */
package com.th.socialapp.view.login;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.th.baselibrary.dialog.DialogUtil;
import com.th.baselibrary.util.PreferenceManager;
import com.th.baselibrary.view.BaseActivity;
import com.th.socialapp.R;
import com.th.socialapp.bean.BaseBean;
import com.th.socialapp.bean.CollectionListBean;
import com.th.socialapp.networking.ErrorInfo;
import com.th.socialapp.networking.OnError;
import com.th.socialapp.view.login.adapter.CollectionAdapter;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

/**
 * 我的收藏
 */

public class CollectionActivity extends BaseActivity {
    @Bind(R.id.rv_list)
    RecyclerView rvList;
    @Bind(R.id.sml)
    SmartRefreshLayout sml;
    private CollectionAdapter mAdapter;
    /**
     * This is the one list the adapter was built on. loadData clears it and appends to it in place
     * rather than replacing it, so the adapter keeps seeing the same instance.
     */
    private List<CollectionListBean.DataBeanX.DataBean> data;
    /**
     * Stays 0 until the first refresh. onRefresh sets it to 1, and each onLoadMore adds 1,
     * which is taken back if that page fails to load.
     */
    private int page;
    /**
     * Holds the goods id of the row whose delete was tapped last; confirm reads this field when
     * pressed, so it always refers to the most recent delete tap.
     */
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "我的收藏";
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        data = new ArrayList<>();
        if (mAdapter == null) {
            mAdapter = new CollectionAdapter(R.layout.list_collection, data);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        mAdapter.setEmptyView(R.layout.layout_empty,sml);
        rvList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rvList.setAdapter(mAdapter);
        mAdapter.setOnListenerDelete(new CollectionAdapter.OnListenerDelete() {
            @Override
            public void delete(int position) {
                // The id is taken now, while position still indexes the current contents of data.
                id = data.get(position).getId();
                showDeleteDialog(position);

            }
        });
        sml.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Requests the next page; the failure paths in loadData take this increment back,
                // so page 3 failing returns page to 2.
                page++;
                loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                loadData();
            }
        });
        // false leaves the list usable while a refresh is running.
        sml.setDisableContentWhenRefresh(false);
        // Starts the first load; this triggers onRefresh, which sets page to 1 and calls loadData.
        sml.autoRefresh();
    }

    private void loadData() {
        showProgressDialog();
        // Sends the token and the current page as form fields. RxLife.asOnMain delivers the result
        // on the main thread and disposes the request when the activity is destroyed.
        RxHttp.postForm("/api/market/my/goods/collections")
                .add("token", PreferenceManager.getInstance().spLoadString("token"))
                .add("page", page)
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String s) throws Exception {
                                   dismissProgressDialog();
                                   Gson gson = new Gson();
                                   // The reply is read twice: first as BaseBean for its code and
                                   // message, then, only for code 200, as CollectionListBean for
                                   // the rows.
                                   BaseBean bean = gson.fromJson(s, BaseBean.class);
                                   if (bean.getCode() == 200) {
                                       CollectionListBean personalBean = gson.fromJson(s, CollectionListBean.class);
                                       sml.finishLoadMore();
                                       sml.finishRefresh();
                                       // Page 1 replaces the list and later pages append to it;
                                       // for example, ten rows from page 1 then ten from page 2
                                       // leave twenty in data.
                                       if (page == 1) {
                                           data.clear();
                                       }
                                       data.addAll(personalBean.getData().getData());
                                       if (mAdapter != null) {
                                           mAdapter.notifyDataSetChanged();
                                       }
                                   } else {
                                       showErrorToast(bean.getMessage());
                                       // A page-1 failure keeps page at 1; only a load-more page
                                       // is taken back, so the next load-more asks for that page
                                       // again.
                                       if (page > 1) {
                                           page--;
                                       }
                                       sml.finishLoadMore();
                                       sml.finishRefresh();
                                   }
                               }

                           },
                        new OnError() {
                            @Override
                            public void onError(ErrorInfo error) throws Exception {
                                // On a request or parse error the list is left as it was, the
                                // progress dialog and the refresh and load-more indicators are
                                // stopped, and a failed load-more page is taken back.
                                dismissProgressDialog();
                                if (page > 1) {
                                    page--;
                                }
                                sml.finishLoadMore();
                                sml.finishRefresh();
                            }
                        });
    }

    private void showDeleteDialog(int position) {
        // Shows a two-button confirmation dialog; cancel and dismiss do nothing, so only confirm
        // sends a request.
        DialogUtil.showTwoBtnDialog(CollectionActivity.this, true, "提示", getResources().getColor(R.color.color_33),
                "确认删除吗？", getResources().getColor(R.color.color_66), "取消", getResources().getColor(R.color.color_cc),
                "确定", getResources().getColor(R.color.color_fe), new DialogUtil.DialogClickLisenter() {
                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void confirm() {
                        // Confirming un-collects the goods (the detail screen's collect toggle),
                        // then reloads the list from page 1 through onRefresh.
                        RxHttp.postForm("/api/market/goods/settle")
                                .add("token", PreferenceManager.getInstance().spLoadString("token"))
                                .add("type", 1)
                                .add("gid", id)
                                .asObject(String.class)
                                .as(RxLife.asOnMain(CollectionActivity.this))
                                .subscribe(s -> {
                                    // Only the code and message are read, and the row is not
                                    // removed locally, so it disappears only when the autoRefresh
                                    // reload from page 1 returns.
                                    BaseBean bean = new Gson().fromJson(s, BaseBean.class);
                                    if (bean.getCode() == 200) {
                                        sml.autoRefresh();
                                    } else {
                                        showErrorToast(bean.getMessage());
                                    }
                                }, (OnError) error -> showErrorToast("删除失败"));
                    }

                    @Override
                    public void onDismiss() {

                    }
                });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // loadData's success path checks mAdapter for null before notifying it.
        if (mAdapter != null) {
            mAdapter = null;
        }
    }
}
