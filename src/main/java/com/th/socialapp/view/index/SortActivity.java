/*
 * Two-level category picker: a list of top-level categories on the left and a 3-column grid of
 * subcategories on the right. initData builds both adapters over the items and itemsChild lists
 * and then requests pid 0. The pid 0 response fills the left list and immediately requests the
 * first category's children, while any other pid fills the grid. With "type" 1, tapping a
 * subcategory returns its id and name to the caller as result code 1 and closes the screen.
 */
package com.th.socialapp.view.index;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;
import com.th.baselibrary.view.BaseActivity;
import com.th.socialapp.R;
import com.th.socialapp.adapter.CommonAdapter;
import com.th.socialapp.adapter.MultiItemTypeAdapter;
import com.th.socialapp.adapter.ViewHolder;
import com.th.socialapp.bean.SortBean;
import com.th.socialapp.networking.ErrorInfo;
import com.th.socialapp.networking.OnError;
import com.th.socialapp.networking.RequestParamUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

/**
 * 分类
 */

public class SortActivity extends BaseActivity {
    @Bind(R.id.btn_return)
    ImageView btnReturn;
    @Bind(R.id.edit_search)
    EditText editSearch;
    @Bind(R.id.recycler_list)
    RecyclerView recyclerList;
    @Bind(R.id.recycler_list_item)
    RecyclerView recyclerListItem;
    /**
     * Both adapters wrap items and itemsChild directly. Those lists are only cleared, refilled and
     * notified, never reassigned, so the adapters always see current data.
     */
    CommonAdapter<SortBean.DataBean> parentSort;
    CommonAdapter<SortBean.DataBean> itemSort;

    List<SortBean.DataBean> items = new ArrayList<>();
    List<SortBean.DataBean> itemsChild = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sort);
        ButterKnife.bind(this);

    }

    @Override
    public boolean titleBarIsGone() {
        return true;
    }

    @Override
    protected String setTitleText() {
        return null;
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        // type must be read before any click can reach the grid's listener that checks it.
        type = getIntent().getIntExtra("type", 0);
        parentSort = new CommonAdapter<SortBean.DataBean>(this, R.layout.adapter_sort_left, items) {
            @Override
            protected void convert(ViewHolder holder, SortBean.DataBean dataBean, int position) {
                holder.setText(R.id.tv_content, dataBean.getName());
                Log.e("分类---》》", dataBean.getName());
            }
        };
        parentSort.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Tapping a parent loads its children, which replace the grid's contents.
                getSortList(items.get(position).getId());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        recyclerList.setLayoutManager(new LinearLayoutManager(this));
        recyclerList.setAdapter(parentSort);

        itemSort = new CommonAdapter<SortBean.DataBean>(this, R.layout.adapter_sort_right, itemsChild) {
            @Override
            protected void convert(ViewHolder holder, SortBean.DataBean dataBean, int position) {
                Log.e("分类---》》", dataBean.getName());
                holder.setText(R.id.tv_content, dataBean.getName());
            }
        };
        itemSort.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Log.e("分类点击", position + "");
                // When type is not 1, a tap on a subcategory only logs its position.
                if (type == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("pid", itemsChild.get(position).getId());
                    intent.putExtra("name", itemsChild.get(position).getName());
                    // The caller receives result code 1 with the "pid" and "name" extras of the
                    // tapped subcategory.
                    SortActivity.this.setResult(1, intent);
                    SortActivity.this.finish();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recyclerListItem.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerListItem.setAdapter(itemSort);

        // pid 0 asks for the top level, and loadData then chains the request for the first
        // category's children.
        getSortList(0);

    }

    @OnClick({R.id.btn_return, R.id.edit_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_return:
                this.finish();
                break;

        }
    }

    /**
     * 0 unless initData reads another value from the intent.
     */
    int type = 0;

    /**
     * Posts pid to the category endpoint. pid 0 is treated as the top-level request, and any other
     * value as a child request.
     */
    void getSortList(int pid) {
        showProgressDialog();
        // RxLife.asOnMain delivers the callbacks on the main thread and ties the subscription to
        // this activity's lifecycle.
        RxHttp.postForm("/api/market/cate/list")
                .add(RequestParamUtils.getSortList(pid))
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // The dialog is closed before parsing, so a chained request in loadData
                        // opens a fresh one.
                        dismissProgressDialog();
                        Gson gson = new Gson();
                        SortBean bean = gson.fromJson(s, SortBean.class);
                        if (pid == 0) {
                            loadData(bean);
                        } else {
                            loadItemData(bean);
                        }
                    }
                }, new OnError() {

                    // On error the dialog is closed and a message is shown; both lists keep their
                    // previous contents.
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        dismissProgressDialog();
                        showErrorToast("加载失败");
                    }
                });

    }

    /**
     * Replaces the grid's items with the new children in place and redraws.
     */
    private void loadItemData(SortBean bean) {
        itemsChild.clear();
        itemsChild.addAll(bean.getData());
        itemSort.notifyDataSetChanged();
    }

    private void loadData(SortBean bean) {
        items.clear();
        items.addAll(bean.getData());
        parentSort.notifyDataSetChanged();
        // For example, 5 top-level categories trigger a second request with the first one's id, so
        // the grid is filled on open. An empty response sends no second request.
        if (items.size() > 0) {
            getSortList(items.get(0).getId());
        }
    }

}
