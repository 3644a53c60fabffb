/*
 * Lists wallet bill entries fetched from /api/user/wallet/bills in a RecyclerView. initData wires
 * an adapter to dataBeans, shows a progress dialog and posts the token with type 0 and the page. A
 * reply whose code is 200 is parsed into IncomeBean entries that loadingData appends; any other
 * code shows the server message. ButterKnife binds views in onCreateView and unbinds them in
 * onDestroyView.
 */
package com.th.socialapp.view.login.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;
import com.th.baselibrary.util.PreferenceManager;
import com.th.baselibrary.view.BaseFragment;
import com.th.socialapp.R;
import com.th.socialapp.adapter.CommonAdapter;
import com.th.socialapp.adapter.ViewHolder;
import com.th.socialapp.bean.BaseBean;
import com.th.socialapp.bean.IncomeBean;
import com.th.socialapp.networking.ErrorInfo;
import com.th.socialapp.networking.OnError;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class IncomeFragment extends BaseFragment {


    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Sent as the page parameter and left at 1 here.
     */
    int page = 1;

    CommonAdapter<IncomeBean.DataBeanX.DataBean> commonAdapter;
    List<IncomeBean.DataBeanX.DataBean> dataBeans = new ArrayList<>();


    @Override
    protected int setLayoutId() {
        return R.layout.fragment_pay;
    }

    @Override
    protected void initData() {

        // Rows use list_recording and show the description, creation time and amount; the adapter
        // keeps reading dataBeans, so changes to that list show after a notify.
        commonAdapter = new CommonAdapter<IncomeBean.DataBeanX.DataBean>(getActivity(), R.layout.list_recording, dataBeans) {
            @Override
            protected void convert(ViewHolder holder, IncomeBean.DataBeanX.DataBean dataBean, int position) {
                holder.setText(R.id.tv_type, dataBean.getDesc());
                holder.setText(R.id.tv_time, dataBean.getCreatedAtDup());
                holder.setText(R.id.tv_gold, dataBean.getMoney());

            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(commonAdapter);

        showProgressDialog();

        RxHttp.postForm("/api/user/wallet/bills")
                .add("token", PreferenceManager.getInstance().spLoadString("token"))
                .add("type", 0)
                .add("page", page)
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        Gson gson = new Gson();
                        // Only code and message are read from this first parse; the full
                        // IncomeBean is parsed from the same string only when code equals 200.
                        BaseBean bean = gson.fromJson(s, BaseBean.class);
                        if (bean.getCode() == 200) {
                            IncomeBean personalBean = gson.fromJson(s, IncomeBean.class);
                            loadingData(personalBean);
                        } else {
                            showErrorToast(bean.getMessage());
                        }
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        dismissProgressDialog();
                        // A failed request closes the dialog before the toast, so the progress
                        // dialog does not stay open.
                        showErrorToast("请求失败");
                    }
                });
    }

    private void loadingData(IncomeBean personalBean) {
        // Adds to the existing entries; the notify makes the RecyclerView redraw its rows.
        dataBeans.addAll(personalBean.getData().getData());
        commonAdapter.notifyDataSetChanged();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The base class builds the root view, and binding here fills recyclerView from it.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, recyclerView is null.
        ButterKnife.unbind(this);
    }
}
