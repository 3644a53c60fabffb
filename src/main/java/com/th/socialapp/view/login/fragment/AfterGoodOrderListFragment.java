/*
 * Shows one status view of the user's after-sale records as a paged, pull-to-refresh list whose
 * per-row action buttons depend on the title argument. initData reads title and type, builds one
 * adapter over the shared data list, wires the list and refresh layout, then starts an automatic
 * refresh. Refresh and load-more set page and call requestData, which maps the title to a status
 * code, posts it with the saved token, and replaces or appends rows. Cancel and delete go through
 * a confirmation dialog, post to their own endpoints and reload from page 1 on success. The title
 * must be non-null before rows are bound or data requested, since both switch on it.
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
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.th.baselibrary.adapter.CommonAdapter;
import com.th.baselibrary.adapter.MultiItemTypeAdapter;
import com.th.baselibrary.adapter.ViewHolder;
import com.th.baselibrary.dialog.DialogUtil;
import com.th.baselibrary.util.AliPayUtil;
import com.th.baselibrary.util.ImageUtil;
import com.th.baselibrary.util.PreferenceManager;
import com.th.baselibrary.view.BaseFragment;
import com.th.socialapp.R;
import com.th.socialapp.bean.BaseBean;
import com.th.socialapp.bean.afterOrder.AfterListOrderBean;
import com.th.socialapp.networking.ErrorInfo;
import com.th.socialapp.networking.OnError;
import com.th.socialapp.view.login.SendGoodsActivity;
import com.th.socialapp.view.login.order.AfterOrderDeailActivity;
import com.th.socialapp.view.login.order.LogisticsActivity;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import okhttp3.logging.HttpLoggingInterceptor;

import org.simple.eventbus.Subscriber;

import rxhttp.wrapper.param.RxHttp;

public class AfterGoodOrderListFragment extends BaseFragment {

    private String title;
    /**
     * Status code sent as the list request's status field; it starts from the arguments and is
     * overwritten in requestData for each of the five known titles.
     */
    private int type;
    /**
     * Backing list shared by reference with the adapter and the item click handler; requestData
     * changes it in place, so adapter positions and data indexes stay the same.
     */
    private List<AfterListOrderBean.DataBeanX.DataBean> data;
    private CommonAdapter<AfterListOrderBean.DataBeanX.DataBean> commonAdapter;
    /**
     * Page number sent with each list request; onRefresh resets it to 1, onLoadMore increments it,
     * and the response handler clears data only when it is 1.
     */
    private int page;
    private AliPayUtil aliPayUtil;
    private int orderId;
    private String phone;
    private String orderSn;
    private String typePay = "请选择付款方式";
    private String user_price;
    private int pay_type;

    @Bind(R.id.rv_list)
    RecyclerView rvList;

    @Bind(R.id.srl)
    SmartRefreshLayout srl;
    private Dialog showOrderPasswordDialog;

    @Override
    protected void initData() {
        // getArguments() returns null when no bundle was set; the resulting NullPointerException
        // is logged and title and type keep their default values.
        try {
            title = getArguments().getString("title");
            type = getArguments().getInt("type");
        } catch (NullPointerException e) {
            HttpLoggingInterceptor.Logger.DEFAULT.log(e.getMessage());
        }
        // The null checks let initData run again on the same instance without losing loaded rows
        // or creating a second adapter.
        if (data == null) {
            data = new ArrayList<>();
        }
        if (commonAdapter == null) {
            commonAdapter = new CommonAdapter<AfterListOrderBean.DataBeanX.DataBean>(getContext(),
                    R.layout.list_my_order, data) {
                // Binds one row. The title is the same for every row of this fragment, so all rows
                // take the same branch; each branch sets visibility, labels, colours and listeners
                // again because a recycled holder keeps whatever the previous row set.
                @Override
                protected void convert(ViewHolder holder, AfterListOrderBean.DataBeanX.DataBean bean, int
                        position) {
                    // Switching on a String throws NullPointerException when title is null; a
                    // title outside the five cases skips all button setup but still fills the
                    // order fields below.
                    switch (title) {
                        case "待确认":
                            holder.getView(R.id.tv_submit_type1).setVisibility(View.VISIBLE);
                            holder.getView(R.id.tv_submit_type2).setVisibility(View.VISIBLE);
                            holder.setText(R.id.tv_submit_type2, "取消退款");
                            holder.setText(R.id.tv_submit_type1, "删除");
                            holder.getView(R.id.tv_submit_type1).setBackground(getResources().getDrawable(R
                                    .drawable.ba_bg_line));
                            TextView tv1 = holder.getView(R.id.tv_submit_type1);
                            tv1.setTextColor(getResources().getColor(R.color.color_ba));
                            TextView tv2 = holder.getView(R.id.tv_submit_type2);
                            tv2.setTextColor(getResources().getColor(R.color.color_ba));
                            holder.getView(R.id.tv_submit_type2).setBackground(getResources().getDrawable(R
                                    .drawable.ba_bg_line));
                            holder.getView(R.id.tv_submit_type3).setVisibility(View.GONE);
                            holder.setText(R.id.tv_state, "待确认");
                            // Both buttons open the same confirmation dialog; the label passed
                            // ("删除" or "取消") decides in confirm whether deleteOrder or cancelOrder
                            // runs, always with this record's id.
                            tv1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showDeleteDialog("是否确认删除订单？", "删除", bean.getId());
                                }
                            });

                            tv2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showDeleteDialog("是否确认取消退款订单？", "取消", bean.getId());
                                }
                            });
                            break;
                        case "待退货":
                            holder.getView(R.id.tv_submit_type1).setVisibility(View.VISIBLE);
                            holder.getView(R.id.tv_submit_type2).setVisibility(View.VISIBLE);
                            holder.getView(R.id.tv_submit_type3).setVisibility(View.GONE);
                            holder.setText(R.id.tv_submit_type2, "取消交易");
                            holder.setText(R.id.tv_submit_type1, "去发货");
                            holder.getView(R.id.tv_submit_type1).setBackground(getResources().getDrawable(R
                                    .drawable.ba_bg_line));
                            TextView tv3 = holder.getView(R.id.tv_submit_type1);
                            tv3.setTextColor(getResources().getColor(R.color.color_ba));
                            TextView tv4 = holder.getView(R.id.tv_submit_type2);
                            tv4.setTextColor(getResources().getColor(R.color.color_ba));
                            holder.getView(R.id.tv_submit_type2).setBackground(getResources().getDrawable(R
                                    .drawable.ba_bg_line));
                            holder.setText(R.id.tv_state, "待退货");
                            // Opens SendGoodsActivity with two ids: gid is this record's id and
                            // orderId is the id of the order nested inside it.
                            tv3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getActivity(),
                                            SendGoodsActivity.class);
                                    intent.putExtra("gid", bean.getId());
                                    intent.putExtra("orderId", bean.getOrder().getId());
                                    startActivity(intent);
                                }
                            });
                            // Asks for confirmation, then cancels this record.
                            tv4.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showDeleteDialog("是否确认取消退款订单？", "取消", bean.getId());
                                }
                            });
                            break;
                        case "待收货":
                            holder.getView(R.id.tv_submit_type1).setVisibility(View.VISIBLE);
                            holder.getView(R.id.tv_submit_type2).setVisibility(View.GONE);
                            holder.getView(R.id.tv_submit_type3).setVisibility(View.GONE);
                            holder.setText(R.id.tv_submit_type2, "重新发布");
                            holder.setText(R.id.tv_submit_type1, "查看物流");
                            holder.getView(R.id.tv_submit_type1).setBackground(getResources().getDrawable(R
                                    .drawable.ba_bg_line));
                            // Only the first button is visible in this branch; the second still
                            // receives text, colour and a listener while hidden.
                            TextView tv = holder.getView(R.id.tv_submit_type1);
                            tv.setTextColor(getResources().getColor(R.color.color_ba));
                            TextView tv5 = holder.getView(R.id.tv_submit_type2);
                            tv5.setTextColor(getResources().getColor(R.color.color_ba));
                            holder.getView(R.id.tv_submit_type2).setBackground(getResources().getDrawable(R
                                    .drawable.ba_bg_line));
                            holder.setText(R.id.tv_state, "待收货");
                            // Passes the record's courier code and tracking number to
                            // LogisticsActivity as the extras code and num.
                            tv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(getActivity(), LogisticsActivity.class);
                                    intent.putExtra("code", bean.getExp_sub());
                                    intent.putExtra("num", bean.getExp_number());
                                    startActivity(intent);
                                }
                            });
                            tv5.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showDeleteDialog("是否确认取消退款订单？", "取消", bean.getId());
                                }
                            });
                            break;
                        case "待退款":
                            // All three buttons are hidden and no listeners are attached, so these
                            // rows respond only to the whole-item click.
                            holder.getView(R.id.tv_submit_type1).setVisibility(View.GONE);
                            holder.getView(R.id.tv_submit_type2).setVisibility(View.GONE);
                            holder.getView(R.id.tv_submit_type3).setVisibility(View.GONE);
                            holder.setText(R.id.tv_submit_type2, "上架");
                            holder.setText(R.id.tv_submit_type1, "编辑修改");
                            holder.setText(R.id.tv_submit_type1, "删除");
                            holder.getView(R.id.tv_submit_type1).setBackground(getResources().getDrawable(R
                                    .drawable.ba_bg_line));
                            TextView tv6 = holder.getView(R.id.tv_submit_type1);
                            tv6.setTextColor(getResources().getColor(R.color.color_ba));
                            TextView tv7 = holder.getView(R.id.tv_submit_type2);
                            tv7.setTextColor(getResources().getColor(R.color.color_ba));
                            holder.getView(R.id.tv_submit_type2).setBackground(getResources().getDrawable(R
                                    .drawable.ba_bg_line));
                            TextView tv8 = holder.getView(R.id.tv_submit_type3);
                            tv8.setTextColor(getResources().getColor(R.color.color_ba));
                            holder.getView(R.id.tv_submit_type3).setBackground(getResources().getDrawable(R
                                    .drawable.ba_bg_line));
                            holder.setText(R.id.tv_state, "待退款");
                            break;
                        case "已处理":
                            holder.getView(R.id.tv_submit_type1).setVisibility(View.VISIBLE);
                            holder.getView(R.id.tv_submit_type2).setVisibility(View.GONE);
                            holder.getView(R.id.tv_submit_type3).setVisibility(View.GONE);
                            holder.setText(R.id.tv_submit_type2, "编辑修改");
                            holder.setText(R.id.tv_submit_type1, "删除");
                            holder.getView(R.id.tv_submit_type1).setBackground(getResources().getDrawable(R
                                    .drawable.ba_bg_line));
                            TextView tv9 = holder.getView(R.id.tv_submit_type1);
                            tv9.setTextColor(getResources().getColor(R.color.color_ba));
                            TextView tv10 = holder.getView(R.id.tv_submit_type2);
                            tv10.setTextColor(getResources().getColor(R.color.color_ba));
                            holder.getView(R.id.tv_submit_type2).setBackground(getResources().getDrawable(R
                                    .drawable.ba_bg_line));
                            // Only this branch changes tv_tip.
                            holder.getView(R.id.tv_tip).setVisibility(View.VISIBLE);
                            holder.setText(R.id.tv_state, "已处理");
                            tv9.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showDeleteDialog("是否确认删除订单？", "删除", bean.getId());
                                }
                            });
                            break;
                    }
                    // These values come from the order nested in each record, so every record must
                    // carry a non-null order object.
                    holder.setText(R.id.tv_time, "订单编号：" + bean.getOrder().getOrder_sn());
                    holder.setText(R.id.tv_order_gold, bean.getOrder().getGoods_price());
                    holder.setText(R.id.tv_order_title, bean.getOrder().getGoods_desc());
                    ImageView ivImg = holder.getView(R.id.iv_order_img);
                    ImageUtil.setImage(getContext(), bean.getOrder().getGoods_cover(), ivImg, R.mipmap.img_zhanweitu);
                }
            };
        } else {
            // On a repeat call the adapter already wraps data, so it is only told to redraw.
            commonAdapter.notifyDataSetChanged();
        }
        commonAdapter.setEmptyLayoutId(R.layout.empty_order);
        commonAdapter.notifyDataSetChangedByMultiItemTypeAdapter();
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(getActivity(), AfterOrderDeailActivity.class);
                // position indexes data directly, the same list the adapter displays, and the
                // record id goes to the detail screen as orderId.
                intent.putExtra("orderId", data.get(position).getId());
                startActivity(intent);
            }
        });
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.setAdapter(commonAdapter);
        // Example: the first automatic refresh sets page to 1; two load-more gestures then request
        // pages 2 and 3, and their rows are appended after page 1.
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
        // Keeps the list scrollable and touchable while a refresh is running.
        srl.setDisableContentWhenRefresh(false);
        // Starts the first load: autoRefresh fires onRefresh above, which sets page to 1 and calls
        // requestData.
        srl.autoRefresh();
    }

    /**
     * Handles events posted with the tag "refresh"; true reloads from page 1 through the same
     * onRefresh path, false is ignored. srl is null before binding and after unbind, so the check
     * avoids touching it then.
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
     * Inside this method type is the action label parameter, which hides the status field of the
     * same name; orderId is the record id passed on to the request.
     */
    private void showDeleteDialog(String content, String type, int orderId) {
        DialogUtil.showTwoBtnDialog(getActivity(), true, "温馨提示",
                getResources().getColor(R.color.color_33), content,
                getResources().getColor(R.color.color_33), "取消", getResources().getColor(R.color.color_cc),
                "确定", getResources().getColor(R.color.color_fe), new DialogUtil.DialogClickLisenter() {
                    // Cancelling or dismissing the dialog takes no action.
                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void confirm() {
                        // Only cancel and delete trigger a request; the other actions do nothing here
                        if (TextUtils.equals(type, "取消")) {
                            cancelOrder(orderId);
                        } else if (TextUtils.equals(type, "评价订单")) {
                        } else if (TextUtils.equals(type, "申请售后")) {
                        } else if (TextUtils.equals(type, "立即付款")) {
                        } else if (TextUtils.equals(type, "确认收货")) {
                        } else if (TextUtils.equals(type, "删除")) {
                            deleteOrder(orderId);
                        }
                    }

                    @Override
                    public void onDismiss() {

                    }
                });

    }

    /**
     * Posts an after-sale cancel request for the given record id with the stored token. On code
     * 200 it reloads the list from page 1.
     */
    private void cancelOrder(int order) {
        showProgressDialog();
        // as(RxLife.asOnMain(this)) delivers the response on the main thread and ties the
        // subscription to this fragment's lifecycle.
        RxHttp.postForm("/api/market/my/buy/aftersale/cancel")
                .add("token", PreferenceManager.getInstance().spLoadString("token"))
                .add("id", order)
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // The progress dialog is closed first so it goes away on both the success
                        // and the error-code branch.
                        dismissProgressDialog();
                        Gson gson = new Gson();
                        // Only the shared code and message fields are needed here, so the reply is
                        // read as BaseBean.
                        BaseBean bean = gson.fromJson(s, BaseBean.class);
                        if (bean.getCode() == 200) {
                            showSuccessToast(bean.getMessage());
                            // Setting page to 1 makes requestData clear data before adding the
                            // fresh first page, so the cancelled record's new state replaces the
                            // old rows.
                            page = 1;
                            requestData();
                        } else {
                            showErrorToast(bean.getMessage());
                        }
                    }
                }, new OnError() {
                    // A failed request closes the progress dialog and shows a fixed failure
                    // message instead of a server message.
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        dismissProgressDialog();
                        showErrorToast("请求失败");
                    }
                });
    }

    /**
     * Same flow as cancelOrder against the delete endpoint. On code 200 it reloads the list from
     * page 1.
     */
    private void deleteOrder(int order) {
        showProgressDialog();
        // Sends the same token and id form fields as cancelOrder; only the path differs.
        RxHttp.postForm("/api/market/my/buy/order/delete")
                .add("token", PreferenceManager.getInstance().spLoadString("token"))
                .add("id", order)
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        Gson gson = new Gson();
                        BaseBean bean = gson.fromJson(s, BaseBean.class);
                        // On any code other than 200 the server's message is shown and the list is
                        // left as it is.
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

    /**
     * Loads one page of records for the current status and page. It closes the refresh and
     * load-more indicators before the request is sent, so they stop without waiting for the
     * response; the progress dialog covers the wait instead.
     */
    private void requestData() {
        srl.finishRefresh();
        srl.finishLoadMore();
        // Example: title "待收货" sets type to 2, which is sent as status 2; a title outside these
        // cases keeps the type read from the arguments.
        switch (title) {
            case "待确认":
                type = 0;
                break;
            case "待退货":
                type = 1;
                break;
            case "待收货":
                type = 2;
                break;
            case "待退款":
                type = 3;
                break;
            case "已处理":
                type = 4;
                break;
        }
        showProgressDialog();
        // Each call sends the saved token, the status derived above and the current page; the list
        // endpoint uses the mall path while cancel and delete use the market path.
        RxHttp.postForm("/api/mall/my/buy/aftersale/list")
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
                        // The reply is parsed twice: first as BaseBean to read code and message,
                        // then, only on code 200, as AfterListOrderBean, whose getData().getData()
                        // holds the rows of this page.
                        BaseBean bean = gson.fromJson(s, BaseBean.class);
                        if (bean.getCode() == 200) {
                            AfterListOrderBean autoGoodListBean = gson.fromJson(s, AfterListOrderBean.class);
                            // Page 1 replaces all rows and later pages append; an empty later page
                            // leaves data unchanged, so repeated load-more calls keep raising page
                            // without adding rows.
                            if (page == 1) {
                                data.clear();
                                data.addAll(autoGoodListBean.getData().getData());
                            } else {
                                data.addAll(autoGoodListBean.getData().getData());
                            }
                            // One full redraw covers both the replace and the append case.
                            commonAdapter.notifyDataSetChanged();
                        } else {
                            showErrorToast(bean.getMessage());
                        }
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        // Request failures close the progress dialog and show a fixed message;
                        // data keeps the rows it already had.
                        dismissProgressDialog();
                        showErrorToast("请求失败");
                    }
                });
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_order_list;
    }

    @Override
    public void onDestroy() {
        if (aliPayUtil != null) {
            aliPayUtil.onDestroy();
        }
        // The super call runs after the payment helper is released and before the local references
        // are dropped.
        super.onDestroy();
        // With the adapter dropped, a later initData on this instance builds a new one over the
        // data list that is still held.
        if (commonAdapter != null) {
            commonAdapter = null;
        }
        if (showOrderPasswordDialog != null) {
            showOrderPasswordDialog = null;
        }
    }
}
