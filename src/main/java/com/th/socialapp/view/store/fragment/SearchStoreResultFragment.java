/*
 * Shows store search results in a two-column grid, loaded from the mall search endpoint. initData
 * reads the keyword and order type from the fragment arguments and builds the adapter over the
 * shared data list. It also sends item clicks to the goods detail screen, then calls requestData.
 * A successful response either replaces the list (page 1) or appends to it, and then the adapter
 * redraws.
 */
package com.th.socialapp.view.store.fragment;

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
import com.th.socialapp.view.store.GoodDetailActivity;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import okhttp3.logging.HttpLoggingInterceptor;

import rxhttp.wrapper.param.RxHttp;

public class SearchStoreResultFragment extends BaseFragment {


    @Bind(R.id.rv_list)
    RecyclerView rvList;

    @Bind(R.id.srl)
    SmartRefreshLayout srl;

    /**
     * Sent as the page field. A value of 1 makes the response replace the current rows, and any
     * other value appends to them.
     */
    private int page;

    /**
     * Backing list shared by the adapter and the click handler, so a click position indexes the
     * same row the grid shows.
     */
    private List<SearchResultBean.DataBeanX.DataBean> data;
    private CommonAdapter<SearchResultBean.DataBeanX.DataBean> commonAdapter;
    private String title;
    /**
     * Sort order read from the arguments under the key type and sent as the order field.
     */
    private int type;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_search_result;
    }

    @Override
    protected void initData() {
        // Without arguments getArguments returns null, and the catch only logs. That leaves title
        // null and type 0 for the request.
        try {
            title = getArguments().getString("keys");
            type = getArguments().getInt("type");
        } catch (NullPointerException e) {
            HttpLoggingInterceptor.Logger.DEFAULT.log(e.getMessage());
        }

        data = new ArrayList<>();
        commonAdapter = new CommonAdapter<SearchResultBean.DataBeanX.DataBean>(getActivity(), R.layout.adapter_tuijian, data) {
            @Override
            protected void convert(ViewHolder holder, SearchResultBean.DataBeanX.DataBean dataBean, int position) {
                holder.setText(R.id.tv_title, dataBean.getDesc());
                holder.setText(R.id.tv_price, dataBean.getPrice());
                holder.setText(R.id.tv_think, dataBean.getWants() + "人想要");
                // A null cover falls back to the placeholder image.
                Glide.with(mContext).load(dataBean.getCover()).fallback(R.mipmap.img_zhanweitu).into((ImageView) holder.getView(R.id.img_thumb));
                holder.setGone(R.id.layout_public, true);
            }
        };
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(getActivity(), GoodDetailActivity.class);
                // Passes the clicked row's id as goodId, then finishes the host activity, so going
                // back from the detail screen skips this one.
                intent.putExtra("goodId", data.get(position).getId());
                startActivity(intent);
                getActivity().finish();
            }
        });
        rvList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rvList.setAdapter(commonAdapter);

        requestData();
    }

    /**
     * Posts keywords, order and page as form fields and receives the body as a raw string. The
     * progress dialog shown here is dismissed by both the success and error callbacks.
     */
    private void requestData() {
        showProgressDialog();
        RxHttp.postForm("/api/mall/search")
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
                        // The body is first parsed as BaseBean only to check the code. The full
                        // SearchResultBean parse happens only when the code is 200.
                        BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                        if (baseBean.getCode() == 200) {
                            SearchResultBean autoGoodListBean = gson.fromJson(s, SearchResultBean.class);
                            // With page 1, earlier rows are cleared before the new ones are added.
                            // With page 2, earlier rows stay and the new rows follow them.
                            if(page ==1){
                                data.clear();
                                data.addAll(autoGoodListBean.getData().getData());
                            }else{
                                data.addAll(autoGoodListBean.getData().getData());
                            }
                            commonAdapter.notifyDataSetChanged();
                        } else {
                            // Any other code shows the server's message and leaves the list
                            // unchanged.
                            showErrorToast(baseBean.getMessage());
                        }
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        // A failed request dismisses the dialog and shows a generic failure toast.
                        dismissProgressDialog();
                        showErrorToast("请求失败");
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view is gone.
        ButterKnife.unbind(this);
    }

}
