/*
 * Shows one tab of mall purchase orders as a paged, pull-to-refresh list and runs the actions each
 * order status offers. initData reads the tab's title and type, builds the row adapter over the
 * shared data list and starts a refresh. Refresh and load-more set page and call requestData,
 * which turns the title into a status filter, posts to the list endpoint and replaces or appends
 * rows. Row buttons cancel, delete or confirm orders, open other order screens, or start payment.
 * Payment runs through a method dialog, then a balance password dialog or WeChat or Alipay, with
 * pay_type and orderId held as fields for later callbacks.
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
import com.th.socialapp.bean.WechatBean;
import com.th.socialapp.bean.personal.GoodOrderListBean;
import com.th.socialapp.common.Constant;
import com.th.socialapp.networking.ErrorInfo;
import com.th.socialapp.networking.OnError;
import com.th.socialapp.view.login.order.AfterOrderActivity;
import com.th.socialapp.view.login.order.CommentOrderActivity;
import com.th.socialapp.view.login.order.LogisticsActivity;
import com.th.socialapp.view.login.store.GoodOrderDetailActivity;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import okhttp3.logging.HttpLoggingInterceptor;

import org.simple.eventbus.Subscriber;

import rxhttp.wrapper.param.RxHttp;

public class GoodOrderFragment extends BaseFragment {
    @Bind(R.id.rv_list)
    RecyclerView rvList;
    @Bind(R.id.srl)
    SmartRefreshLayout srl;
    /**
     * Tab label read from the "title" argument; requestData turns it into the status filter, and
     * "全部" means the request carries no status at all.
     */
    private String title;
    /**
     * Status filter sent to the list endpoint. It starts as the "type" argument and requestData
     * overwrites it whenever the title is one of its five known labels, so the argument only
     * matters for other titles.
     */
    private int type;
    /**
     * One-based page number: onRefresh resets it to 1, onLoadMore increments it before requesting,
     * and a failed load of any page above 1 steps it back by one.
     */
    private int page;
    /**
     * Rows shown by the adapter. A page 1 response clears and refills it, later pages append, and
     * the item click handler reads it by adapter position.
     */
    private List<GoodOrderListBean.DataBeanX.DataBean> data;
    private CommonAdapter<GoodOrderListBean.DataBeanX.DataBean> commonAdapter;
    /**
     * Label of the payment method picked in the method dialog. The OK button switches on it; the
     * initial prompt text matches none of the cases and so falls into the default branch that asks
     * for a choice.
     */
    private String typePay = "请选择付款方式";
    /**
     * Kept in a field so onDestroy can release the most recent instance created by AliPay.
     */
    private AliPayUtil aliPayUtil;
    /**
     * 0 = balance, 1 = WeChat, 2 = Alipay. It is sent plus one as "type" to the pay endpoint and
     * also picks how the pay response is parsed.
     */
    private int pay_type;
    //订单密码
    private Dialog showOrderPasswordDialog;
    /**
     * Order id stored by requestPayOrder; getErrcode and the Alipay success callback read it to
     * open the paid order's detail screen. showInputPwd does not update it.
     */
    private int orderId;
    private String user_price;
    private String orderSn;
    private String phone;

    /**
     * Wires up the list: reads the arguments, creates or reuses the adapter, attaches the click
     * and refresh listeners, then starts a refresh that loads page 1 through onRefresh. rvList and
     * srl must already be bound when this runs.
     */
    @Override
    protected void initData() {
        // Without arguments getArguments returns null and the call throws; the exception is only
        // logged, leaving title null and type 0.
        try {
            title = getArguments().getString("title");
            type = getArguments().getInt("type");
        } catch (NullPointerException e) {
            HttpLoggingInterceptor.Logger.DEFAULT.log(e.getMessage());
        }
        // Both the list and the adapter survive repeated calls on the same instance: only the
        // first call creates them, and later calls notify the existing adapter so it redraws the
        // rows it already holds.
        if (data == null) {
            data = new ArrayList<>();
        }
        if (commonAdapter == null) {
            commonAdapter = new CommonAdapter<GoodOrderListBean.DataBeanX.DataBean>(getContext(), R.layout.list_my_index_order, data) {


                @Override
                protected void convert(ViewHolder holder, GoodOrderListBean.DataBeanX.DataBean bean, int position) {
                    // Picks the action buttons and state label by status: 0 awaiting payment, 1
                    // awaiting shipment, 2 awaiting receipt, 3 awaiting review, 4 completed, 6
                    // cancelled, and 7 uses the server's getStatusDup text. Each case sets the
                    // visibility of all three buttons because row holders are reused and would
                    // otherwise keep the previous order's layout. Any other status skips the
                    // switch, and only the common fields below are written.
                    switch (bean.getStatus()) {
                        case 0:
                            holder.getView(R.id.tv_submit_type1).setVisibility(View.VISIBLE);
                            holder.getView(R.id.tv_submit_type2).setVisibility(View.VISIBLE);
                            holder.setText(R.id.tv_submit_type2, "取消订单");
                            holder.setText(R.id.tv_submit_type1, "去付款");
                            // In this state button 1 (pay) takes the outlined ba_bg_line style
                            // with color_ba text, while button 2 (cancel) gets btn_wait_order with
                            // white text.
                            holder.getView(R.id.tv_submit_type1).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            TextView tv1 = holder.getView(R.id.tv_submit_type1);
                            tv1.setTextColor(getResources().getColor(R.color.color_ba));
                            TextView tv2 = holder.getView(R.id.tv_submit_type2);
                            tv2.setTextColor(getResources().getColor(R.color.white));
                            holder.getView(R.id.tv_submit_type2).setBackground(getResources().getDrawable(R.drawable.btn_wait_order));
                            holder.getView(R.id.tv_submit_type3).setVisibility(View.GONE);
                            holder.setText(R.id.tv_state, "待付款");
                            // Listeners are set again on every bind so they capture this row's
                            // bean; setOnClickListener replaces whatever handler a recycled holder
                            // carried.
                            tv1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //去付款
                                    showOrderDialog(bean.getId());
                                }
                            });
                            // The "取消" label makes the confirmed dialog call cancelOrder, which
                            // finishes the host activity on success.
                            tv2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //取消订单
                                    showDeleteDialog("是否取消订单交易？", "取消", bean.getId());
                                }
                            });
                            break;

                        case 1:
                            // Only button 2, the refund request, is visible here; button 1
                            // receives the delete label and styling but stays hidden and gets no
                            // listener.
                            holder.getView(R.id.tv_submit_type1).setVisibility(View.GONE);
                            holder.getView(R.id.tv_submit_type2).setVisibility(View.VISIBLE);
                            holder.getView(R.id.tv_submit_type3).setVisibility(View.GONE);
                            holder.setText(R.id.tv_submit_type2, "申请退款");
                            holder.setText(R.id.tv_submit_type1, "删除");
                            holder.getView(R.id.tv_submit_type1).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            TextView tv = holder.getView(R.id.tv_submit_type1);
                            tv.setTextColor(getResources().getColor(R.color.color_ba));
                            TextView tv2_1 = holder.getView(R.id.tv_submit_type2);
                            tv2_1.setTextColor(getResources().getColor(R.color.color_ba));
                            holder.getView(R.id.tv_submit_type2).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            holder.setText(R.id.tv_state, "待发货");
                            tv2_1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // AfterOrderActivity receives only orderId from this state and
                                    // from state 2; the after-sales button in state 3 adds type 1.
                                    Intent intent = new Intent(getActivity(), AfterOrderActivity.class);
                                    intent.putExtra("orderId", bean.getId());
                                    startActivity(intent);

                                }
                            });
                            break;
                        case 2:
                            // Awaiting receipt shows all three buttons (refund, logistics and
                            // confirm receipt), each outlined in ba_bg_line with color_ba text.
                            holder.getView(R.id.tv_submit_type1).setVisibility(View.VISIBLE);
                            holder.getView(R.id.tv_submit_type2).setVisibility(View.VISIBLE);
                            holder.getView(R.id.tv_submit_type3).setVisibility(View.VISIBLE);
                            holder.setText(R.id.tv_submit_type1, "申请退款");
                            holder.setText(R.id.tv_submit_type2, "查看物流");
                            holder.setText(R.id.tv_submit_type3, "确认收货");
                            holder.getView(R.id.tv_submit_type1).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            TextView tv1_1 = holder.getView(R.id.tv_submit_type1);
                            tv1_1.setTextColor(getResources().getColor(R.color.color_ba));
                            TextView textView = holder.getView(R.id.tv_submit_type2);
                            textView.setTextColor(getResources().getColor(R.color.color_ba));
                            holder.getView(R.id.tv_submit_type2).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            TextView tv3 = holder.getView(R.id.tv_submit_type3);
                            tv3.setTextColor(getResources().getColor(R.color.color_ba));
                            holder.getView(R.id.tv_submit_type3).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            holder.setText(R.id.tv_state, "待收货");
                            tv1_1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getActivity(), AfterOrderActivity.class);
                                    intent.putExtra("orderId", bean.getId());
                                    startActivity(intent);
                                }
                            });
                            textView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getActivity(), LogisticsActivity.class);
                                    // The logistics screen gets getExp_sub under "code" and
                                    // getExp_number under "num".
                                    intent.putExtra("code", bean.getExp_sub());
                                    intent.putExtra("num", bean.getExp_number());
                                    startActivity(intent);
                                }
                            });
                            tv3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showProgressDialog();
                                    // Confirming receipt from the list reloads the list from the
                                    // first page. confirmOrder, by contrast, finishes the
                                    // activity.
                                    RxHttp.postForm("/api/mall/my/buy/order/received")
                                            .add("token", PreferenceManager.getInstance().spLoadString("token"))
                                            .add("id", bean.getId())
                                            .asObject(String.class)
                                            .as(RxLife.asOnMain(getActivity()))
                                            .subscribe(new Consumer<String>() {
                                                @Override
                                                public void accept(String s) throws Exception {
                                                    // The progress dialog is closed before parsing so it
                                                    // disappears on every response. This request is
                                                    // bound with RxLife to the host activity, unlike
                                                    // deleteOrder, cancelOrder and requestData, which
                                                    // bind to the fragment.
                                                    dismissProgressDialog();
                                                    Gson gson = new Gson();
                                                    BaseBean bean = gson.fromJson(s, BaseBean.class);
                                                    // Code 200 is the only success code; any other code
                                                    // shows the server's message and leaves the list as
                                                    // it is.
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
                                                    showErrorToast("网络异常，请稍后重试");
                                                }
                                            });
                                }
                            });
                            break;
                        case 3:
                            // Awaiting review shows the after-sales and review buttons, both of
                            // which open their screens with orderId and type 1; button 3 is styled
                            // but set to GONE.
                            holder.getView(R.id.tv_submit_type1).setVisibility(View.VISIBLE);
                            holder.getView(R.id.tv_submit_type2).setVisibility(View.VISIBLE);
                            holder.getView(R.id.tv_submit_type3).setVisibility(View.GONE);
                            holder.setText(R.id.tv_submit_type1, "申请售后");
                            holder.setText(R.id.tv_submit_type2, "去评价");
                            holder.getView(R.id.tv_submit_type1).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            TextView tv1_2 = holder.getView(R.id.tv_submit_type1);
                            tv1_2.setTextColor(getResources().getColor(R.color.color_ba));
                            TextView tvNo = holder.getView(R.id.tv_submit_type2);
                            tvNo.setTextColor(getResources().getColor(R.color.color_ba));
                            holder.getView(R.id.tv_submit_type2).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            TextView tv3_1 = holder.getView(R.id.tv_submit_type3);
                            tv3_1.setTextColor(getResources().getColor(R.color.color_ba));
                            holder.getView(R.id.tv_submit_type3).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            holder.setText(R.id.tv_state, "待评价");
                            tv1_2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getActivity(), AfterOrderActivity.class);
                                    intent.putExtra("orderId", bean.getId());
                                    intent.putExtra("type", 1);
                                    startActivity(intent);
                                }
                            });
                            tvNo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getActivity(), CommentOrderActivity.class);
                                    intent.putExtra("orderId", bean.getId());
                                    intent.putExtra("type", 1);
                                    startActivity(intent);
                                }
                            });
                            break;
                        case 4:
                            // Completed rows show only the delete button. Button 2 gets the refund
                            // label and style but is set to GONE, and case 6 repeats the same
                            // layout with the cancelled label.
                            holder.getView(R.id.tv_submit_type1).setVisibility(View.VISIBLE);
                            holder.getView(R.id.tv_submit_type2).setVisibility(View.GONE);
                            holder.getView(R.id.tv_submit_type3).setVisibility(View.GONE);
                            holder.setText(R.id.tv_submit_type2, "申请退款");
                            holder.setText(R.id.tv_submit_type1, "删除");
                            holder.getView(R.id.tv_submit_type1).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            TextView tv1_3 = holder.getView(R.id.tv_submit_type1);
                            tv1_3.setTextColor(getResources().getColor(R.color.color_ba));
                            TextView text1 = holder.getView(R.id.tv_submit_type2);
                            text1.setTextColor(getResources().getColor(R.color.color_ba));
                            holder.getView(R.id.tv_submit_type2).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            holder.setText(R.id.tv_state, "已完成");
                            tv1_3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // "删除" routes the confirmed dialog to deleteOrder, which
                                    // reloads the list on success rather than leaving the screen.
                                    showDeleteDialog("是否确认删除订单？", "删除", bean.getId());
                                }
                            });
                            break;
                        case 6:
                            holder.getView(R.id.tv_submit_type1).setVisibility(View.VISIBLE);
                            holder.getView(R.id.tv_submit_type2).setVisibility(View.GONE);
                            holder.getView(R.id.tv_submit_type3).setVisibility(View.GONE);
                            holder.setText(R.id.tv_submit_type2, "申请退款");
                            holder.setText(R.id.tv_submit_type1, "删除");
                            holder.getView(R.id.tv_submit_type1).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            TextView tv1_4 = holder.getView(R.id.tv_submit_type1);
                            tv1_4.setTextColor(getResources().getColor(R.color.color_ba));
                            TextView text1_1 = holder.getView(R.id.tv_submit_type2);
                            text1_1.setTextColor(getResources().getColor(R.color.color_ba));
                            holder.getView(R.id.tv_submit_type2).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            holder.setText(R.id.tv_state, "已取消");
                            tv1_4.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showDeleteDialog("是否确认删除订单？", "删除", bean.getId());
                                }
                            });
                            break;
                        case 7:
                            holder.getView(R.id.tv_submit_type1).setVisibility(View.VISIBLE);
                            holder.getView(R.id.tv_submit_type2).setVisibility(View.GONE);
                            holder.getView(R.id.tv_submit_type3).setVisibility(View.GONE);
                            holder.setText(R.id.tv_submit_type2, "申请退款");
                            holder.setText(R.id.tv_submit_type1, "删除");
                            holder.getView(R.id.tv_submit_type1).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            TextView tv1_5 = holder.getView(R.id.tv_submit_type1);
                            tv1_5.setTextColor(getResources().getColor(R.color.color_ba));
                            TextView text1_2 = holder.getView(R.id.tv_submit_type2);
                            text1_2.setTextColor(getResources().getColor(R.color.color_ba));
                            holder.getView(R.id.tv_submit_type2).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            //叠加的退款文字的
                            holder.setText(R.id.tv_state, bean.getStatusDup());
                            // Refund-state rows use the server's getStatusDup text as the state
                            // label instead of a fixed string, and like states 4 and 6 they offer
                            // only deletion.
                            tv1_5.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showDeleteDialog("是否确认删除订单？", "删除", bean.getId());
                                }
                            });
                            break;
                    }
                    // Fields written for every row regardless of status, including statuses the
                    // switch does not handle.
                    holder.setText(R.id.tv_name, bean.getSaler_name());
                    holder.setText(R.id.tv_guige, bean.getSpec());
                    holder.setGone(R.id.tv_guige, false);
                    holder.setText(R.id.tv_order_gold, bean.getTotal_price());
                    holder.setText(R.id.tv_order_title, bean.getGoods_desc());
                    ImageView ivImg = holder.getView(R.id.iv_order_img);
                    RoundImageView imgthumb = holder.getView(R.id.img_thumb);
                    imgthumb.setMode(1);
                    ImageUtil.setImage(getContext(), bean.getGoods_cover(), ivImg, R.mipmap.img_zhanweitu);
                    ImageUtil.setImage(getContext(), bean.getSaler_portrait(), imgthumb, R.mipmap.img_zhanweitu_round);
                }
            };
        } else {
            commonAdapter.notifyDataSetChanged();
        }
        // The empty layout and item click listener are applied on every call, so a reused adapter
        // receives them again as well.
        commonAdapter.setEmptyLayoutId(R.layout.empty_order);
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                //跳订单详情界面==》传orderId
                Intent intent = new Intent(getActivity(), GoodOrderDetailActivity.class);
                // position is used directly as an index into data, so it relies on the adapter
                // showing data in the same order.
                intent.putExtra("orderId", data.get(position).getId());
                startActivity(intent);
            }
        });
        commonAdapter.notifyDataSetChangedByMultiItemTypeAdapter();
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.setAdapter(commonAdapter);
        // Refresh and load-more both lead into requestData, and only the page value differs.
        // requestData finishes both indicators right away, so the progress dialog, not the pull
        // header or footer, shows the wait.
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
        // Leaves the list content interactive while a refresh runs.
        srl.setDisableContentWhenRefresh(false);
        // autoRefresh fires onRefresh, which sets page to 1 and calls requestData, so this is the
        // first load for the tab.
        srl.autoRefresh();
    }

    /**
     * 取消，删除，确认收货
     */
    private void showDeleteDialog(String content, String type, int orderId) {
        // Asks for confirmation and, on confirm, dispatches on the label passed in type, which
        // shadows the type field. Shown callers pass "取消" from awaiting-payment rows and "删除" from
        // completed, cancelled and refund rows. "确认收货" would call confirmOrder, and three other
        // labels do nothing. Cancel and dismiss send no request.
        DialogUtil.showTwoBtnDialog(getActivity(), true, "温馨提示", getResources().getColor(R.color.color_33), content, getResources().getColor(R.color.color_33), "取消", getResources().getColor(R.color.color_cc), "确定", getResources().getColor(R.color.color_fe), new DialogUtil.DialogClickLisenter() {
            @Override
            public void cancel() {

            }

            @Override
            public void confirm() {
                //请求取消订单
                if (TextUtils.equals(type, "取消")) {
                    cancelOrder(orderId);
                } else if (TextUtils.equals(type, "评价订单") || TextUtils.equals(type, "申请售后") || TextUtils.equals(type, "立即付款")) {

                } else if (TextUtils.equals(type, "确认收货")) {
                    //确认收货
                    confirmOrder(orderId);
                } else if (TextUtils.equals(type, "删除")) {
                    //删除订单
                    deleteOrder(orderId);
                }
            }

            @Override
            public void onDismiss() {

            }
        });

    }

    /**
     * 删除订单
     *
     * @param orderId
     */
    private void deleteOrder(int orderId) {
        // Deletes the order with the stored token. On code 200 it reloads the list from page 1
        // through autoRefresh, and any other code shows the server message. A network error only
        // closes the progress dialog and shows a generic message.
        showProgressDialog();
        RxHttp.postForm("/api/mall/my/buy/order/delete")
                .add("token", PreferenceManager.getInstance().spLoadString("token"))
                .add("id", orderId)
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    // RxLife.asOnMain(this) delivers this callback on the main thread and ties the
                    // subscription to the fragment's lifecycle, so views can be touched here
                    // directly.
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        Gson gson = new Gson();
                        BaseBean bean = gson.fromJson(s, BaseBean.class);
                        // The raw string is parsed into BaseBean just to read code and message;
                        // deleting needs nothing else from the body.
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
                        showErrorToast("网络异常，请稍后重试");
                    }
                });
    }

    /**
     * 确认收货
     */
    private void confirmOrder(int orderId) {
        // Marks the order received through the same endpoint as the awaiting-receipt row button.
        // Its only caller is the "确认收货" branch of showDeleteDialog; a non-200 code shows the
        // server message and keeps the screen.
        showProgressDialog();
        RxHttp.postForm("/api/mall/my/buy/order/received")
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
                        showErrorToast("网络异常，请稍后重试");
                    }
                });
    }

    /**
     * 取消订单
     *
     * @param orderId
     */
    private void cancelOrder(int orderId) {
        // Cancels an awaiting-payment order. On code 200 the host activity is finished instead of
        // the list being refreshed, so the user leaves this screen; other codes show the server
        // message.
        showProgressDialog();
        RxHttp.postForm("/api/mall/my/buy/order/cancel")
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
                        showErrorToast("网络异常，请稍后重试");
                    }
                });
    }

    /**
     * Event-bus handler for the "refresh" tag: true reloads from page 1 through autoRefresh, and
     * false is ignored. srl is checked for null because unbind clears it, and the event can be
     * posted while the view is gone.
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
     * Requests the current page for this tab and stores the rows. Both indicators are finished at
     * the start, before the request returns. The title picks the status: "待付款" 0, "待发货" 1, "待收货"
     * 2, "待评价" 3, "已取消" -1; any other title keeps type from the arguments. Example: on the "待收货"
     * tab, a load-more from page 1 posts status=2 and page=2.
     */
    private void requestData() {
        srl.finishRefresh();
        srl.finishLoadMore();
        //根据title改变type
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
        // The "全部" branch omits status entirely; otherwise the two requests and their handlers are
        // the same.
        if (title.equals("全部")) {
            showProgressDialog();
            RxHttp.postForm("/api/mall/my/buy/order/list")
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
                                // The body is parsed twice: once as BaseBean to check code, then
                                // as GoodOrderListBean for the rows under data.data.
                                GoodOrderListBean autoGoodListBean = gson.fromJson(s, GoodOrderListBean.class);
                                // Page 1 clears and refills the rows while later pages append. An
                                // empty later page therefore leaves the list as it was, with page
                                // still advanced.
                                if (page == 1) {
                                    data.clear();
                                    data.addAll(autoGoodListBean.getData().getData());
                                } else {
                                    data.addAll(autoGoodListBean.getData().getData());
                                }
                                commonAdapter.notifyDataSetChangedByMultiItemTypeAdapter();
                            } else {
                                // A non-200 response keeps the rows and does not roll page back,
                                // unlike the network error path.
                                showErrorToast(bean.getMessage());
                            }
                        }
                    }, new OnError() {
                        @Override
                        public void onError(ErrorInfo error) throws Exception {
                            dismissProgressDialog();
                            // Rolling page back lets the next load-more ask for the same page
                            // again: a failed request for page 3 leaves page at 2, so the next
                            // load-more requests 3. Page 1 is never decremented, so a failed
                            // refresh stays on page 1.
                            if (page > 1) {
                                page--;
                            }
                            showErrorToast("网络异常，请稍后重试");
                        }
                    });
        } else {
            showProgressDialog();
            RxHttp.postForm("/api/mall/my/buy/order/list")
                    .add("token", PreferenceManager.getInstance().spLoadString("token"))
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
                                GoodOrderListBean autoGoodListBean = gson.fromJson(s, GoodOrderListBean.class);
                                if (page == 1) {
                                    data.clear();
                                    data.addAll(autoGoodListBean.getData().getData());
                                } else {
                                    data.addAll(autoGoodListBean.getData().getData());
                                }
                                commonAdapter.notifyDataSetChangedByMultiItemTypeAdapter();
                            } else {
                                showErrorToast(bean.getMessage());
                            }
                        }
                    }, new OnError() {
                        @Override
                        public void onError(ErrorInfo error) throws Exception {
                            dismissProgressDialog();
                            // Same rollback as in the "全部" branch.
                            if (page > 1) {
                                page--;
                            }
                            showErrorToast("网络异常，请稍后重试");
                        }
                    });
        }
    }


    /**
     * 选择付款方式弹框
     */
    private void showOrderDialog(int orderId) {

        // Shows the payment method dialog for one order. Radio changes set typePay and pay_type,
        // and OK reads typePay. Balance closes this dialog and opens the password dialog; WeChat
        // and Alipay call requestPayOrder with an empty password and then close it. Because
        // typePay is a field, a method picked in an earlier dialog still applies if OK is tapped
        // without picking again.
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
                        // The three radio ids map to pay_type 0, 1 and 2, the values
                        // requestPayOrder adds one to and its response switch reads.
                        switch (checkedId) {
                            case R.id.rb_yue:
                                typePay = "余额";
                                pay_type = 0;
                                break;
                            case R.id.rb_wechat:
                                typePay = "微信";
                                pay_type = 1;
                                break;

                            case R.id.rb_alipay:
                                pay_type = 2;
                                typePay = "支付宝";
                                break;
                        }
                    }
                });
                conentView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dispatch uses the label, not the radio id. An unmatched label, including
                        // the initial prompt, only shows a tip and leaves the dialog open.
                        switch (typePay) {
                            case "余额":
                                dialog.dismiss();
                                pay_type = 0;
                                // Balance needs a password, so this dialog closes first and the
                                // password dialog takes over; no pay request is sent yet.
                                showInputPwd(orderId);
                                break;
                            case "微信":
                                pay_type = 1;
                                // The pay request is sent before the dialog closes; its response
                                // arrives later, on the main thread.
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
     * 购买订单接口
     *
     * @param password
     */
    private void requestPayOrder(String password, int orderId) {
        //支付回调跳转详情时使用
        this.orderId = orderId;
        // Sends the pay request for the chosen method. The server's type is pay_type plus one:
        // balance 0 sends 1, WeChat 1 sends 2, Alipay 2 sends 3. A code 200 response is parsed
        // again as WechatBean or AlipayBean to get the SDK parameters, while balance only closes
        // the password dialog and shows success. pay_type is read when the response arrives, not
        // when the request is sent.
        showProgressDialog();
        RxHttp.postForm("/api/mall/order/pay")
                .add("token", PreferenceManager.getInstance().spLoadString("token"))
                .add("id", orderId)
                .add("type", pay_type + 1)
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
                            switch (pay_type) {
                                //余额支付
                                case 0:
                                    if (showOrderPasswordDialog != null) {
                                        showOrderPasswordDialog.dismiss();
                                    }
                                    showSuccessToast("支付成功");
                                    break;
                                //微信支付
                                case 1:
                                    // WeChat and Alipay success responses carry the SDK parameters
                                    // under data.params; the payment itself completes later, in
                                    // getErrcode or the Alipay callback.
                                    WechatBean wechatBean = gson.fromJson(s, WechatBean.class);
                                    WXApply(wechatBean.getData().getParams());
                                    break;
                                //支付宝支付
                                case 2:
                                    AlipayBean alipayBean = gson.fromJson(s, AlipayBean.class);
                                    AliPay(alipayBean.getData().getParams());
                                    break;
                            }
                        } else {
                            showErrorToast(bean.getMessage());
                        }
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        dismissProgressDialog();
                        showErrorToast("网络异常，请稍后重试");
                    }
                });
    }

    /**
     * 输入支付密码弹框
     */
    private void showInputPwd(int orderId) {
        // Opens the password dialog and keeps its handle so pay responses and onDestroy can reach
        // it. On entry it posts to the same pay endpoint as requestPayOrder with the typed
        // password and type pay_type plus one, which is 1 while pay_type is still 0 as
        // showOrderDialog left it. It does not store orderId in the field; its balance branch uses
        // the parameter.
        showOrderPasswordDialog = DialogUtil.showOrderPasswordDialog(getActivity(), new DialogUtil.DialogOrderClickLisenter() {
            @Override
            public void finish(String password, Dialog dialog) {
                showProgressDialog();
                RxHttp.postForm("/api/mall/order/pay")
                        .add("token", PreferenceManager.getInstance().spLoadString("token"))
                        .add("id", orderId)
                        .add("type", pay_type + 1)
                        .add("paypass", password)
                        .asObject(String.class)
                        .as(RxLife.asOnMain(getActivity()))
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                dismissProgressDialog();

                                // The password dialog closes before the response is checked. A
                                // rejected password therefore also closes it, and the user must
                                // start again from the method dialog.
                                dialog.dismiss();
                                Gson gson = new Gson();
                                BaseBean bean = gson.fromJson(s, BaseBean.class);
                                if (bean.getCode() == 200) {
                                    switch (pay_type) {
                                        //余额支付
                                        case 0:
                                            if (showOrderPasswordDialog != null) {
                                                showOrderPasswordDialog.dismiss();
                                            }
                                            showSuccessToast("支付成功");
                                            // Balance success opens the detail screen with state 1
                                            // and this order's id, then finishes the host
                                            // activity, the same ending getErrcode and the Alipay
                                            // callback use.
                                            Intent intent = new Intent(getActivity(), GoodOrderDetailActivity.class);
                                            intent.putExtra("state", 1);
                                            intent.putExtra("orderId", orderId);
                                            startActivity(intent);
                                            getActivity().finish();
                                            break;
                                        //微信支付
                                        case 1:
                                            WechatBean wechatBean = gson.fromJson(s, WechatBean.class);
                                            WXApply(wechatBean.getData().getParams());
                                            break;
                                        //支付宝支付
                                        case 2:
                                            AlipayBean alipayBean = gson.fromJson(s, AlipayBean.class);
                                            AliPay(alipayBean.getData().getParams());
                                            break;
                                    }
                                } else {
                                    showErrorToast(bean.getMessage());
                                }
                            }
                        }, new OnError() {
                            @Override
                            public void onError(ErrorInfo error) throws Exception {
                                // On a network error the dialog and the progress dialog are
                                // closed and a message is shown.
                                dismissProgressDialog();
                                dialog.dismiss();
                                showErrorToast("网络异常，请稍后重试");
                            }
                        });
            }

            // The forget-password action does nothing here.
            @Override
            public void forget() {


            }
        }, "请输入密码");
    }

    /**
     * 微信支付
     */
    private void WXApply(WechatBean.DataBean.ParamsBean data) {
        // Creates the API object with Constant.WXAPPID. If the WeChat app is installed, it
        // registers that id and sends a PayReq whose fields are copied unchanged from the server
        // response. If the app is missing, only a tip is shown and no request is made.
        IWXAPI wxApi = WXAPIFactory.createWXAPI(getActivity(), Constant.WXAPPID);
        if (wxApi.isWXAppInstalled()) {
            //注册微信支付
            wxApi.registerApp(Constant.WXAPPID);
            PayReq payReq = new PayReq();
            payReq.appId = data.getAppid();
            payReq.partnerId = data.getPartnerid();
            payReq.prepayId = data.getPrepayid();
            payReq.nonceStr = data.getNoncestr();
            payReq.timeStamp = data.getTimestamp();
            payReq.packageValue = data.getPackageX();
            payReq.sign = data.getSign();
            // No result is returned here; this fragment reacts to payment outcomes only through
            // the "wx_pay" event in getErrcode.
            wxApi.sendReq(payReq);

        } else {
            showTipToast("请安装微信");
        }
    }

    /**
     * Event-bus handler for the "wx_pay" tag. 0 shows success, opens the detail of the order
     * stored by requestPayOrder with state 1 and finishes the host activity. -1 shows a failure
     * tip, -2 a cancel tip, and any other code is ignored.
     */
    @Subscriber(tag = "wx_pay")
    public void getErrcode(int errcode) {
        switch (errcode) {
            case 0:
                showSuccessToast("支付成功");

                Intent intent = new Intent(getActivity(), GoodOrderDetailActivity.class);
                intent.putExtra("state", 1);
                intent.putExtra("orderId", orderId);
                startActivity(intent);
                // Finishing the host activity after starting the detail screen leaves the detail
                // screen in place of the order list.
                getActivity().finish();
                break;
            case -1:
                showTipToast("支付失败");
                break;
            case -2:
                showTipToast("支付取消");
                break;
        }
    }


    /**
     * 支付宝支付
     */
    private void AliPay(String payBean) {
        // Each payment creates a new AliPayUtil and stores it, so onDestroy releases only the
        // latest. The params string from the pay response goes straight to startPay. Success
        // repeats getErrcode's 0 case with the orderId field, and failure shows the cancel tip.
        aliPayUtil = new AliPayUtil();
        aliPayUtil.startPay(payBean, new AliPayUtil.aliPayCallBack() {
            @Override
            public void onSuccess() {
                showSuccessToast("支付成功");

                Intent intent = new Intent(getActivity(), GoodOrderDetailActivity.class);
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

    @Override
    public void onDestroy() {
        // The Alipay helper is released before super.onDestroy. Afterwards the adapter and
        // password dialog references are cleared without dismissing the dialog, so a later
        // initData on this instance builds a new adapter.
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

    /**
     * Layout for this fragment; it must contain rv_list and srl, or the view binder's required
     * lookups fail.
     */
    @Override
    protected int setLayoutId() {
        return R.layout.fragment_order_list;
    }
}
