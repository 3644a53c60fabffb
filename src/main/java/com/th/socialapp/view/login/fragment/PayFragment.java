/*
 * Fragment that lists the user's wallet bill entries. Views are bound after the base class
 * inflates the layout. initData then wires the adapter to a shared list and posts the stored token
 * with type 1 and the current page to the bills endpoint. A successful response is appended to
 * that list, and any failure shows a toast. Views are unbound when the view is destroyed.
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

/**
 * 支出
 */
public class PayFragment extends BaseFragment {
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Sent as the request's page parameter. It starts at 1 and nothing in this class changes it,
     * so only the first page is ever requested.
     */
    int page =1;
    CommonAdapter<IncomeBean.DataBeanX.DataBean> commonAdapter;
    /**
     * The adapter keeps this same list instance. loadingData must change it in place rather than
     * replace it, or the adapter would not see the new entries.
     */
    List<IncomeBean.DataBeanX.DataBean> dataBeans = new ArrayList<>();

    @Override
    protected void initData() {

        // Each entry's desc, creation time and money fill the three text views of a list_recording
        // row.
        commonAdapter = new CommonAdapter<IncomeBean.DataBeanX.DataBean>(getActivity(),R.layout.list_recording,dataBeans) {
            @Override
            protected void convert(ViewHolder holder, IncomeBean.DataBeanX.DataBean dataBean, int position) {
                holder.setText(R.id.tv_type,dataBean.getDesc());
                holder.setText(R.id.tv_time,dataBean.getCreatedAtDup());
                holder.setText(R.id.tv_gold,dataBean.getMoney());
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(commonAdapter);
        // Both the success and error callbacks dismiss this dialog, so it never stays open after
        // the request ends.
        showProgressDialog();

        RxHttp.postForm("/api/user/wallet/bills")
                .add("token", PreferenceManager.getInstance().spLoadString("token"))
                .add("type", 1)
                .add("page", page)
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String s) throws Exception {
                                   dismissProgressDialog();
                                   Gson gson = new Gson();
                                   // The response is parsed twice. First it is read as BaseBean
                                   // for code and message. Only when the code is 200 is it parsed
                                   // again as IncomeBean for the list.
                                   BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                                   if (baseBean.getCode() == 200) {
                                       IncomeBean personalBean = gson.fromJson(s, IncomeBean.class);
                                      loadingData(personalBean);

                                   } else {
                                       showErrorToast(baseBean.getMessage());
                                   }
                               }
                           },
                        new OnError() {//异常回调
                            @Override
                            public void onError(ErrorInfo error) throws Exception {
                                dismissProgressDialog();
                                // Failures show a fixed load-failed message, not the error's
                                // details.
                                showErrorToast("加载失败");
                            }
                        });

    }

    private void loadingData(IncomeBean personalBean) {
        // Entries are appended, not replaced, so repeated calls accumulate rows.
        // notifyDataSetChanged then redraws every row.
        dataBeans.addAll(personalBean.getData().getData());
        commonAdapter.notifyDataSetChanged();
    }


    @Override
    protected int setLayoutId() {
        return R.layout.fragment_pay;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @Bind fields against the view that the base class inflated from setLayoutId.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets recyclerView to null, so it must not be used after this point.
        ButterKnife.unbind(this);
    }
}
