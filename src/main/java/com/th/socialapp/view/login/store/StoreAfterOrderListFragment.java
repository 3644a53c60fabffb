/*
 * Shows one tab of after-sale orders in a paged pull-to-refresh list, with the tab chosen by the
 * title argument. initData builds the row adapter and the refresh listeners, then starts an
 * automatic refresh. Each refresh or load-more goes through requestData, which maps the title to a
 * status code and merges the server page into the data list the adapter displays. Row buttons
 * depend on the tab and lead to a confirm dialog, a shipping screen or a logistics screen.
 * Confirmed cancel or delete calls post to the server and reload from page 1 on success, and an
 * event-bus message tagged refresh starts the same reload from outside.
 */
package com.th.socialapp.view.login.store;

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

/**
 * 售后订单列表
 */

public class StoreAfterOrderListFragment extends BaseFragment {

    private Dialog showOrderPasswordDialog;
    private int pay_type;
    private String value = "请选择付款方式";
    private String orderSn;
    private String user_price;
    private String phone;
    private AliPayUtil aliPayUtil;
    private int orderId;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_order_list;
    }
    /**
     * Assigned by the generated view binder from R.id.rv_list and set back to null on unbind; srl
     * below is handled the same way.
     */
    @Bind(R.id.rv_list)
    RecyclerView rvList;
    @Bind(R.id.srl)
    SmartRefreshLayout srl;
    /**
     * Row list handed to the adapter; requestData replaces its contents for page 1 and appends for
     * later pages, then notifies the adapter.
     */
    private List<AfterListOrderBean.DataBeanX.DataBean> data;
    private CommonAdapter<AfterListOrderBean.DataBeanX.DataBean> commonAdapter;
    /**
     * Status sent to the server; the value read from the arguments is overwritten in requestData
     * from the title, with values 0 to 4.
     */
    private int type;
    private String title;
    /**
     * Current page, starting at 1: refresh sets it to 1, load-more increments it, and a failed
     * request above page 1 steps it back.
     */
    private int page;

    @Override
    protected void initData() {
        // A missing arguments bundle throws here; the exception is only logged and title stays
        // null.
        try {
            title = getArguments().getString("title");
            type = getArguments().getInt("type");
        } catch (NullPointerException e) {
            HttpLoggingInterceptor.Logger.DEFAULT.log(e.getMessage());
        }
        // Both null checks let initData run again without dropping loaded rows or rebuilding the
        // adapter; on a rerun the existing adapter is only notified.
        if (data == null) {
            data = new ArrayList<>();
        }
        if (commonAdapter == null) {
            // Rows are inflated from list_my_order over the data list; convert reads the title
            // field for every bound row, so title must be set before the first bind.
            commonAdapter = new CommonAdapter<AfterListOrderBean.DataBeanX.DataBean>(this.getContext(), R.layout.list_my_order, data) {
                @Override
                protected void convert(ViewHolder holder, final AfterListOrderBean.DataBeanX.DataBean bean, int position) {
                    // Every tab branch sets the visibility of all three buttons, because row views
                    // are reused between rows; listeners are created per bind so each click uses
                    // the bean of the row it is bound to.
                    switch (title) {
                        // Pending confirmation: the delete and cancel-refund buttons both go
                        // through the confirm dialog with the after-sale id.
                        case "待确认":
                            holder.getView(R.id.tv_submit_type1).setVisibility(View.VISIBLE);
                            holder.getView(R.id.tv_submit_type2).setVisibility(View.VISIBLE);
                            holder.setText(R.id.tv_submit_type2, "取消退款");
                            holder.setText(R.id.tv_submit_type1, "删除");
                            holder.getView(R.id.tv_submit_type1).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            TextView tv1 = (TextView) holder.getView(R.id.tv_submit_type1);
                            tv1.setTextColor(getResources().getColor(R.color.color_ba));
                            TextView tv2 = (TextView) holder.getView(R.id.tv_submit_type2);
                            tv2.setTextColor(getResources().getColor(R.color.color_ba));
                            holder.getView(R.id.tv_submit_type2).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            holder.getView(R.id.tv_submit_type3).setVisibility(View.GONE);
                            holder.setText(R.id.tv_state, bean.getStatusDup());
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
                        // Awaiting return: the ship-goods button opens the sending screen, and the
                        // cancel-transaction button goes through the confirm dialog.
                        case "待退货":
                            holder.getView(R.id.tv_submit_type1).setVisibility(View.VISIBLE);
                            holder.getView(R.id.tv_submit_type2).setVisibility(View.VISIBLE);
                            holder.getView(R.id.tv_submit_type3).setVisibility(View.GONE);
                            holder.setText(R.id.tv_submit_type2, "取消交易");
                            holder.setText(R.id.tv_submit_type1, "去发货");
                            holder.getView(R.id.tv_submit_type1).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            TextView tv6 = (TextView) holder.getView(R.id.tv_submit_type1);
                            tv6.setTextColor(getResources().getColor(R.color.color_ba));
                            TextView tv7 = (TextView) holder.getView(R.id.tv_submit_type2);
                            tv7.setTextColor(getResources().getColor(R.color.color_ba));
                            holder.getView(R.id.tv_submit_type2).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            holder.setText(R.id.tv_state, bean.getStatusDup());

                            tv6.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getActivity(), SendGoodsActivity.class);
                                    // The sending screen gets both the after-sale record id and
                                    // the id of its nested order.
                                    intent.putExtra("gid",bean.getId());
                                    intent.putExtra("orderId",bean.getOrder().getId());

                                    startActivity(intent);

                                }
                            });
                            tv7.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Cancels this after-sale record through the confirm dialog.
                                    showDeleteDialog("是否确认取消交易？", "取消", bean.getId());
                                }
                            });
                            break;
                        // Awaiting receipt: only the logistics button is visible; the second
                        // button gets text and a listener but stays hidden.
                        case "待收货":
                            holder.getView(R.id.tv_submit_type1).setVisibility(View.VISIBLE);
                            holder.getView(R.id.tv_submit_type2).setVisibility(View.GONE);
                            holder.getView(R.id.tv_submit_type3).setVisibility(View.GONE);
                            holder.setText(R.id.tv_submit_type2, "重新发布");
                            holder.setText(R.id.tv_submit_type1, "查看物流");
                            holder.getView(R.id.tv_submit_type1).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            TextView tv4 = (TextView) holder.getView(R.id.tv_submit_type1);
                            tv4.setTextColor(getResources().getColor(R.color.color_ba));
                            TextView tv5 = (TextView) holder.getView(R.id.tv_submit_type2);
                            tv5.setTextColor(getResources().getColor(R.color.color_ba));
                            holder.getView(R.id.tv_submit_type2).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            holder.setText(R.id.tv_state, bean.getStatusDup());

                            tv4.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(getActivity(), LogisticsActivity.class);
                                    // The record's exp_sub and exp_number values are passed on as
                                    // the code and num extras.
                                    intent.putExtra("code",bean.getExp_sub());
                                    intent.putExtra("num",bean.getExp_number());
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

                        // Awaiting refund: all three buttons are hidden and no click listeners are
                        // set, so the row shows only its state and order details.
                        case "待退款":
                            holder.getView(R.id.tv_submit_type1).setVisibility(View.GONE);
                            holder.getView(R.id.tv_submit_type2).setVisibility(View.GONE);
                            holder.getView(R.id.tv_submit_type3).setVisibility(View.GONE);
                            holder.setText(R.id.tv_submit_type2, "上架");
                            holder.setText(R.id.tv_submit_type1, "编辑修改");
                            holder.setText(R.id.tv_submit_type1, "删除");

                            holder.getView(R.id.tv_submit_type1).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            TextView tv11 = (TextView) holder.getView(R.id.tv_submit_type1);
                            tv11.setTextColor(getResources().getColor(R.color.color_ba));
                            TextView tv22 = (TextView) holder.getView(R.id.tv_submit_type2);
                            tv22.setTextColor(getResources().getColor(R.color.color_ba));
                            holder.getView(R.id.tv_submit_type2).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            TextView tv3 = (TextView) holder.getView(R.id.tv_submit_type3);
                            tv3.setTextColor(getResources().getColor(R.color.color_ba));
                            holder.getView(R.id.tv_submit_type3).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            holder.setText(R.id.tv_state, bean.getStatusDup());
                            break;

                        // Processed: only the delete button is shown, and the tv_tip view is made
                        // visible.
                        case "已处理":
                            holder.getView(R.id.tv_submit_type1).setVisibility(View.VISIBLE);
                            holder.getView(R.id.tv_submit_type2).setVisibility(View.GONE);
                            holder.getView(R.id.tv_submit_type3).setVisibility(View.GONE);
                            holder.setText(R.id.tv_submit_type2, "编辑修改");
                            holder.setText(R.id.tv_submit_type1, "删除");

                            holder.getView(R.id.tv_submit_type1).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            TextView tv111 = (TextView) holder.getView(R.id.tv_submit_type1);
                            tv111.setTextColor(getResources().getColor(R.color.color_ba));
                            TextView tv222 = (TextView) holder.getView(R.id.tv_submit_type2);
                            tv222.setTextColor(getResources().getColor(R.color.color_ba));
                            holder.getView(R.id.tv_submit_type2).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            holder.getView(R.id.tv_tip).setVisibility(View.VISIBLE);
                            tv111.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showDeleteDialog("是否确认删除订单？", "删除", bean.getId());
                                }
                            });
                            holder.setText(R.id.tv_state, bean.getStatusDup());
                            break;
                    }

                    // Common to every tab: order number, price, description and cover come from
                    // the nested order, with img_zhanweitu passed as the placeholder image.
                    holder.setText(R.id.tv_time, "订单编号：" + bean.getOrder().getOrder_sn());
                    holder.setText(R.id.tv_order_gold, bean.getOrder().getGoods_price());
                    holder.setText(R.id.tv_order_title, bean.getOrder().getGoods_desc());
                    ImageView ivImg = (ImageView) holder.getView(R.id.iv_order_img);
                    ImageUtil.setImage(getContext(), bean.getOrder().getGoods_cover(), ivImg, R.mipmap.img_zhanweitu);
                }
            };

        } else {
            commonAdapter.notifyDataSetChanged();
        }
        // Gives the adapter the layout it uses when the list has no rows, before the list is
        // attached.
        commonAdapter.setEmptyLayoutId(R.layout.empty_order);
        commonAdapter.notifyDataSetChangedByMultiItemTypeAdapter();
        // Tapping a row opens its detail screen with the after-sale id; position indexes data
        // directly, so rows must appear in data order.
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(getActivity(), AfterOrderDeailActivity.class);
                intent.putExtra("orderId", data.get(position).getId());
                startActivity(intent);
            }
        });
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.setAdapter(commonAdapter);
        // Load-more advances the page and refresh resets it to 1; both then fetch through
        // requestData, which replaces or appends rows depending on the page.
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
        // Keeps the list touchable during a refresh; autoRefresh then fires onRefresh, so the
        // first page-1 load starts here.
        srl.setDisableContentWhenRefresh(false);
        srl.autoRefresh();
    }
    // 删除
    private void showDeleteDialog(String content, final String type, final int orderId) {
        // On confirm, the type argument, not the field of the same name, picks the action: 取消
        // calls cancelOrder, 删除 calls deleteOrder, and the other labels do nothing. Cancel and
        // dismiss do nothing either, and orderId here is the argument, not the field.
        DialogUtil.showTwoBtnDialog(getActivity(), true, "温馨提示", getResources().getColor(R.color.color_33), content, getResources().getColor(R.color.color_33), "取消", getResources().getColor(R.color.color_cc), "确定", getResources().getColor(R.color.color_fe), new DialogUtil.DialogClickLisenter() {
            @Override
            public void cancel() {

            }

            @Override
            public void confirm() {
                if (TextUtils.equals(type, "取消")) {
                    cancelOrder(orderId);
                } else if (TextUtils.equals(type, "评价订单")) {

                } else if (TextUtils.equals(type, "申请售后")) {

                } else if (TextUtils.equals(type, "立即付款")) {

                } else if (TextUtils.equals(type, "确认收货")) {

                } else if (TextUtils.equals(type, "删除")) {
                    deleteOrder( orderId);
                }
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    private void cancelOrder(int order){
        // Posts the saved token and the after-sale id to the cancel endpoint; a 200 code shows the
        // server message and reloads page 1, and any other code shows the server message as an
        // error.
        showProgressDialog();
        RxHttp.postForm("/api/market/my/buy/aftersale/cancel")
                .add("token", PreferenceManager.getInstance().spLoadString("token"))
                .add("id", order)
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // The progress dialog is closed before the body is parsed, on both the
                        // success and the error path.
                        dismissProgressDialog();
                        Gson gson = new Gson();
                        // The body is first parsed as BaseBean only to read its code and message.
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
                        showErrorToast("网络异常，请稍后重试");
                    }
                });
    }

    /**
     * Same flow as cancelOrder, but it posts the id to the order delete endpoint.
     */
    private void deleteOrder(int order){
        showProgressDialog();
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
                        showErrorToast("网络异常，请稍后重试");
                    }
                });
    }


    private void requestData() {
        // Both refresh indicators end at once; while the request runs, the progress dialog shows
        // the loading state instead of the header or footer.
        srl.finishRefresh();
        srl.finishLoadMore();
        // Maps the tab title to the status sent to the server: for example, 待收货 gives 2. A title
        // outside these five cases keeps the previous type.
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
        RxHttp.postForm("/api/mall/my/sale/aftersale/list")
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
                            // On a 200 code the same body is parsed again as the full list type to
                            // reach the nested page of rows.
                            AfterListOrderBean autoGoodListBean = gson.fromJson(s, AfterListOrderBean.class);
                            // Page 1 replaces the rows and later pages append to them: for
                            // example, a refresh returning 10 rows followed by one load-more
                            // returning 10 leaves 20 rows.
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
                        // Rolls back a failed load-more so the next one asks for the same page:
                        // failing on page 3 leaves page 2, and the next load-more retries page 3.
                        // Page 1 is never decremented.
                        if (page > 1) {
                            page--;
                        }
                        showErrorToast("网络异常，请稍后重试");
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Releases the pay helper if one is set; the adapter and dialog references are dropped
        // after the superclass teardown.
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
     * 订单列表刷新
     */
    @Subscriber(tag = "refresh")
    public void addressRefresh(boolean isRefresh) {
        // The srl check skips the refresh when the view is not bound, such as after unbind;
        // otherwise autoRefresh runs the normal page-1 load.
        if (isRefresh&&srl!=null) {
            srl.autoRefresh();
        }
    }
}
