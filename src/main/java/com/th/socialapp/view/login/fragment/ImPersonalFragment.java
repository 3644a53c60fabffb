/*
 * Loads one page of entries from the /api/user/staff endpoint and lists them in a RecyclerView.
 * initData sets up an adapter over the shared dataBeans list, shows a progress dialog and posts
 * the token, type 1 and the page. The reply is checked for code 200 before it is parsed into
 * entries that loadingData appends. Views are bound in onCreateView and unbound in onDestroyView.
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
import com.th.socialapp.bean.PersonalImBean;
import com.th.socialapp.networking.ErrorInfo;
import com.th.socialapp.networking.OnError;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class ImPersonalFragment extends BaseFragment {
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Sent as the page parameter; nothing in this class changes it from 1.
     */
    int page = 1;

    CommonAdapter<PersonalImBean.DataBeanX.DataBean> commonAdapter;
    /**
     * Backing list the adapter reads from; responses are appended to it and never replace it.
     */
    List<PersonalImBean.DataBeanX.DataBean> dataBeans = new ArrayList<>();

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_personal_im;
    }

    @Override
    protected void initData() {
        commonAdapter = new CommonAdapter<PersonalImBean.DataBeanX.DataBean>(getActivity(), R.layout.adapter_tuijian, dataBeans) {
            @Override
            protected void convert(ViewHolder holder, PersonalImBean.DataBeanX.DataBean dataBean, int position) {
                // Each row shows the description, the likes count turned into text, and the price.
                holder.setText(R.id.tv_type, dataBean.getDesc());
                holder.setText(R.id.tv_time, dataBean.getLikes() + "");
                holder.setText(R.id.tv_gold, dataBean.getPrice());

            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(commonAdapter);
        showProgressDialog();
        // RxLife.asOnMain delivers the callbacks on the main thread and ties the request to this
        // fragment's lifecycle.
        RxHttp.postForm("/api/user/staff")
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
                        // The reply is parsed twice: first into BaseBean only to read code and
                        // message, then, on code 200, into the full PersonalImBean.
                        BaseBean bean = gson.fromJson(s, BaseBean.class);
                        if (bean.getCode() == 200) {
                            PersonalImBean personalBean = gson.fromJson(s, PersonalImBean.class);
                            loadingData(personalBean);
                        } else {
                            showErrorToast(bean.getMessage());
                        }
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        dismissProgressDialog();
                        showErrorToast("加载失败");
                    }
                });
    }

    private void loadingData(PersonalImBean personalBean) {
        // Appends rather than replaces, so a second call would show both result sets together.
        dataBeans.addAll(personalBean.getData().getData());
        commonAdapter.notifyDataSetChanged();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds after the base class has inflated the root view, filling recyclerView from that
        // view.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super sets recyclerView to null.
        ButterKnife.unbind(this);
    }
}
