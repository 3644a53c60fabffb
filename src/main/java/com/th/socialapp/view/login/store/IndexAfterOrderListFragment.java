/*
 * Shows one tab of a seller's after-sale list. The title argument picks both the status code sent
 * to /api/market/my/sale/aftersale/list and the action buttons each row gets. initData builds the
 * adapter over the shared data list and wires the SmartRefreshLayout, whose autoRefresh starts the
 * first load. Refresh resets page to 1 and load-more increments it before requestData runs. Row
 * buttons open logistics or shipping screens, or a confirm dialog; confirming cancel or delete
 * posts to the server and, on code 200, reloads from page 1. An event tagged "refresh" also
 * restarts loading.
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

public class IndexAfterOrderListFragment extends BaseFragment {
    @Bind(R.id.rv_list)
    RecyclerView rvList;
    @Bind(R.id.srl)
    SmartRefreshLayout srl;
    private int pay_type;
    private String user_price;
    /**
     * Backing list for the adapter. requestData replaces its contents on page 1 and appends to it
     * on later pages, and the item click listener reads record ids from it by position.
     */
    private List<AfterListOrderBean.DataBeanX.DataBean> data;
    private CommonAdapter<AfterListOrderBean.DataBeanX.DataBean> commonAdapter;
    /**
     * page is the 1-based page number sent to the server. type is the status code; it is read from
     * the arguments but recomputed from title in requestData before every request.
     */
    private int page,type;
    /**
     * title selects both the row branch in convert and the status code in requestData. A title
     * that matches none of the five case labels gets only the shared row fields and keeps the
     * previous status code.
     */
    private String title,phone,orderSn,typePay = "请选择付款方式";
    private int orderId;
    private Dialog showOrderPasswordDialog;
    private AliPayUtil aliPayUtil;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_order_list;
    }

    @Override
    protected void initData() {
        // If there is no arguments bundle, this throws and the exception is only logged, so title
        // stays null and type stays 0.
        try {
            title = getArguments().getString("title");
            type = getArguments().getInt("type");
        }catch (NullPointerException e){
            HttpLoggingInterceptor.Logger.DEFAULT.log(e.getMessage());
        }
        // The list and adapter are kept across calls, so a second initData reuses them instead of
        // rebuilding them; the else branch only notifies the existing adapter.
        if (data == null) {
            data = new ArrayList<>();
        }
        if (commonAdapter == null) {
            commonAdapter = new CommonAdapter<AfterListOrderBean.DataBeanX.DataBean>(getContext(), R.layout.list_my_order, data) {
                @Override
                protected void convert(ViewHolder holder, final AfterListOrderBean.DataBeanX.DataBean bean, int position) {
                    switch (title){
                        // Pending confirmation. Button 1 deletes and button 2 cancels the refund,
                        // and both go through the confirm dialog with this row's after-sale record
                        // id.
                        case "待确认":
                            holder.getView(R.id.tv_submit_type1).setVisibility(View.VISIBLE);
                            holder.getView(R.id.tv_submit_type2).setVisibility(View.VISIBLE);
                            holder.setText(R.id.tv_submit_type2,"取消退款");
                            holder.setText(R.id.tv_submit_type1,"删除");
                            holder.getView(R.id.tv_submit_type1).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            TextView tv1 = (TextView) holder.getView(R.id.tv_submit_type1);
                            tv1.setTextColor(getResources().getColor(R.color.color_ba));
                            TextView tv2 = (TextView) holder.getView(R.id.tv_submit_type2);
                            tv2.setTextColor(getResources().getColor(R.color.color_ba));
                            holder.getView(R.id.tv_submit_type2).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            holder.getView(R.id.tv_submit_type3).setVisibility(View.GONE);
                            holder.setText(R.id.tv_state,bean.getStatusDup());
                            tv1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showDeleteDialog("是否确认删除订单？","删除",bean.getId());
                                }
                            });
                            tv2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showDeleteDialog("是否确认取消退款订单？","取消",bean.getId());
                                }
                            });
                            break;
                        // Awaiting receipt. Only button 1 is visible, and it opens
                        // LogisticsActivity with the carrier code under "code" and the tracking
                        // number under "num".
                        case "待收货":
                            holder.getView(R.id.tv_submit_type1).setVisibility(View.VISIBLE);
                            holder.getView(R.id.tv_submit_type2).setVisibility(View.GONE);
                            holder.getView(R.id.tv_submit_type3).setVisibility(View.GONE);
                            holder.setText(R.id.tv_submit_type2,"重新发布");
                            holder.setText(R.id.tv_submit_type1,"查看物流");
                            holder.getView(R.id.tv_submit_type1).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            TextView tvLogistics = (TextView) holder.getView(R.id.tv_submit_type1);
                            tvLogistics.setTextColor(getResources().getColor(R.color.color_ba));
                            tvLogistics.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(getActivity(), LogisticsActivity.class);
                                    intent.putExtra("code",bean.getExp_sub());
                                    intent.putExtra("num",bean.getExp_number());
                                    startActivity(intent);
                                }
                            });
                            TextView tvRepublish = (TextView) holder.getView(R.id.tv_submit_type2);
                            tvRepublish.setTextColor(getResources().getColor(R.color.color_ba));
                            holder.getView(R.id.tv_submit_type2).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            holder.setText(R.id.tv_state,bean.getStatusDup());
                            tvRepublish.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showDeleteDialog("是否确认取消退款订单？","取消",bean.getId());
                                }
                            });
                            break;
                        // Awaiting refund. All three buttons are hidden, so the texts and colours
                        // set here are not seen, and no click listeners are attached in this
                        // branch.
                        case "待退款":
                            holder.getView(R.id.tv_submit_type1).setVisibility(View.GONE);
                            holder.getView(R.id.tv_submit_type2).setVisibility(View.GONE);
                            holder.getView(R.id.tv_submit_type3).setVisibility(View.GONE);
                            holder.setText(R.id.tv_submit_type2,"上架");
                            holder.setText(R.id.tv_submit_type1,"编辑修改");
                            holder.setText(R.id.tv_submit_type1,"删除");
                            holder.getView(R.id.tv_submit_type1).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            TextView tv1Type = (TextView) holder.getView(R.id.tv_submit_type1);
                            tv1Type.setTextColor(getResources().getColor(R.color.color_ba));
                            TextView tv3Type = (TextView) holder.getView(R.id.tv_submit_type2);
                            tv3Type.setTextColor(getResources().getColor(R.color.color_ba));
                            holder.getView(R.id.tv_submit_type2).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            TextView tv4Type = (TextView) holder.getView(R.id.tv_submit_type3);
                            tv4Type.setTextColor(getResources().getColor(R.color.color_ba));
                            holder.getView(R.id.tv_submit_type3).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            holder.setText(R.id.tv_state,bean.getStatusDup());
                            break;
                        // Awaiting return. Button 1 opens SendGoodsActivity with the after-sale
                        // record id as "gid" and the nested order's id as "orderId"; button 2 asks
                        // to cancel through the confirm dialog.
                        case "待退货":
                            holder.getView(R.id.tv_submit_type1).setVisibility(View.VISIBLE);
                            holder.getView(R.id.tv_submit_type2).setVisibility(View.VISIBLE);
                            holder.getView(R.id.tv_submit_type3).setVisibility(View.GONE);
                            holder.setText(R.id.tv_submit_type2,"取消交易");
                            holder.setText(R.id.tv_submit_type1,"去发货");
                            holder.getView(R.id.tv_submit_type1).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            TextView tvType1 = (TextView) holder.getView(R.id.tv_submit_type1);
                            tvType1.setTextColor(getResources().getColor(R.color.color_ba));
                            TextView tvType2 = (TextView) holder.getView(R.id.tv_submit_type2);
                            tvType2.setTextColor(getResources().getColor(R.color.color_ba));
                            holder.getView(R.id.tv_submit_type2).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            holder.setText(R.id.tv_state,bean.getStatusDup());
                            tvType1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent1 = new Intent(getActivity(), SendGoodsActivity.class);
                                    intent1.putExtra("gid",bean.getId());
                                    intent1.putExtra("orderId",bean.getOrder().getId());
                                    startActivity(intent1);
                                }
                            });
                            tvType2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showDeleteDialog("是否确认取消退款订单？","取消",bean.getId());
                                }
                            });
                            break;
                        // Processed. Only button 1 and the tv_tip view are shown, and no click
                        // listeners are attached in this branch.
                        case "已处理":
                            holder.getView(R.id.tv_submit_type1).setVisibility(View.VISIBLE);
                            holder.getView(R.id.tv_submit_type2).setVisibility(View.GONE);
                            holder.getView(R.id.tv_submit_type3).setVisibility(View.GONE);
                            holder.setText(R.id.tv_submit_type2,"编辑修改");
                            holder.setText(R.id.tv_submit_type1,"删除");
                            holder.getView(R.id.tv_submit_type1).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            TextView btnType1 = (TextView) holder.getView(R.id.tv_submit_type1);
                            btnType1.setTextColor(getResources().getColor(R.color.color_ba));
                            TextView btnType2 = (TextView) holder.getView(R.id.tv_submit_type2);
                            btnType2.setTextColor(getResources().getColor(R.color.color_ba));
                            holder.getView(R.id.tv_submit_type2).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            holder.getView(R.id.tv_tip).setVisibility(View.VISIBLE);
                            holder.setText(R.id.tv_state,bean.getStatusDup());
                            break;
                    }
                    // Applied to every row regardless of title. bean.getOrder() supplies the order
                    // fields, and img_zhanweitu is passed to ImageUtil as the placeholder resource
                    // for the cover.
                    holder.setText(R.id.tv_time,"订单编号：" + bean.getOrder().getOrder_sn());
                    holder.setText(R.id.tv_order_gold,bean.getOrder().getGoods_price());
                    holder.setText(R.id.tv_order_title,bean.getOrder().getGoods_desc());
                    ImageView ivImg = (ImageView) holder.getView(R.id.iv_order_img);
                    ImageUtil.setImage(getContext(),bean.getOrder().getGoods_cover(),ivImg, R.mipmap.img_zhanweitu);
                }
            };
        }else {
            commonAdapter.notifyDataSetChanged();
        }

        commonAdapter.setEmptyLayoutId(R.layout.empty_order);
        commonAdapter.notifyDataSetChangedByMultiItemTypeAdapter();
        // Passes the after-sale record's own id, not the nested order id, under the extra key
        // "orderId".
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(getActivity(), AfterOrderDeailActivity.class);
                intent.putExtra("orderId",data.get(position).getId());
                startActivity(intent);
            }
        });
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.setAdapter(commonAdapter);
        // Refresh and load-more both end in requestData; the only difference between them is the
        // page value set first.
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Moves to the next page. If that request fails, the error handler steps page
                // back: a failed load of page 3 leaves page at 2, so the next load-more asks for
                // page 3 again.
                page++;
                requestData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                requestData();
            }
        });
        // Lets the list stay scrollable and clickable while a refresh is running.
        srl.setDisableContentWhenRefresh(false);
        // Triggers onRefresh, so the first load always starts at page 1 with the status code
        // derived from title.
        srl.autoRefresh();
    }

    /**
     *  弹出确认对话框，确定后按 type 执行对应操作
     */
    private void showDeleteDialog(String content,final String type,final int orderId) {
        // The type string decides what confirm does: "取消" calls cancelOrder and "删除" calls
        // deleteOrder. The other listed types, as well as cancel and dismiss, take no action.
        DialogUtil.showTwoBtnDialog(getActivity(), true, "温馨提示",
                getResources().getColor(R.color.color_33), content
                , getResources().getColor(R.color.color_33), "取消",
                getResources().getColor(R.color.color_cc), "确定",
                getResources().getColor(R.color.color_fe), new DialogUtil.DialogClickLisenter() {
                    @Override
                    public void cancel() {
                    }
                    @Override
                    public void confirm() {
                        if (TextUtils.equals(type,"取消")){ // 取消订单
                            cancelOrder(orderId);
                        }else if (TextUtils.equals(type,"评价订单")){// 评价订单
                        }else if (TextUtils.equals(type,"申请售后")){// 申请售后
                        }else if (TextUtils.equals(type,"立即付款")){ // 立即付款
                        }else if (TextUtils.equals(type,"确认收货")){ // 确认收货
                        } else if (TextUtils.equals(type,"删除")){
                            deleteOrder(orderId);
                        }
                    }

                    @Override
                    public void onDismiss() {
                    }
                });
    }

    /**
     * Cancels the after-sale request with the given record id. On code 200 the list is reloaded
     * from page 1.
     */
    private void cancelOrder(int order){
        // The progress dialog opened here is closed in both the success callback and the error
        // callback.
        showProgressDialog();
        // RxLife.asOnMain delivers the callbacks on the main thread and ties the subscription to
        // this fragment's lifecycle, so the UI calls inside them run on the main thread.
        RxHttp.postForm("/api/market/my/buy/aftersale/cancel")
                .add("token", PreferenceManager.getInstance().spLoadString("token"))
                .add("id",order)
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        Gson gson = new Gson();
                        // The body is parsed as BaseBean only to read code and message. Any code
                        // other than 200 shows the server's message and leaves the list unchanged.
                        BaseBean base = gson.fromJson(s, BaseBean.class);
                        if (base.getCode() == 200) { // 获取成功
                            showSuccessToast(base.getMessage());
                            page = 1;
                            requestData();
                        }else {
                            showErrorToast(base.getMessage());
                        }

                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        dismissProgressDialog();
                        showErrorToast("网络请求失败");
                    }
                });

    }

    /**
     * Deletes using the after-sale record id passed in from the row. On code 200 the list is
     * reloaded from page 1.
     */
    private void deleteOrder(int order){
        showProgressDialog();
        // Uses the same form fields and response handling as cancelOrder, but posts to the order
        // delete endpoint with the id taken from the row.
        RxHttp.postForm("/api/market/my/buy/order/delete")
                .add("token", PreferenceManager.getInstance().spLoadString("token"))
                .add("id",order)
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        Gson gson = new Gson();
                        BaseBean base = gson.fromJson(s, BaseBean.class);
                        if (base.getCode() == 200) { // 获取成功
                            showSuccessToast(base.getMessage());
                            page = 1;
                            requestData();
                        }else {
                            showErrorToast(base.getMessage());
                        }

                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        dismissProgressDialog();
                        showErrorToast("网络请求失败");
                    }
                });

    }

    /**
     * 请求数据
     */
    private void requestData(){
        // Both refresh indicators are closed before the request is sent, so they do not wait for
        // the response; the progress dialog covers the wait instead.
        srl.finishRefresh();
        srl.finishLoadMore();
        // Maps the tab title to the status code. For example, "待退货" sends status 1 and "已处理" sends
        // 4, while an unmatched title sends whatever type already holds.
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
        RxHttp.postForm("/api/market/my/sale/aftersale/list")
                .add("token", PreferenceManager.getInstance().spLoadString("token"))
                .add("status",type).add("page",page)
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        Gson gson = new Gson();
                        BaseBean base = gson.fromJson(s, BaseBean.class);
                        if (base.getCode() == 200) { // 获取成功
                            // The body is parsed a second time, into the full list shape, only
                            // after the code check has passed.
                            AfterListOrderBean autoGoodListBean = gson.fromJson(s, AfterListOrderBean.class);
                            // Page 1 replaces the list contents, so a refresh or the reload after
                            // a cancel or delete drops rows that are no longer current. Later
                            // pages append to the list.
                            if (page == 1){
                                data.clear();
                                data.addAll(autoGoodListBean.getData().getData());
                            }else {
                                data.addAll(autoGoodListBean.getData().getData());
                            }
                            // Notifies the adapter after either path so the RecyclerView shows the
                            // new contents of data.
                            commonAdapter.notifyDataSetChanged();
                        }else {
                            showErrorToast(base.getMessage());
                        }
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        dismissProgressDialog();
                        // Undoes the load-more increment so the failed page is requested again
                        // next time; a failed page 1 stays at 1.
                        if (page > 1){
                            page--;
                        }
                        showErrorToast("网络请求失败");
                    }
                });

    }

    @Override
    public void onDestroy() {
        // The payment helper is released before super.onDestroy; the adapter and dialog references
        // are dropped afterwards.
        if (aliPayUtil != null){
            aliPayUtil.onDestroy();
        }
        super.onDestroy();
        if (commonAdapter != null){
            commonAdapter = null;
        }
        if (showOrderPasswordDialog != null){
            showOrderPasswordDialog = null;
        }
    }

    /**
     * Runs when an event tagged "refresh" is posted. A value of true restarts loading at page 1
     * through autoRefresh. The srl null check skips this once the view fields have been cleared by
     * unbind.
     */
    @Subscriber(tag = "refresh")
    public void addressRefresh(boolean isRefresh){
        if (isRefresh && srl != null){
            srl.autoRefresh();
        }
    }
}
