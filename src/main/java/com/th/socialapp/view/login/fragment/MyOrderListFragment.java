/*
 * Shows one tab of the user's purchase orders as a paged, pull-to-refresh list, and lets each row
 * act on its order according to its status: pay, cancel, request a refund, track, confirm receipt,
 * open after-sale or delete. initData reads the tab title and type from the arguments, builds the
 * row adapter and starts the first refresh; both refresh and load-more go through requestData,
 * which replaces or extends the shared data list depending on page. Row buttons either open other
 * order screens or post form requests with the stored token, and successful writes reload the list
 * or finish the hosting activity. Payment runs from showOrderDialog to the password dialog for
 * balance or to requestPayOrder for the IWXAPI and AliPayUtil paths, whose results come back
 * through getErrcode or the AliPayUtil callback and open the order detail screen.
 */
package com.th.socialapp.view.login.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.th.baselibrary.adapter.CommonAdapter;
import com.th.baselibrary.adapter.MultiItemTypeAdapter;
import com.th.baselibrary.adapter.ViewHolder;
import com.th.baselibrary.dialog.DialogUtil;
import com.th.baselibrary.util.AliPayUtil;
import com.th.baselibrary.util.ImageUtil;
import com.th.baselibrary.util.PreferenceManager;
import com.th.baselibrary.view.BaseFragment;
import com.th.baselibrary.widget.RoundImageView;
import com.th.socialapp.R;
import com.th.socialapp.bean.AlipayBean;
import com.th.socialapp.bean.BaseBean;
import com.th.socialapp.bean.IndexOrderListBean;
import com.th.socialapp.bean.WechatBean;
import com.th.socialapp.common.Constant;
import com.th.socialapp.networking.ErrorInfo;
import com.th.socialapp.networking.OnError;
import com.th.socialapp.view.login.order.AfterOrderActivity;
import com.th.socialapp.view.login.order.IndexOrderDetailActivity;
import com.th.socialapp.view.login.order.LogisticsActivity;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import okhttp3.logging.HttpLoggingInterceptor;

import org.simple.eventbus.Subscriber;

import rxhttp.wrapper.param.RxHttp;

/*
* 我的订单列表
* */
public class MyOrderListFragment extends BaseFragment {


    /**
     * Filled by MyOrderListFragment$$ViewBinder.bind and set back to null by its unbind.
     */
    @Bind(R.id.rv_list)
    RecyclerView rvList;
    /**
     * Drives both pull-to-refresh and load-more through the listener set in initData; null once
     * the view is unbound.
     */
    @Bind(R.id.srl)
    SmartRefreshLayout srl;
    /**
     * Page number sent to the list API. It starts at 0, is set to 1 by every refresh and goes up
     * by one on each load-more; page 1 is what makes a response replace data rather than extend
     * it.
     */
    private int page;
    /**
     * Backing list shared by the adapter and the item click listener, which reads rows from it by
     * position; requestData is the only code that changes its contents.
     */
    private List<IndexOrderListBean.DataBeanX.DataBean> data;
    /**
     * Built once while null and reused afterwards; onDestroy clears it.
     */
    private CommonAdapter<IndexOrderListBean.DataBeanX.DataBean> commonAdapter;
    /**
     * Tab label from the arguments; requestData maps it to a status code and sends no status at
     * all for "全部".
     */
    private String title;
    /**
     * Overwritten in requestData when title is one of the five known labels, so the argument value
     * is sent only for other titles.
     */
    private int type;//传入的请求参数

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_order_list;
    }

    /**
     * Order matters here: the arguments come first because requestData reads title, then the list
     * and adapter, then the refresh listener, which must be set before autoRefresh so the first
     * load goes through onRefresh.
     */
    @Override
    protected void initData() {
        // getArguments() returns null when the fragment has no Bundle; the NullPointerException is
        // caught and only logged, leaving title null and type 0.
        try {
            title = getArguments().getString("title");
            type = getArguments().getInt("type");
        } catch (NullPointerException e) {
            // Logged through the OkHttp logging interceptor's default logger, not the app's own
            // logging.
            HttpLoggingInterceptor.Logger.DEFAULT.log(e.getMessage());
        }
        // Created lazily so that a repeated initData keeps the rows already shown and the adapter
        // bound to them.
        if (data == null) {
            data = new ArrayList<>();
        }
        if (commonAdapter == null) {
            // convert binds one order row. The status switch picks which of the three action
            // buttons show, with their text, colours and click actions, and the lines after it
            // fill in user name, price, description and both images for every status.
            commonAdapter = new CommonAdapter<IndexOrderListBean.DataBeanX.DataBean>(getContext(), R.layout.list_my_index_order, data) {
                @Override
                protected void convert(ViewHolder holder, IndexOrderListBean.DataBeanX.DataBean bean, int position) {
                    // Handled status codes are 0 to 4; a value outside them sets none of the
                    // buttons or the state text.
                    switch (bean.getStatus()) {
                        case 0: {
                            //待付款
                            holder.getView(R.id.tv_submit_type1).setVisibility(View.VISIBLE);
                            holder.getView(R.id.tv_submit_type2).setVisibility(View.VISIBLE);

                            holder.setText(R.id.tv_submit_type2, "去付款");
                            holder.setText(R.id.tv_submit_type1, "取消订单");
                            holder.getView(R.id.tv_submit_type1).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            TextView tv1 = holder.getView(R.id.tv_submit_type1);
                            tv1.setTextColor(getResources().getColor(R.color.color_ba));

                            TextView tv2 = holder.getView(R.id.tv_submit_type2);
                            tv2.setTextColor(getResources().getColor(R.color.white));
                            holder.getView(R.id.tv_submit_type2).setBackground(getResources().getDrawable(R.drawable.btn_wait_order));

                            TextView tv3 = holder.getView(R.id.tv_submit_type3);
                            tv3.setVisibility(View.GONE);
                            holder.setText(R.id.tv_state, "待付款");

                            // The chooser gets this row's order id; every later payment step works
                            // from it.
                            tv2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showOrderDialog(bean.getId());
                                }
                            });

                            // The "取消订单" label passed as type is what makes the dialog's confirm
                            // call cancelOrder.
                            tv1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showDeleteDialog("是否取消订单交易？", "取消订单", bean.getId());
                                }
                            });
                            break;
                        }
                        case 1: {
                            //待发货
                            holder.getView(R.id.tv_submit_type1).setVisibility(View.GONE);
                            holder.getView(R.id.tv_submit_type2).setVisibility(View.VISIBLE);
                            holder.getView(R.id.tv_submit_type3).setVisibility(View.GONE);
                            holder.setText(R.id.tv_submit_type2, "申请退款");
                            holder.setText(R.id.tv_submit_type1, "删除");
                            holder.getView(R.id.tv_submit_type1).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            TextView tv1 = holder.getView(R.id.tv_submit_type1);
                            tv1.setTextColor(getResources().getColor(R.color.color_ba));

                            TextView tv2 = holder.getView(R.id.tv_submit_type2);
                            tv2.setTextColor(getResources().getColor(R.color.color_ba));
                            holder.getView(R.id.tv_submit_type2).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            holder.setText(R.id.tv_state, "待发货");
                            // Opens AfterOrderActivity with orderId only; the after-sale button in
                            // case 3 opens the same screen and adds type 1.
                            tv2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getActivity(), AfterOrderActivity.class);
                                    intent.putExtra("orderId", bean.getId());
                                    startActivity(intent);
                                }
                            });

                            break;
                        }
                        case 2: {
                            //待收货
                            holder.getView(R.id.tv_submit_type1).setVisibility(View.VISIBLE);
                            holder.getView(R.id.tv_submit_type2).setVisibility(View.VISIBLE);
                            holder.getView(R.id.tv_submit_type3).setVisibility(View.VISIBLE);

                            holder.setText(R.id.tv_submit_type1, "申请退款");
                            holder.setText(R.id.tv_submit_type2, "查看物流");
                            holder.setText(R.id.tv_submit_type3, "确认收货");

                            holder.getView(R.id.tv_submit_type1).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            TextView tv1 = holder.getView(R.id.tv_submit_type1);
                            tv1.setTextColor(getResources().getColor(R.color.color_ba));

                            TextView tv2 = holder.getView(R.id.tv_submit_type2);
                            tv2.setTextColor(getResources().getColor(R.color.color_ba));
                            holder.getView(R.id.tv_submit_type2).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));

                            TextView tv3 = holder.getView(R.id.tv_submit_type3);
                            tv3.setTextColor(getResources().getColor(R.color.color_ba));
                            holder.getView(R.id.tv_submit_type3).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));

                            holder.setText(R.id.tv_state, "待收货");


                            tv1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getActivity(), AfterOrderActivity.class);
                                    intent.putExtra("orderId", bean.getId());
                                    startActivity(intent);
                                }
                            });
                            // The logistics screen receives the carrier code from getExp_sub and
                            // the tracking number from getExp_number.
                            tv2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getActivity(), LogisticsActivity.class);
                                    intent.putExtra("code", bean.getExp_sub());
                                    intent.putExtra("num", bean.getExp_number());
                                    startActivity(intent);
                                }
                            });
                            tv3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Posts the receipt confirmation for this row. On code 200 the
                                    // list is reloaded from page 1.
                                    showProgressDialog();
                                    // Unlike the other requests in this class, this one is bound
                                    // to the activity's lifecycle through
                                    // RxLife.asOnMain(getActivity()) rather than to the
                                    // fragment's.
                                    RxHttp.postForm("/api/market/my/buy/order/received")
                                            .add("token", PreferenceManager.getInstance().spLoadString("token"))
                                            .add("id", bean.getId())
                                            .asObject(String.class)
                                            .as(RxLife.asOnMain(getActivity()))
                                            .subscribe(new Consumer<String>() {
                                                @Override
                                                public void accept(String s) throws Exception {
                                                    // The progress dialog closes first on both the
                                                    // success and the error path.
                                                    dismissProgressDialog();
                                                    Gson gson = new Gson();
                                                    // This local bean shadows the row's bean inside the
                                                    // callback, so only response fields are read from
                                                    // here on.
                                                    BaseBean bean = gson.fromJson(s, BaseBean.class);
                                                    if (bean.getCode() == 200) {
                                                        showSuccessToast(bean.getMessage());
                                                        page = 1;
                                                        requestData();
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
                            });
                            break;
                        }
                        case 3: {
                            //待评价
                            holder.getView(R.id.tv_submit_type1).setVisibility(View.VISIBLE);
                            holder.getView(R.id.tv_submit_type2).setVisibility(View.GONE);
                            holder.getView(R.id.tv_submit_type3).setVisibility(View.GONE);

                            holder.setText(R.id.tv_submit_type1, "申请售后");
                            holder.setText(R.id.tv_submit_type2, "去评价");
                            holder.getView(R.id.tv_submit_type1).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            TextView tv1 = holder.getView(R.id.tv_submit_type1);
                            tv1.setTextColor(getResources().getColor(R.color.color_ba));

                            TextView tv2 = holder.getView(R.id.tv_submit_type2);
                            tv2.setTextColor(getResources().getColor(R.color.color_ba));
                            holder.getView(R.id.tv_submit_type2).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));

                            TextView tv3 = holder.getView(R.id.tv_submit_type3);
                            tv3.setTextColor(getResources().getColor(R.color.color_ba));
                            holder.getView(R.id.tv_submit_type3).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            holder.setText(R.id.tv_state, "已完成");

                            tv1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getActivity(), AfterOrderActivity.class);
                                    intent.putExtra("orderId", bean.getId());
                                    intent.putExtra("type", 1);
                                    startActivity(intent);
                                }
                            });
                            break;
                        }
                        case 4: {
                            //已取消
                            holder.getView(R.id.tv_submit_type1).setVisibility(View.VISIBLE);
                            holder.getView(R.id.tv_submit_type2).setVisibility(View.GONE);
                            holder.getView(R.id.tv_submit_type3).setVisibility(View.GONE);


                            holder.setText(R.id.tv_submit_type2, "申请退款");
                            holder.setText(R.id.tv_submit_type1, "删除");


                            holder.getView(R.id.tv_submit_type1).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            TextView tv1 = holder.getView(R.id.tv_submit_type1);
                            tv1.setTextColor(getResources().getColor(R.color.color_ba));

                            TextView tv2 = holder.getView(R.id.tv_submit_type2);
                            tv2.setTextColor(getResources().getColor(R.color.color_ba));
                            holder.getView(R.id.tv_submit_type2).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));

                            holder.setText(R.id.tv_state, "已取消");
                            tv1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showDeleteDialog("是否确认删除订单？", "删除订单", bean.getId());
                                }
                            });
                            break;
                        }
                    }
                    // Fields bound for every row whatever its status.
                    holder.setText(R.id.tv_name, bean.getUsername());
                    holder.setText(R.id.tv_order_gold, bean.getTotal_price());
                    holder.setText(R.id.tv_order_title, bean.getGoods_desc());
                    ImageView ivImg = holder.getView(R.id.iv_order_img);
                    RoundImageView imgthumb = holder.getView(R.id.img_thumb);
                    imgthumb.setMode(1);
                    ImageUtil.setImage(getContext(), bean.getGoods_cover(), ivImg, R.mipmap.img_zhanweitu);
                    ImageUtil.setImage(getContext(), bean.getPortrait(), imgthumb, R.mipmap.img_zhanweitu_round);
                }
            };
        } else {
            // The existing adapter already wraps data, so it only needs a redraw.
            commonAdapter.notifyDataSetChanged();
        }
        commonAdapter.setEmptyLayoutId(R.layout.empty_order);
        // A tapped row opens the order detail with the id read from data at the tapped position.
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(getActivity(), IndexOrderDetailActivity.class);
                intent.putExtra("orderId", data.get(position).getId());
                startActivity(intent);
            }
        });
        commonAdapter.notifyDataSetChangedByMultiItemTypeAdapter();
        // Layout manager and adapter are set on every initData run, so a recreated rvList gets the
        // reused adapter.
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.setAdapter(commonAdapter);

        // Refresh resets page to 1 so requestData replaces the list, and load-more raises page so
        // the response is appended; for example, a refresh loads page 1 and two load-mores then
        // request pages 2 and 3.
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                requestData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                requestData();
            }
        });
        // With false the list stays scrollable and tappable while a refresh runs.
        srl.setDisableContentWhenRefresh(false);
        // Starts the first load: autoRefresh fires onRefresh above, which sets page to 1 before
        // calling requestData.
        srl.autoRefresh();
    }

    /**
     * On confirm, type picks the action by exact text match, so callers must pass one of the
     * literals below. "取消订单" and "删除订单" send a request; the confirm branch calls the
     * method below.
     */
    private void showDeleteDialog(String content, final String type, final int orderId) {
        // Passes the title, the message, then the left and right button labels, each followed by
        // its text colour; only the confirm callback acts.
        DialogUtil.showTwoBtnDialog(getActivity(), true, "温馨提示", getResources().getColor(R.color.color_33),
                content,
                getResources().getColor(R.color.color_33),
                "取消", getResources().getColor(R.color.color_cc), "确定", getResources().getColor(R.color.color_fe),
                new DialogUtil.DialogClickLisenter() {
                    @Override
                    public void confirm() {
                        // TextUtils.equals accepts a null type; labels that match no branch, or
                        // match an empty branch, do nothing.
                        if (TextUtils.equals(type, "取消订单")) {
                            cancelOrder(orderId);
                        } else if (TextUtils.equals(type, "评价订单")) {

                        } else if (TextUtils.equals(type, "申请售后")) {

                        } else if (TextUtils.equals(type, "立即付款")) {

                        } else if (TextUtils.equals(type, "确认收货")) {
                            confirmOrder();
                        } else if (TextUtils.equals(type, "删除订单")) {
                            deleteOrder(orderId);
                        }
                    }

                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void onDismiss() {

                    }
                });
    }

    /**
     * Posts the delete for orderId with the stored token. RxLife.asOnMain(this) ties the request
     * to this fragment's lifecycle and delivers the callbacks on the main thread, which the toasts
     * and refresh need. On code 200, autoRefresh runs onRefresh, so the list reloads from page 1.
     */
    private void deleteOrder(int orderId) {
        showProgressDialog();
        RxHttp.postForm("/api/market/my/buy/order/delete")
                .add("token", PreferenceManager.getInstance().spLoadString("token"))
                .add("id", orderId)
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        // Parsed as BaseBean only to read the code and message.
                        BaseBean bean = new Gson().fromJson(s, BaseBean.class);
                        if (bean.getCode() == 200) {
                            showSuccessToast(bean.getMessage());
                            srl.autoRefresh();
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

    private void confirmOrder() {
    }

    /**
     * Cancels the order with the stored token; on code 200 it finishes the hosting activity
     * instead of reloading the list.
     */
    private void cancelOrder(int orderId) {
        showProgressDialog();
        RxHttp.postForm("/api/market/my/buy/order/cancel")
                .add("token", PreferenceManager.getInstance().spLoadString("token"))
                .add("id", orderId)
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        Gson gson = new Gson();
                        BaseBean bean = gson.fromJson(s, BaseBean.class);
                        if (bean.getCode() == 200) {
                            showSuccessToast(bean.getMessage());
                            getActivity().finish();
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
     * Loads one page of orders for the current tab. The refresh and load-more indicators close at
     * the start, before the request is sent, and the progress dialog covers the wait instead.
     */
    private void requestData() {
        srl.finishRefresh();
        srl.finishLoadMore();
        // Maps the tab title to the status sent to the server, for example "待收货" gives 2; any
        // other title leaves type unchanged.
        switch (title) {
            case "待付款":
                type = 0;
                break;
            case "待发货":
                type = 1;
                break;
            case "待收货":
                type = 2;
                break;
            case "待评价":
                type = 3;
                break;
            case "已取消":
                type = -1;
                break;
        }

        // "全部" sends only token and page; every other title adds status as well.
        if (title.equals("全部")) {
            showProgressDialog();
            RxHttp.postForm("/api/market/my/buy/order/list")
                    .add("token", (PreferenceManager.getInstance().spLoadString("token")))
                    .add("page", page)
                    .asObject(String.class)
                    .as(RxLife.asOnMain(this))
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            dismissProgressDialog();
                            Gson gson = new Gson();
                            BaseBean bean = gson.fromJson(s, BaseBean.class);
                            // The code is read from a BaseBean parse before the full
                            // IndexOrderListBean parse, so a non-200 body never reaches the list
                            // parse.
                            if (bean.getCode() == 200) {
                                IndexOrderListBean autoGoodListBean = gson.fromJson(s, IndexOrderListBean.class);
                                // Page 1 replaces the rows and any other page appends: a refresh
                                // returning 10 rows followed by a load-more returning 10 leaves
                                // 20.
                                if (page == 1) {
                                    data.clear();
                                    data.addAll(autoGoodListBean.getData().getData());
                                } else {
                                    data.addAll(autoGoodListBean.getData().getData());
                                }
                                commonAdapter.notifyDataSetChanged();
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
        } else {
            showProgressDialog();
            RxHttp.postForm("/api/market/my/buy/order/list")
                    .add("token", (PreferenceManager.getInstance().spLoadString("token")))
                    .add("status", type)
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
                                IndexOrderListBean autoGoodListBean = gson.fromJson(s, IndexOrderListBean.class);
                                // Same replace-or-append rule as the "全部" branch.
                                if (page == 1) {
                                    data.clear();
                                    data.addAll(autoGoodListBean.getData().getData());
                                } else {
                                    data.addAll(autoGoodListBean.getData().getData());
                                }
                                commonAdapter.notifyDataSetChanged();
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
    }

    /**
     * Chosen payment method code: rb_yue gives 0, rb_wechat gives 1 and rb_alipay gives 2. Pay
     * requests send pay_type + 1, so 0, 1 and 2 go out as 1, 2 and 3, and the success handlers
     * switch on it to decide how to read the response.
     */
    private int pay_type;
    /**
     * Label of the chosen method, which the chooser's confirm button switches on; the starting
     * text falls to the default branch and asks for a choice. It is a field, so a choice from an
     * earlier chooser is still set when the chooser opens again.
     */
    private String typePay = "请选择付款方式";
    /**
     * Kept so the balance success branch can dismiss the password dialog; onDestroy drops the
     * reference.
     */
    private Dialog showOrderPasswordDialog;

    private String user_price;
    private String phone;

    /**
     * Shows the payment chooser for orderId. Radio changes only update typePay and pay_type, and
     * nothing is sent until the confirm button routes balance to the password dialog and the other
     * two methods straight to requestPayOrder with an empty password.
     */
    private void showOrderDialog(final int orderId) {

        DialogUtil.showViewDialog(getActivity(), new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.dialog_orders;
            }

            @Override
            public void initView(final Dialog dialog, View conentView) {
                RadioGroup radioGroup = conentView.findViewById(R.id.rg_button);
                RadioButton button = conentView.findViewById(R.id.rb_yue);
                radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Each radio id sets the label and the code together, so the two fields
                        // stay in step.
                        switch (checkedId) {
                            case R.id.rb_wechat:
                                typePay = "微信";
                                pay_type = 1;
                                break;
                            case R.id.rb_yue:
                                typePay = "余额";
                                pay_type = 0;
                                break;
                            case R.id.rb_alipay:
                                pay_type = 2;
                                typePay = "支付宝";
                                break;

                        }
                    }
                });
                //确定付款
                conentView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // pay_type is set again to match typePay, since this switch decides by the
                        // label alone.
                        switch (typePay) {
                            case "余额":
                                // For balance the chooser closes before the password dialog opens;
                                // for the other two methods it closes after the pay request has
                                // been started.
                                dialog.dismiss();
                                pay_type = 0;
                                showInputPwd(orderId);
                                break;
                            case "微信":
                                pay_type = 1;

                                requestPayOrder("", orderId);
                                dialog.dismiss();
                                break;
                            case "支付宝":
                                pay_type = 2;
                                requestPayOrder("", orderId);
                                dialog.dismiss();
                                break;
                            default:
                                showTipToast("请选择付款方式");
                                break;
                        }

                    }
                });
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * Stores orderId in the field so that the later IWXAPI and AliPayUtil results know which order
     * to open, then posts the pay request; for example, the rb_alipay choice (pay_type 2) sends
     * type 3. On code 200 the same body is parsed again as WechatBean or AlipayBean to get the
     * payment params.
     */
    private void requestPayOrder(String password, int orderId) {
        this.orderId = orderId;
        showProgressDialog();
        RxHttp.postForm("/api/market/order/pay")
                .add("token", (PreferenceManager.getInstance().spLoadString("token")))
                .add("id", orderId)
                .add("type", (pay_type + 1))
                .add("paypass", password)
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        Gson gson = new Gson();
                        BaseBean bean = gson.fromJson(s, BaseBean.class);
                        if (bean.getCode() == 200) {
                            // The confirm button sends balance through showInputPwd rather than
                            // here; in this method, case 0 only closes the password dialog and
                            // shows a toast.
                            switch (pay_type) {
                                case 0:
                                    //余额;
                                    if (showOrderPasswordDialog != null) {
                                        showOrderPasswordDialog.dismiss();
                                    }
                                    showSuccessToast("支付成功");

                                    break;
                                case 1: {
                                    //微信
                                    WechatBean wechatBean = gson.fromJson(s, WechatBean.class);
                                    WXApply(wechatBean.getData().getParams());
                                    break;
                                }
                                case 2: {
                                    //支付宝
                                    AlipayBean alipayBean = gson.fromJson(s, AlipayBean.class);
                                    AliPay(alipayBean.getData().getParams());
                                    break;
                                }
                            }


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
     * Opens the password dialog and keeps it in showOrderPasswordDialog; when entry finishes,
     * finish posts the pay request with that password and the captured orderId. It does not set
     * the orderId field, so it uses its own orderId for the detail screen.
     */
    private void showInputPwd(final int orderId) {
        showOrderPasswordDialog = DialogUtil.showOrderPasswordDialog(getActivity(),
                new DialogUtil.DialogOrderClickLisenter() {


                    @Override
                    public void finish(final String password, final Dialog dialog) {
                        showProgressDialog();
                        // Same request as requestPayOrder; pay_type was set to 0 before this
                        // dialog opened, so type 1 is sent unless pay_type changes meanwhile.
                        RxHttp.postForm("/api/market/order/pay")
                                .add("token", (PreferenceManager.getInstance().spLoadString("token")))
                                .add("id", orderId)
                                .add("type", (pay_type + 1))
                                .add("paypass", password)
                                .asObject(String.class)
                                .as(RxLife.asOnMain(getActivity()))
                                .subscribe(new Consumer<String>() {
                                    @Override
                                    public void accept(String s) throws Exception {
                                        dismissProgressDialog();
                                        // The password dialog closes on every response, whether
                                        // the code is 200 or not.
                                        dialog.dismiss();
                                        Gson gson = new Gson();
                                        BaseBean bean = gson.fromJson(s, BaseBean.class);
                                        if (bean.getCode() == 200) {
                                            // Case 0 opens the order detail with state 1 and
                                            // finishes the hosting activity, the same end as the
                                            // other two payment success paths.
                                            switch (pay_type) {
                                                case 0: {
                                                    //余额;
                                                    if (showOrderPasswordDialog != null) {
                                                        showOrderPasswordDialog.dismiss();
                                                    }
                                                    showSuccessToast("支付成功");
                                                    Intent intent = new Intent(getActivity(), IndexOrderDetailActivity.class);
                                                    intent.putExtra("state", 1);
                                                    intent.putExtra("orderId", orderId);
                                                    startActivity(intent);
                                                    getActivity().finish();
                                                    break;
                                                }
                                                case 1: {
                                                    //微信
                                                    WechatBean wechatBean = gson.fromJson(s, WechatBean.class);
                                                    WXApply(wechatBean.getData().getParams());
                                                    break;
                                                }
                                                case 2: {
                                                    //支付宝
                                                    AlipayBean alipayBean = gson.fromJson(s, AlipayBean.class);
                                                    AliPay(alipayBean.getData().getParams());
                                                    break;
                                                }
                                            }


                                        } else {
                                            showErrorToast(bean.getMessage());
                                        }
                                    }
                                }, new OnError() {
                                    @Override
                                    public void onError(ErrorInfo error) throws Exception {
                                        // On a request error the progress and password dialogs are closed.
                                        dismissProgressDialog();
                                        dialog.dismiss();
                                        showErrorToast("请求失败");
                                    }
                                });


                    }

                    @Override
                    public void forget() {

                    }
                }, "请输入密码");
    }

    /**
     * Kept after startPay so onDestroy can release it.
     */
    private AliPayUtil aliPayUtil;
    /**
     * Set by requestPayOrder and read when a payment result arrives, which is after the pay
     * request's callback has returned.
     */
    private int orderId;
    private String orderSn;

    /**
     * Builds the IWXAPI pay request from the params the server returned and sends it to the
     * installed app after registering Constant.WXAPPID. No result comes back here; it is handled
     * in getErrcode, which receives an int posted with tag "wx_pay".
     */
    private void WXApply(WechatBean.DataBean.ParamsBean data) {
        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), Constant.WXAPPID);
        if (api.isWXAppInstalled()) {

            api.registerApp(Constant.WXAPPID);
            PayReq req = new PayReq();
            req.appId = data.getAppid();
            req.partnerId = data.getPartnerid();
            req.prepayId = data.getPrepayid();
            req.nonceStr = data.getNoncestr();
            req.timeStamp = data.getTimestamp();
            req.packageValue = data.getPackageX();
            req.sign = data.getSign();
            api.sendReq(req);
        } else {
            showTipToast("请安装微信");
        }

    }

    /**
     * Code 0 opens the detail screen for the orderId field with state 1 and finishes the activity;
     * -1 and -2 only show a toast; any other code is ignored.
     */
    @Subscriber(tag = "wx_pay")
    public void getErrcode(int errcode) {  //微信支付结果

        switch (errcode) {
            case 0: {
                //成功
                showSuccessToast("支付成功");
                Intent intent = new Intent(getActivity(), IndexOrderDetailActivity.class);
                intent.putExtra("state", 1);
                intent.putExtra("orderId", orderId);
                startActivity(intent);
                getActivity().finish();
                break;
            }
            case -1:
                //错误
                showTipToast("支付失败");
                break;
            case -2:
                //用户取消
                showTipToast("支付取消");
                break;
        }
    }


    /**
     * Starts payment with the param string from the server. Success opens the detail screen for
     * the orderId field and finishes the activity, and failure shows the cancel toast.
     */
    private void AliPay(String payBean) {
        // A new AliPayUtil for each payment replaces the previous one in the field, and only the
        // latest is released in onDestroy.
        aliPayUtil = new AliPayUtil();
        aliPayUtil.startPay(payBean, new AliPayUtil.aliPayCallBack() {
            @Override
            public void onSuccess() {
                showSuccessToast("支付成功");
                Intent intent = new Intent(getActivity(), IndexOrderDetailActivity.class);
                intent.putExtra("state", 1);
                intent.putExtra("orderId", orderId);
                startActivity(intent);
                getActivity().finish();
            }

            @Override
            public void onFail() {
                showTipToast("支付取消");
            }
        });
    }


    /**
     * Reloads the list when true is posted with tag "refresh"; srl is null once the view is
     * unbound, hence the check.
     */
    @Subscriber(tag = "refresh")
    public void addressRefresh(boolean isRefresh) {
        if (isRefresh) {
            if (srl != null) {
                srl.autoRefresh();
            }
        }
    }


    /**
     * aliPayUtil is released before super.onDestroy, then the adapter and password dialog
     * references are cleared, so a later initData on this instance would build a new adapter.
     */
    @Override
    public void onDestroy() {
        if (aliPayUtil != null) {
            aliPayUtil.onDestroy();
        }
        super.onDestroy();
        if (commonAdapter != null) {
            commonAdapter = null;
        }
        if (showOrderPasswordDialog != null) {
            showOrderPasswordDialog = null;
        }
    }
}
