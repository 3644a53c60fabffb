/*
 * Shows a two-column grid of goods, fetched page by page from one of two endpoints chosen by the
 * int extra "type". initData picks the endpoint and builds the adapter over the shared
 * goodListBeans list. It then sets up the grid and the refresh listeners, and calls autoRefresh,
 * which triggers the first load. Refresh resets page to 1 and load-more increments it; both call
 * requestData, which posts the page number and, on a 200 code, replaces the list for page 1 or
 * appends to it otherwise. Tapping a cell opens GoodDetailActivity for that good and closes this
 * screen.
 */
package com.th.socialapp.view.store;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.th.baselibrary.util.DisplayUtil;
import com.th.baselibrary.view.BaseActivity;
import com.th.socialapp.R;
import com.th.socialapp.adapter.CommonAdapter;
import com.th.socialapp.adapter.MultiItemTypeAdapter;
import com.th.socialapp.adapter.ViewHolder;
import com.th.socialapp.bean.BaseBean;
import com.th.socialapp.networking.ErrorInfo;
import com.th.socialapp.networking.OnError;
import com.th.socialapp.view.store.bean.GoodListBean;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class GoodListActivity extends BaseActivity {
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.sl)
    SmartRefreshLayout sl;

    /**
     * The adapter is built over goodListBeans, so every change to that list is followed by
     * notifyDataSetChanged.
     */
    CommonAdapter<GoodListBean.DataBeanX.DataBean> commonAdapter;
    List<GoodListBean.DataBeanX.DataBean> goodListBeans;
    /**
     * One-based page number sent to the server: set to 1 on refresh, incremented on load-more, and
     * stepped back after a failed load-more.
     */
    int page = 1;
    /**
     * Endpoint chosen in initData from the type extra; it is set only when the extra is 1 or 2.
     */
    String urlPath;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_list);
        ButterKnife.bind(this);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        // A missing type extra defaults to 1, and any value other than 1 gets the second title.
        return getIntent().getIntExtra("type",1)==1?"热销商品":"推荐商品";
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        if (getIntent().getIntExtra("type",1)==1){
            setTitle("热销商品");
            urlPath= "/api/mall/index/hot";
        }else if (getIntent().getIntExtra("type",1)==2){
            setTitle("推荐商品");
            urlPath="/api/mall/index/recommendation";
        }

        goodListBeans=new ArrayList<>();
        // Each cell shows the description, the price, the sales count with a suffix and the cover
        // image; Glide shows the placeholder mipmap when the cover is null.
        commonAdapter=new CommonAdapter<GoodListBean.DataBeanX.DataBean>(GoodListActivity.this,R.layout.adapter_index_youxuan,goodListBeans) {
            @Override
            protected void convert(ViewHolder holder, GoodListBean.DataBeanX.DataBean dataBean, int position) {
                holder.setText(R.id.tv_title,dataBean.getDesc());
                holder.setText(R.id.tv_price,dataBean.getPrice());
                holder.setText(R.id.tv_think,dataBean.getSales()+"人购买");
                Glide.with(mContext)
                        .load(dataBean.getCover())
                        .fallback(R.mipmap.img_zhanweitu)
                        .into((ImageView) holder.getView(R.id.img_thumb));

            }
        };
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent=new Intent(GoodListActivity.this, GoodDetailActivity.class);
                // position indexes goodListBeans, the same list passed to the adapter, so the id
                // belongs to the tapped cell.
                intent.putExtra("goodId",goodListBeans.get(position).getId());
                startActivity(intent);
                finish();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        GridLayoutManager gridLayoutManager=new GridLayoutManager(GoodListActivity.this,2);
        //横向Item间距
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, DisplayUtil.dip2px(this,10), false));
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(commonAdapter);

        sl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                requestData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page=1;
                requestData();
            }
        });
        // Keeps the list usable while a refresh is in progress.
        sl.setDisableContentWhenRefresh(false);
        // Starts the first load: autoRefresh fires onRefresh, which sets page to 1 and calls
        // requestData.
        sl.autoRefresh();

    }

    private void requestData() {
        // The refresh and load-more indicators are closed at once, so only the progress dialog
        // shows that a request is running.
        sl.finishRefresh();
        sl.finishLoadMore();
        showProgressDialog();
        RxHttp.postForm(urlPath)
                .add("page",page)
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        Gson gson=new Gson();
                        // The body is first parsed as BaseBean just to read the code; only a 200
                        // response is parsed again as GoodListBean.
                        BaseBean baseBean=gson.fromJson(s,BaseBean.class);
                        if (baseBean.getCode()==200){
                            GoodListBean goodListBean=gson.fromJson(s,GoodListBean.class);
                            // page is read when the response arrives, so a page-1 result clears
                            // the old items first; after a refresh the list holds only the new
                            // first page.
                            if (page==1){
                                goodListBeans.clear();
                            }
                            // Later pages are appended, so page 2's items follow those of page 1.
                            goodListBeans.addAll(goodListBean.getData().getData());
                            commonAdapter.notifyDataSetChanged();
                        }else{
                            // On a non-200 code the server message is shown and both the list and
                            // page stay unchanged.
                            showTipToast(baseBean.getMessage());
                        }
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        // On a network error the dialog is dismissed and a load-more page is
                        // rolled back, and the list stays as it was.
                        dismissProgressDialog();
                        if (page>1){
                            page--;
                        }
                    }
                });

    }
}
