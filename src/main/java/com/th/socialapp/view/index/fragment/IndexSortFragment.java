/*
 * Shows one category's goods as a two-column grid, and tapping an item opens its detail screen.
 * initData reads the category arguments, builds the adapter over data, sets up the RecyclerView
 * and then calls requestData. requestData posts the category id and checks the response code. On
 * success it passes the body to loadData, which refills data and refreshes the adapter; other
 * codes and request errors show a toast. The progress dialog opened for each request is closed in
 * both paths.
 */
package com.th.socialapp.view.index.fragment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.rxjava.rxlife.RxLife;
import com.th.baselibrary.adapter.CommonAdapter;
import com.th.baselibrary.adapter.MultiItemTypeAdapter;
import com.th.baselibrary.adapter.ViewHolder;
import com.th.baselibrary.util.DisplayUtil;
import com.th.baselibrary.view.BaseFragment;
import com.th.baselibrary.widget.RoundImageView;
import com.th.socialapp.R;
import com.th.socialapp.bean.BaseBean;
import com.th.socialapp.bean.IndexSortListBean;
import com.th.socialapp.networking.ErrorInfo;
import com.th.socialapp.networking.OnError;
import com.th.socialapp.view.index.IndexDetailActivity;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import okhttp3.logging.HttpLoggingInterceptor;

import rxhttp.wrapper.param.RxHttp;

//首页--分类
public class IndexSortFragment extends BaseFragment {

    /**
     * Set by the ViewBinder and set back to null on unbind, so it is only usable between binding
     * and onDestroyView.
     */
    @Bind(R.id.recycler_list)
    RecyclerView recyclerList;

    private String title;
    /**
     * Category id sent as cid in requestData; stays 0 if the arguments bundle is missing.
     */
    private int type;
    private int page;

    private CommonAdapter<IndexSortListBean.DataBeanX.DataBean> commonAdapter;
    /**
     * List given to the adapter and used for click lookups; loadData replaces its contents rather
     * than the list object.
     */
    private List<IndexSortListBean.DataBeanX.DataBean> data = new ArrayList<>();

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_index_sort;
    }

    @Override
    protected void initData() {
        // getArguments() can return null; the catch only logs the message, leaving title null and
        // type 0.
        try {
            title = getArguments().getString("title");
            type = getArguments().getInt("type");
        } catch (NullPointerException e) {
            HttpLoggingInterceptor.Logger.DEFAULT.log(e.getMessage());
        }
        commonAdapter = new CommonAdapter<IndexSortListBean.DataBeanX.DataBean>(getActivity(), R.layout.adapter_tuijian, data) {
            @Override
            protected void convert(ViewHolder holder, IndexSortListBean.DataBeanX.DataBean dataBean, int position) {
                holder.setText(R.id.tv_title, dataBean.getDesc());
                holder.setText(R.id.tv_price, dataBean.getPrice());
                // Want count plus a suffix, e.g. 5 becomes "5人想要".
                holder.setText(R.id.tv_think, dataBean.getWants() + "人想要");
                Glide.with(mContext)
                        .load(dataBean.getCover())
                        .fallback(R.mipmap.img_zhanweitu)
                        .into((ImageView) holder.getView(R.id.img_thumb));
                // The publisher's name and round avatar come from the item's user object.
                holder.setText(R.id.tv_public_name, dataBean.getUser().getUsername());
                RoundImageView img = holder.getView(R.id.img_public_thumb);
                img.setMode(1);
                Glide.with(mContext)
                        .load(dataBean.getUser().getPortrait())
                        .fallback(R.mipmap.img_zhanweitu_round)
                        .into(img);
            }
        };
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(getActivity(), IndexDetailActivity.class);
                // position indexes data directly, so data must match what the adapter displays.
                intent.putExtra("goodId", data.get(position).getId());
                startActivity(intent);
            }
        });

        recyclerList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // Spacing of 10 dp, converted to pixels for the device density, matched to the grid's 2
        // columns.
        recyclerList.addItemDecoration(new GridSpacingItemDecoration(2, DisplayUtil.dip2px(getActivity(), 10), false));

        recyclerList.setAdapter(commonAdapter);

        // Runs after the adapter is attached, so loadData's notifyDataSetChanged reaches the list.
        requestData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Calls the ViewBinder's unbind, which clears recyclerList after the view is gone.
        ButterKnife.unbind(this);
    }


    private void requestData() {
        showProgressDialog();

        // Sends cid=type as a form post and takes the raw body as a String. RxLife.asOnMain
        // delivers results on the main thread and ends the subscription with the fragment's
        // lifecycle.
        RxHttp.postForm("/api/market/index/recommendation")
                .add("cid", type)
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        Gson gson = new Gson();
                        // The body is parsed twice: first as BaseBean to read code and message,
                        // then, only when code is 200, as the full IndexSortListBean.
                        BaseBean bean = gson.fromJson(s, BaseBean.class);
                        if (bean.getCode() == 200) {
                            IndexSortListBean indexBean = gson.fromJson(s, IndexSortListBean.class);
                            loadData(indexBean);
                        } else {
                            showErrorToast(bean.getMessage());
                        }
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        // Request failures land here, and the dialog still has to be closed.
                        dismissProgressDialog();
                        showErrorToast("加载失败");
                    }
                });


    }

    private void loadData(IndexSortListBean indexBean) {
        Log.e("分类数据长度", indexBean.getData().getData().size() + "");
        // Clearing before addAll makes each response replace the grid instead of appending to it.
        data.clear();
        data.addAll(indexBean.getData().getData());
        commonAdapter.notifyDataSetChanged();
    }
}
