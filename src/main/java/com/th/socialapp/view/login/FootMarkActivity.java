/*
 * Shows the user's browsing footprints as a paged list of date groups, each with its own inner
 * list of goods. initData builds the outer adapter over the shared data list, wires
 * pull-to-refresh and load-more to loadData, and starts a refresh. loadData posts the token and
 * the current page; page 1 replaces the data, later pages append to it, and a failed load rolls
 * the page back. Deleting a good goes through a confirm dialog, which posts the id held in the id
 * field and refreshes from page 1 on success.
 */
package com.th.socialapp.view.login;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.th.baselibrary.dialog.DialogUtil;
import com.th.baselibrary.util.PreferenceManager;
import com.th.baselibrary.view.BaseActivity;
import com.th.socialapp.R;
import com.th.socialapp.adapter.CommonAdapter;
import com.th.socialapp.adapter.ViewHolder;
import com.th.socialapp.bean.BaseBean;
import com.th.socialapp.bean.FootMarkBean;
import com.th.socialapp.networking.ErrorInfo;
import com.th.socialapp.networking.OnError;
import com.th.socialapp.view.login.adapter.FootmarkAdapter;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class FootMarkActivity extends BaseActivity {

    @Bind(R.id.rv_list)
    RecyclerView rvList;
    @Bind(R.id.sml)
    SmartRefreshLayout sml;
    /**
     * Current page: refresh sets it to 1, load-more raises it, and a failed load lowers it again,
     * but only while it is above 1.
     */
    private int page;
    /**
     * Date groups shown by mAdapter. loadData changes this same list in place, so the adapter
     * shows the new items after notifyDataSetChanged.
     */
    private List<FootMarkBean.DataBeanX.DataBean> data;
    FootmarkAdapter footmarkAdapter;
    private CommonAdapter<FootMarkBean.DataBeanX.DataBean> mAdapter;
    /**
     * Id of the good chosen for deletion. The inner adapter's delete callback sets it just before
     * the dialog opens, and the confirm handler reads it.
     */
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foot_mark);
        ButterKnife.bind(this);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "我的足迹";
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        data = new ArrayList<>();
        // The adapter is built only on the first call; a later call keeps it and just asks it to
        // redraw.
        if (mAdapter == null) {
            mAdapter = new CommonAdapter<FootMarkBean.DataBeanX.DataBean>(this, R.layout.list_foot_mark, data) {
                @Override
                protected void convert(final ViewHolder holder, final FootMarkBean.DataBeanX.DataBean dataBean, int position) {
                    holder.setText(R.id.tv_time, dataBean.getDate());
                    RecyclerView recyclerView = holder.getView(R.id.recyclerView);
                    footmarkAdapter = new FootmarkAdapter(R.layout.adapter_foot_mark, dataBean.getGoods());
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setAdapter(footmarkAdapter);
                    footmarkAdapter.setOnListenerDelete(new FootmarkAdapter.OnListenerDelete() {
                        @Override
                        public void delete(int position) {
                            // position is an index into this group's goods, so the id is looked up
                            // in the same group the row was built from.
                            id = dataBean.getGoods().get(position).getId();
                            showDeleteDialog(position);
                        }
                    });
                }
            };
        } else {
            mAdapter.notifyDataSetChanged();
        }
        rvList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rvList.setAdapter(mAdapter);
        sml.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // For example, with page 2 loaded, load-more asks for page 3, and if that request
                // fails the page goes back to 2.
                page++;
                loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                loadData();
            }
        });
        // Keeps the list usable while a refresh is running.
        sml.setDisableContentWhenRefresh(false);
        // Starts the first load by running onRefresh, which sets page to 1.
        sml.autoRefresh();
    }

    private void loadData() {
        showProgressDialog();
        RxHttp.postForm("/api/market/my/goods/tracks")
                .add("token", PreferenceManager.getInstance().spLoadString("token"))
                .add("page", page)
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        Gson gson = new Gson();
                        BaseBean bean = gson.fromJson(s, BaseBean.class);
                        // The reply is parsed once as BaseBean to check the code, and a second
                        // time as FootMarkBean only on success.
                        if (bean.getCode() == 200) {
                            FootMarkBean personalBean = gson.fromJson(s, FootMarkBean.class);
                            // Both finish calls are made on every path, so whichever indicator is
                            // running stops.
                            sml.finishLoadMore();
                            sml.finishRefresh();
                            // Page 1 replaces the list; any later page appends to it.
                            if (page == 1) {
                                data.clear();
                            }
                            data.addAll(personalBean.getData().getData());
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }

                        } else {
                            showErrorToast(bean.getMessage());
                            // Undoes the load-more increment so the next attempt asks for the same
                            // page again; page 1 stays at 1.
                            if (page > 1) {
                                page--;
                            }
                            sml.finishLoadMore();
                            sml.finishRefresh();
                        }
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        // A network failure shows no message; it only stops the indicators and
                        // restores the page.
                        dismissProgressDialog();
                        if (page > 1) {
                            page--;
                        }
                        sml.finishLoadMore();
                        sml.finishRefresh();
                    }
                });
    }

    private void showDeleteDialog(final int position) {
        DialogUtil.showTwoBtnDialog(
                this,
                true,
                "提示",
                getResources().getColor(R.color.color_33),
                "确认删除吗？",
                getResources().getColor(R.color.color_66),
                "取消",
                getResources().getColor(R.color.color_cc),
                "确定",
                getResources().getColor(R.color.color_fe),
                new DialogUtil.DialogClickLisenter() {
                    @Override
                    public void confirm() {
                        // Confirming deletes the footprint, then reloads the list from page 1.
                        RxHttp.postForm("/api/market/my/goods/tracks/delete")
                                .add("token", PreferenceManager.getInstance().spLoadString("token"))
                                .add("id", id)
                                .asObject(String.class)
                                .as(RxLife.asOnMain(FootMarkActivity.this))
                                .subscribe(s -> {
                                    BaseBean bean = new Gson().fromJson(s, BaseBean.class);
                                    if (bean.getCode() == 200) {
                                        // The list is reloaded through onRefresh rather than by
                                        // removing the row locally, so it shows what the server
                                        // now holds.
                                        sml.autoRefresh();
                                    } else {
                                        // A non-200 reply or a failed request only shows a toast
                                        // and leaves the list as it was.
                                        showErrorToast(bean.getMessage());
                                    }
                                }, (OnError) error -> showErrorToast("删除失败"));
                    }

                    // Cancel and dismiss do nothing, so only confirm sends a request.
                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void onDismiss() {

                    }
                });
    }

}
