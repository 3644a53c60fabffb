/*
 * Shows keyword search results in a two-column grid. initData reads the keywords and sort order
 * from the fragment arguments. It then builds an adapter over a list it keeps in a field and sends
 * a form POST to the search endpoint. Each response is parsed twice with Gson: first as BaseBean
 * to check for code 200, then as SearchResultBean to fill that list. Tapping an item opens the
 * detail screen with that item's id and finishes the host activity. rvList must already be bound
 * when initData runs, because initData uses it directly.
 */
package com.th.socialapp.view.index.fragment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.th.baselibrary.adapter.CommonAdapter;
import com.th.baselibrary.adapter.MultiItemTypeAdapter;
import com.th.baselibrary.adapter.ViewHolder;
import com.th.baselibrary.view.BaseFragment;
import com.th.socialapp.R;
import com.th.socialapp.bean.BaseBean;
import com.th.socialapp.bean.SearchResultBean;
import com.th.socialapp.networking.ErrorInfo;
import com.th.socialapp.networking.OnError;
import com.th.socialapp.view.index.IndexDetailActivity;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import okhttp3.logging.HttpLoggingInterceptor;

import rxhttp.wrapper.param.RxHttp;

public class SearchResultFragment extends BaseFragment {
    @Bind(R.id.rv_list)
    RecyclerView rvList;
    @Bind(R.id.srl)
    SmartRefreshLayout srl;

    private String title;
    private int type;

    private List<SearchResultBean.DataBeanX.DataBean> data;
    private CommonAdapter<SearchResultBean.DataBeanX.DataBean> commonAdapter;

    private int page = 1;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_search_result;
    }

    @Override
    protected void initData() {
        // If the fragment has no arguments, getArguments() returns null and the
        // NullPointerException is logged. title then stays null, type stays 0, and the request is
        // still sent.
        try {
            title = getArguments().getString("keys");
            type = getArguments().getInt("type");
        } catch (NullPointerException e) {
            HttpLoggingInterceptor.Logger.DEFAULT.log(e.getMessage());
        }

        data = new ArrayList<>();
        // Each cell shows the description, the price and the want count with its suffix. Glide
        // loads the cover and shows the placeholder image when the cover URL is null.
        commonAdapter = new CommonAdapter<SearchResultBean.DataBeanX.DataBean>(getActivity(), R.layout.adapter_tuijian, data) {
            @Override
            protected void convert(ViewHolder holder, SearchResultBean.DataBeanX.DataBean dataBean, int position) {
                holder.setText(R.id.tv_title, dataBean.getDesc());
                holder.setText(R.id.tv_price, dataBean.getPrice());
                holder.setText(R.id.tv_think, dataBean.getWants() + "人想要");
                Glide.with(mContext).load(dataBean.getCover()).fallback(R.mipmap.img_zhanweitu).into((ImageView) holder.getView(R.id.img_thumb));
                holder.setGone(R.id.layout_public, true);
            }
        };

        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(getActivity(), IndexDetailActivity.class);
                // position indexes data, the same list the adapter renders, so the id belongs to
                // the tapped cell.
                intent.putExtra("goodId", data.get(position).getId());
                startActivity(intent);
                // Finishing the host activity removes the search screen from the back stack, so
                // pressing back in the detail screen does not return to these results.
                getActivity().finish();
            }
        });

        rvList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rvList.setAdapter(commonAdapter);

        requestData();
    }

    private void requestData() {
        showProgressDialog();
        // page is 1 here, so this response replaces the list. A later page number would append its
        // items instead.
        RxHttp.postForm("/api/market/search")
                .add("keywords", title)
                .add("order", type)
                .add("page", page)
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        Gson gson = new Gson();
                        // The first pass reads only the code and message, so an error response
                        // does not need to match SearchResultBean's nested data layout.
                        BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                        if (baseBean.getCode() == 200) {
                            SearchResultBean bean = gson.fromJson(s, SearchResultBean.class);
                            if (page == 1) {
                                data.clear();
                                data.addAll(bean.getData().getData());
                            } else {
                                data.addAll(bean.getData().getData());
                            }

                            // A full refresh is needed because replacing the list can change every
                            // position.
                            commonAdapter.notifyDataSetChanged();
                        } else {
                            showErrorToast(baseBean.getMessage());
                        }
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        dismissProgressDialog();
                        // Every network failure shows the same message, whatever the ErrorInfo
                        // says.
                        showErrorToast("网络请求失败");
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This clears rvList and srl through the generated binder once the view is destroyed.
        ButterKnife.unbind(this);
    }

}
