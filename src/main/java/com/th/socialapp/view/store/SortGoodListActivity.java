/*
 * Shows one category's goods as a two-column grid that pages through results from the server.
 * initData builds the shared list, the adapter and the grid, then wires pull-to-refresh and
 * load-more to requestData and starts the first refresh. The refresh path resets page to 1 and the
 * load-more path increments it before requesting. requestData posts the category id from the
 * launching intent with the current page, parses the JSON reply with Gson, and then replaces or
 * appends to goodListBeans before notifying the adapter. The page counter, the list and the
 * adapter are state shared by these callbacks, and a failed or rejected request steps page back so
 * the next load-more asks for the same page again.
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

public class SortGoodListActivity extends BaseActivity {
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    @Bind(R.id.sl)
    SmartRefreshLayout sl;

    /**
     * Built over goodListBeans in initData; requestData edits that list and then calls
     * notifyDataSetChanged on this adapter.
     */
    CommonAdapter<GoodListBean.DataBeanX.DataBean> commonAdapter;

    List<GoodListBean.DataBeanX.DataBean> goodListBeans;

    /**
     * Page number sent with each request, starting at 1; it is reset by onRefresh, incremented by
     * onLoadMore and decremented by requestData when a page beyond 1 fails.
     */
    int page=1;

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
        // The title comes from the sortName extra of the launching intent; if that extra is absent
        // this returns null.
        return getIntent().getStringExtra("sortName");
    }

    @Override
    protected void initData() {
      hideLoadingLayout();

      // Created before the adapter because the adapter, the click listener and requestData all
      // work on this same list.
      goodListBeans=new ArrayList<>();

        commonAdapter=new CommonAdapter<GoodListBean.DataBeanX.DataBean>(this,R.layout.adapter_index_youxuan,goodListBeans) {
            @Override
            protected void convert(ViewHolder holder, GoodListBean.DataBeanX.DataBean dataBean, int position) {
              holder.setText(R.id.tv_title,dataBean.getDesc());
              holder.setText(R.id.tv_price,dataBean.getPrice());
                holder.setText(R.id.tv_think,dataBean.getSales()+"人购买");
                // Glide shows the placeholder image when the cover value is null.
                Glide.with(mContext).load(dataBean.getCover()).fallback(R.mipmap.img_zhanweitu).into((ImageView) holder.getView(R.id.img_thumb));

            }
        };
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes goodListBeans directly, which lines up with the grid because
                // the adapter renders that same list; the item's id goes to the detail screen as
                // the goodId extra.
                startActivity(new Intent(SortGoodListActivity.this, GoodDetailActivity.class).putExtra("goodId", goodListBeans.get(position).getId()));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        GridLayoutManager gridLayoutManager=new GridLayoutManager(this,2);
        // Two columns with a 10dp gap, converted to pixels for the current screen density.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, DisplayUtil.dip2px(this, 10), false));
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
        // Keeps the grid scrollable and touchable while a refresh is in progress.
        sl.setDisableContentWhenRefresh(false);
        // autoRefresh fires onRefresh, so the first page loads through the same path as a manual
        // pull.
        sl.autoRefresh();

    }

    /**
     * Sends one page request. The refresh and load-more indicators are closed at once, and the
     * progress dialog covers the wait instead.
     */
    private void requestData() {
        sl.finishRefresh();
        sl.finishLoadMore();


        showProgressDialog();
        // Posts the form fields cid (0 if the intent lacks it) and page; RxLife.asOnMain delivers
        // the result on the main thread and ties the subscription to this activity's lifecycle.
        RxHttp.postForm("/api/mall/cate/goods")
                .add("cid",getIntent().getIntExtra("cid",0))
                .add("page",page)
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        Gson gson=new Gson();
                        // The reply is parsed twice: first as BaseBean to read code and message,
                        // and then, only when code is 200, as GoodListBean to reach the nested
                        // item list.
                        BaseBean baseBean=gson.fromJson(s,BaseBean.class);
                        if (baseBean.getCode() == 200) {
                            GoodListBean goodListBean=gson.fromJson(s,GoodListBean.class);

                            // Page 1 replaces the list, as after a pull to refresh; any later page
                            // is appended, so page 3 adds its items after those of pages 1 and 2.
                            if(page==1){
                                goodListBeans.clear();
                            }

                            goodListBeans.addAll(goodListBean.getData().getData());
                            commonAdapter.notifyDataSetChanged();

                        }else{
                            // A rejected page is handed back. For example, a refused load of page
                            // 3 leaves page at 2, so the next load-more requests 3 again; page 1
                            // is never lowered.
                            if (page > 1) {
                                page--;
                            }
                            showTipToast(baseBean.getMessage());
                        }

                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        dismissProgressDialog();
                        // Applies the same rollback as for a rejected reply, then shows a fixed
                        // failure toast.
                        if (page > 1) {
                            page--;
                        }
                        showTipToast("加载失败");

                    }
                });


    }
}
