package com.th.socialapp.view.index.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;
import com.th.baselibrary.dialog.DialogUtil;
import com.th.baselibrary.util.PreferenceManager;
import com.th.baselibrary.view.BaseFragment;
import com.th.baselibrary.widget.RoundImageView;
import com.th.socialapp.R;
import com.th.socialapp.adapter.CommonAdapter;
import com.th.socialapp.adapter.MultiItemTypeAdapter;
import com.th.socialapp.adapter.ViewHolder;
import com.th.socialapp.bean.BaseBean;
import com.th.socialapp.bean.ChatMessageBean;
import com.th.socialapp.bean.GoodMode;
import com.th.socialapp.bean.IndexMessageBean;
import com.th.socialapp.bean.ReceiveMessageBean;
import com.th.socialapp.networking.ErrorInfo;
import com.th.socialapp.networking.OnError;
import com.th.socialapp.view.index.ImIndexOrderActivity;
import com.th.socialapp.view.login.LoginActivity;
import com.th.socialapp.view.message.SystemActivity;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

import rxhttp.wrapper.param.RxHttp;

//首页--消息
public class MessageFragment extends BaseFragment {

    @Bind(R.id.tv_tz_num)
    TextView tvTzNum;
    @Bind(R.id.tv_jy_num)
    TextView tvJyNum;
    @Bind(R.id.tv_hd_num)
    TextView tvHdNum;
    @Bind(R.id.tv_xt_num)
    TextView tvXtNum;

    @Bind(R.id.layout_tongzhi)
    LinearLayout layoutTongzhi;
    @Bind(R.id.layout_change)
    LinearLayout layoutChange;
    @Bind(R.id.layout_hudong)
    LinearLayout layoutHudong;
    @Bind(R.id.layout_system)
    LinearLayout layoutSystem;
    @Bind(R.id.recycler_list)
    RecyclerView recyclerList;

    CommonAdapter<ChatMessageBean.DataBeanX.DataBean> commonAdapter;
    List<ChatMessageBean.DataBeanX.DataBean> dataBeans = new ArrayList<>();

    /**
     * Sent as "page" on the chat list request. Only page 1 clears the list before adding rows.
     */
    int page = 1;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initData() {
        // This adapter comes from com.th.socialapp.adapter, not the baselibrary one used
        // elsewhere.
        commonAdapter = new CommonAdapter<ChatMessageBean.DataBeanX.DataBean>(getActivity(), R.layout.list_chat_message, dataBeans) {
            @Override
            protected void convert(ViewHolder holder, ChatMessageBean.DataBeanX.DataBean dataBean, int position) {
                holder.setText(R.id.tv_name, dataBean.getUser().getUsername());
                RoundImageView imageView = holder.getView(R.id.img_thumb);
                imageView.setMode(1);

                holder.setText(R.id.tv_content, dataBean.getContent());
                holder.setText(R.id.tv_time, dataBean.getCreatedAtDup());
                Glide.with(getActivity()).load(dataBean.getUser().getPortrait())
                        .fallback(R.mipmap.ic_launcher).into(imageView);
                // The cover is optional, and the goods thumbnail is loaded only when one is
                // present.
                if (null != dataBean.getCover()) {
                    Glide.with(getActivity()).load(dataBean.getCover())
                            .fallback(R.mipmap.ic_launcher).into((ImageView) holder.getView(R.id.img_good_thumb));
                }
            }
        };
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Copies the row's goods and seller fields into a GoodMode. It is passed to
                // ImIndexOrderActivity as the "good" extra.
                GoodMode goodMode = new GoodMode();
                goodMode.setId(dataBeans.get(position).getGid());
                goodMode.setName(dataBeans.get(position).getDesc());
                goodMode.setPrice(dataBeans.get(position).getPrice());
                goodMode.setUserId(dataBeans.get(position).getUser().getId());
                goodMode.setThumb(dataBeans.get(position).getCover());
                goodMode.setUserName(dataBeans.get(position).getUser().getUsername());
                goodMode.setUserThumb(dataBeans.get(position).getUser().getPortrait());


                Intent intent = new Intent(getActivity(), ImIndexOrderActivity.class);
                intent.putExtra("good", goodMode);

                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        recyclerList.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerList.setAdapter(commonAdapter);


        // Both requests send the stored token. Without one, the login prompt is shown and nothing
        // is requested.
        if (TextUtils.isEmpty(PreferenceManager.getInstance().spLoadString("token"))) {
            showTokenInvalidDialog();
        } else {
            requestData();
        }
    }

    /**
     * EventBus handler for the "receive" tag. It reloads only the chat list, not the four
     * counters.
     */
    @Subscriber(tag = "receive")
    private void getReceive(ReceiveMessageBean msg) {
        requestMessageData();
    }


    /**
     * Loads the four unread counters first. The chat list is requested from loadingData, so it is
     * only fetched after a code 200 here.
     */
    private void requestData() {
        showProgressDialog();

        RxHttp.postForm("/api/message/index")
                .add("token", PreferenceManager.getInstance().spLoadString("token"))
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        Gson gson = new Gson();
                        BaseBean bean = gson.fromJson(s, BaseBean.class);
                        if (bean.getCode() == 200) {
                            IndexMessageBean autoGoodListBean = gson.fromJson(s, IndexMessageBean.class);
                            loadingData(autoGoodListBean.getData());
                        } else {
                            showErrorToast(bean.getMessage());
                        }
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        dismissProgressDialog();
                        showErrorToast("请求失败");
                    }
                });
    }

    /**
     * Each badge shows only for a count above zero; zero or negative hides it. The text is set
     * either way, so a hidden badge still holds the latest value.
     */
    private void loadingData(IndexMessageBean.DataBean data) {
        if (data.getNotification() > 0) {
            tvTzNum.setText(data.getNotification() + "");
            tvTzNum.setVisibility(View.VISIBLE);
        } else {
            tvTzNum.setText(data.getNotification() + "");
            tvTzNum.setVisibility(View.GONE);
        }
        if (data.getTransaction() > 0) {
            tvJyNum.setText(data.getTransaction() + "");
            tvJyNum.setVisibility(View.VISIBLE);
        } else {
            tvJyNum.setText(data.getTransaction() + "");
            tvJyNum.setVisibility(View.GONE);
        }
        if (data.getInteraction() > 0) {
            tvHdNum.setText(data.getInteraction() + "");
            tvHdNum.setVisibility(View.VISIBLE);
        } else {
            tvHdNum.setText(data.getInteraction() + "");
            tvHdNum.setVisibility(View.GONE);
        }
        if (data.getSystem() > 0) {
            tvXtNum.setText(data.getSystem() + "");
            tvXtNum.setVisibility(View.VISIBLE);
        } else {
            tvXtNum.setText(data.getSystem() + "");
            tvXtNum.setVisibility(View.GONE);
        }

        // Chained here so the counters and the chat list load in a fixed order.
        requestMessageData();
    }


    private void requestMessageData() {
        RxHttp.postForm("/api/message/chat/list")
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
                        if (bean.getCode() == 200) {
                            ChatMessageBean autoGoodListBean = gson.fromJson(s, ChatMessageBean.class);
                            loadingChatData(autoGoodListBean.getData());
                        } else {
                            showErrorToast(bean.getMessage());
                        }
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        dismissProgressDialog();
                        showErrorToast("请求失败");
                    }
                });
    }

    private void loadingChatData(ChatMessageBean.DataBeanX data) {
        // Page 1 replaces the list; any other page appends to it.
        if (page == 1) {
            dataBeans.clear();
        }
        dataBeans.addAll(data.getData());
        commonAdapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // Attaches the @Bind fields and the @OnClick handler to the root the base class inflated.
        ButterKnife.bind(this, root);

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view, so the loaders above must not run after this.
        ButterKnife.unbind(this);
    }

    /**
     * Created lazily by showTokenInvalidDialog and then reused.
     */
    Dialog tokenInvalidDialog;

    @OnClick({R.id.layout_tongzhi, R.id.layout_change, R.id.layout_hudong, R.id.layout_system})
    public void onViewClicked(View view) {
        Intent intent = null;
        // Every case opens SystemActivity with a "type" extra: layout_tongzhi sends 0,
        // layout_change 1 and layout_system 3.
        switch (view.getId()) {
            case R.id.layout_tongzhi:
                intent = new Intent(getActivity(), SystemActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
                break;
            case R.id.layout_change:
                intent = new Intent(getActivity(), SystemActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.layout_system:
                intent = new Intent(getActivity(), SystemActivity.class);
                intent.putExtra("type", 3);
                startActivity(intent);
                break;
        }
    }


    /**
     * token无效时提示
     */
    public void showTokenInvalidDialog() {
        // Built only once. Later calls reuse the same dialog, and the isShowing check stops a
        // second show.
        if (null == tokenInvalidDialog) {
            tokenInvalidDialog = DialogUtil.showOKDialog(getActivity(), "提示", "登录过期，请重新登录", "确定",
                    new DialogUtil.DialogClickLisenter() {
                        @Override
                        public void confirm() {
                            // Confirm opens LoginActivity on top; this fragment is not closed.
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void cancel() {
                        }

                        @Override
                        public void onDismiss() {
                        }
                    });
        }

        if (!tokenInvalidDialog.isShowing()) {
            tokenInvalidDialog.show();
        }
    }

}
