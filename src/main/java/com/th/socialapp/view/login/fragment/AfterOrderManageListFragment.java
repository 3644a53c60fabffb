/*
 * Shows a paged list of after-sale orders for one tab, chosen by the title in the fragment
 * arguments, and lets the user act on each row. initData builds the row adapter once and hooks the
 * refresh layout. Its refresh and load-more callbacks set page and call requestData, which maps
 * the title to a status filter, posts the list request, and replaces or extends the shared data
 * list before notifying the adapter. Row buttons open the logistics screen or a confirm dialog,
 * whose confirm step calls confirmOrder or deleteOrder; both reload from page one on success. An
 * EventBus "refresh" event also restarts loading from page one.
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
import com.th.socialapp.bean.OutOrderBean;
import com.th.socialapp.networking.ErrorInfo;
import com.th.socialapp.networking.OnError;
import com.th.socialapp.view.login.OutOrderDetailActivity;
import com.th.socialapp.view.login.order.LogisticsActivity;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import okhttp3.logging.HttpLoggingInterceptor;

import org.simple.eventbus.Subscriber;

import rxhttp.wrapper.param.RxHttp;

public class AfterOrderManageListFragment extends BaseFragment {
    @Bind(R.id.rv_list)
    RecyclerView rvList;
    @Bind(R.id.srl)
    SmartRefreshLayout srl;
    /**
     * Tab label from the arguments. requestData switches on it, so it picks the status filter and
     * also decides whether a filter is sent at all.
     */
    private String title;
    /**
     * Current page number. It is 0 until the first refresh sets it to 1, is raised by load-more,
     * and is stepped back when a load after page one fails.
     */
    private int page;
    /**
     * Status code sent as the status filter. It starts from the arguments, but requestData
     * overwrites it whenever title matches one of its labels. Inside showDeleteDialog a String
     * parameter with the same name hides it.
     */
    private int type;
    /**
     * Backing list shared with the adapter by reference, so requestData edits it in place and
     * notifies the adapter instead of building a new list.
     */
    private List<OutOrderBean.DataBeanX.DataBean> data;
    /**
     * Built once by initData and reused when initData runs again, until onDestroy drops it.
     */
    private CommonAdapter<OutOrderBean.DataBeanX.DataBean> commonAdapter;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_order_list;
    }

    @Override
    protected void initData() {
        try {
            // getArguments() returns null when the fragment was created without a Bundle. The
            // NullPointerException that follows is caught below, leaving title null and type 0.
            title = getArguments().getString("title");
            type = getArguments().getInt("type");
        } catch (NullPointerException e) {
            // Only logs the message through OkHttp's default logger; nothing else reacts to the
            // missing arguments.
            HttpLoggingInterceptor.Logger.DEFAULT.log(e.getMessage());
        }
        // These guards keep the same list and adapter when initData runs again for a new view, so
        // rows already loaded are kept.
        if (data == null) {
            data = new ArrayList<>();
        }
        if (commonAdapter == null) {
            // Each row's buttons, labels and status text depend on the order status. Each handled
            // status sets the visibility of all three buttons, because row views are recycled and
            // would otherwise keep another order's buttons.
            commonAdapter = new CommonAdapter<OutOrderBean.DataBeanX.DataBean>(getContext(), R.layout.list_out_index_order, data) {
                @Override
                protected void convert(ViewHolder holder, OutOrderBean.DataBeanX.DataBean bean, int position) {
                    // Status values outside 0 to 4 match no case and change no buttons; only the
                    // common fields after the switch are filled in.
                    switch (bean.getStatus()) {
                        case 0:
                            // Status 0: the first two buttons show the refuse-refund and
                            // accept-refund labels. The first is outlined with color_ba text, the
                            // second is filled with white text, and the third is hidden.
                            holder.getView(R.id.tv_submit_type1).setVisibility(View.VISIBLE);
                            holder.getView(R.id.tv_submit_type2).setVisibility(View.VISIBLE);
                            holder.setText(R.id.tv_submit_type1,"拒绝退款");
                            holder.setText(R.id.tv_submit_type2,"同意退款");
                            holder.getView(R.id.tv_submit_type1).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            TextView tv1 = (TextView) holder.getView(R.id.tv_submit_type1);
                            tv1.setTextColor(getResources().getColor(R.color.color_ba));
                            TextView tv2 = (TextView) holder.getView(R.id.tv_submit_type2);
                            tv2.setTextColor(getResources().getColor(R.color.white));
                            holder.getView(R.id.tv_submit_type2).setBackground(getResources().getDrawable(R.drawable.btn_wait_order));
                            holder.getView(R.id.tv_submit_type3).setVisibility(View.GONE);
                            holder.setText(R.id.tv_state,"待确认");
                            tv1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }
                            });
                            tv2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }
                            });
                            break;
                        case 1:
                            // Status 1: all three buttons are set GONE, so the labels and styles
                            // applied below are not seen while the views stay hidden.
                            holder.getView(R.id.tv_submit_type1).setVisibility(View.GONE);
                            holder.getView(R.id.tv_submit_type2).setVisibility(View.GONE);
                            holder.getView(R.id.tv_submit_type3).setVisibility(View.GONE);
                            holder.setText(R.id.tv_submit_type2,"立即发货");
                            holder.setText(R.id.tv_submit_type1,"联系买家");
                            holder.getView(R.id.tv_submit_type1).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            TextView tv1_2 = (TextView) holder.getView(R.id.tv_submit_type1);
                            tv1_2.setTextColor(getResources().getColor(R.color.color_ba));
                            TextView tv2_2 = (TextView) holder.getView(R.id.tv_submit_type2);
                            tv2_2.setTextColor(getResources().getColor(R.color.white));
                            holder.getView(R.id.tv_submit_type2).setBackground(getResources().getDrawable(R.drawable.btn_wait_order));

                            holder.setText(R.id.tv_state,"待买家发货");

                            break;
                        case 2:
                            // Status 2: confirm-receipt and view-logistics buttons are shown, both
                            // outlined. The third button gets text and styling but stays hidden.
                            holder.getView(R.id.tv_submit_type1).setVisibility(View.VISIBLE);
                            holder.getView(R.id.tv_submit_type2).setVisibility(View.VISIBLE);
                            holder.getView(R.id.tv_submit_type3).setVisibility(View.GONE);
                            holder.setText(R.id.tv_submit_type1,"确认收货");
                            holder.setText(R.id.tv_submit_type2,"查看物流");
                            holder.setText(R.id.tv_submit_type3,"确认收货");
                            holder.getView(R.id.tv_submit_type1).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            TextView tv1_3 = (TextView) holder.getView(R.id.tv_submit_type1);
                            tv1_3.setTextColor(getResources().getColor(R.color.color_ba));
                            TextView tv2_3 = (TextView) holder.getView(R.id.tv_submit_type2);
                            tv2_3.setTextColor(getResources().getColor(R.color.color_ba));
                            holder.getView(R.id.tv_submit_type2).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            TextView tv3_3 = (TextView) holder.getView(R.id.tv_submit_type3);
                            tv3_3.setTextColor(getResources().getColor(R.color.color_ba));
                            holder.getView(R.id.tv_submit_type3).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            holder.setText(R.id.tv_state,"等待买家收货");

                            // Passes "确认收货" as the dialog type, which is the exact string the
                            // confirm step in showDeleteDialog matches to call confirmOrder with
                            // this row's id.
                            tv1_3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showDeleteDialog("是否确认收货？","确认收货",bean.getId());
                                }
                            });
                            tv2_3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Hands the row's courier code and tracking number to
                                    // LogisticsActivity under the extras code and num.
                                    Intent intent  = new Intent(getActivity(), LogisticsActivity.class);
                                    intent.putExtra("code",bean.getExp_sub());
                                    intent.putExtra("num",bean.getExp_number());
                                    startActivity(intent);
                                }
                            });
                            break;
                        case 3:
                            // Status 3: the three buttons are set GONE. The third and second
                            // buttons still get delete and logistics labels, outline styling and
                            // click handlers.
                            holder.getView(R.id.tv_submit_type1).setVisibility(View.GONE);
                            holder.getView(R.id.tv_submit_type2).setVisibility(View.GONE);
                            holder.getView(R.id.tv_submit_type3).setVisibility(View.GONE);
                            holder.setText(R.id.tv_submit_type3,"删除订单");
                            holder.setText(R.id.tv_submit_type2,"查看物流");
                            holder.getView(R.id.tv_submit_type1).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            TextView tv1_4 = (TextView) holder.getView(R.id.tv_submit_type1);
                            tv1_4.setTextColor(getResources().getColor(R.color.color_ba));
                            TextView tv2_4 = (TextView) holder.getView(R.id.tv_submit_type2);
                            tv2_4.setTextColor(getResources().getColor(R.color.color_ba));
                            holder.getView(R.id.tv_submit_type2).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            TextView tv3_4 = (TextView) holder.getView(R.id.tv_submit_type3);
                            tv3_4.setTextColor(getResources().getColor(R.color.color_ba));
                            holder.getView(R.id.tv_submit_type3).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            holder.setText(R.id.tv_state,"待评价");

                            tv3_4.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The dialog type "删除" is what the confirm step matches to
                                    // call deleteOrder; the button text "删除订单" plays no part in
                                    // that match.
                                    showDeleteDialog("是否确定删除订单？","删除",bean.getId());
                                }
                            });
                            tv2_4.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent  = new Intent(getActivity(), LogisticsActivity.class);
                                    intent.putExtra("code",bean.getExp_sub());
                                    intent.putExtra("num",bean.getExp_number());
                                    startActivity(intent);
                                }
                            });
                            break;
                        case 4:
                            // Status 4: all buttons are hidden, and only the state text changes
                            // for the user.
                            holder.getView(R.id.tv_submit_type1).setVisibility(View.GONE);
                            holder.getView(R.id.tv_submit_type2).setVisibility(View.GONE);
                            holder.getView(R.id.tv_submit_type3).setVisibility(View.GONE);
                            holder.setText(R.id.tv_submit_type2,"申请退款");
                            holder.setText(R.id.tv_submit_type1,"删除");
                            holder.getView(R.id.tv_submit_type1).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            TextView tv1_5 = (TextView) holder.getView(R.id.tv_submit_type1);
                            tv1_5.setTextColor(getResources().getColor(R.color.color_ba));
                            TextView tv2_5 = (TextView) holder.getView(R.id.tv_submit_type2);
                            tv2_5.setTextColor(getResources().getColor(R.color.color_ba));
                            holder.getView(R.id.tv_submit_type2).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            holder.setText(R.id.tv_state,"已取消");

                            break;
                    }
                    // These fields are set for every status: the prefixed order number, the total
                    // price as returned, the goods description and the cover image.
                    holder.setText(R.id.tv_num,"订单号:"+bean.getOrder_sn());
                    holder.setText(R.id.tv_order_gold,bean.getTotal_price());
                    holder.setText(R.id.tv_order_title,bean.getGoods_desc());
                    ImageView ivImg = (ImageView) holder.getView(R.id.iv_order_img);
                    ImageUtil.setImage(getContext(),bean.getGoods_cover(),ivImg,R.mipmap.img_zhanweitu);
                }
            };
        } else {
            // The adapter already exists, so only a redraw is requested for the rows it already
            // holds.
            commonAdapter.notifyDataSetChanged();
        }
        // The empty layout, click listener, layout manager and adapter attachment run on every
        // call, so a rebuilt view gets the same setup as the first.
        commonAdapter.setEmptyLayoutId(R.layout.empty_order);
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(getActivity(), OutOrderDetailActivity.class);
                // position indexes data directly, so adapter positions must match list positions.
                // The order id goes to OutOrderDetailActivity under the extra orderId.
                intent.putExtra("orderId",data.get(position).getId());
                startActivity(intent);
            }

        });
        commonAdapter.notifyDataSetChangedByMultiItemTypeAdapter();
        // A LinearLayoutManager with default settings lays the rows out in one vertical column.
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.setAdapter(commonAdapter);
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                requestData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts at page 1, which makes the success handler replace data
                // rather than append to it.
                page = 1;
                requestData();
            }
        });
        // Keeps the list content usable while a refresh is running.
        srl.setDisableContentWhenRefresh(false);
        // Starts the first load. autoRefresh drives the onRefresh callback above, so page becomes
        // 1 before requestData runs.
        srl.autoRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Shows a two-button prompt with the given message. Only the confirm button acts, and what it
     * does is chosen by matching the action label passed in type.
     */
    private void showDeleteDialog(String content, String type, int orderId) {
        DialogUtil.showTwoBtnDialog(this.getActivity(), true, "温馨提示", this.getResources().getColor(R.color.color_33),
                content, this.getResources().getColor(R.color.color_33),
                "取消", this.getResources().getColor(R.color.color_cc),
                "确定", this.getResources().getColor(R.color.color_fe)
                , new DialogUtil.DialogClickLisenter() {

                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void confirm() {
                        // type here is the String parameter, not the int field. "确认收货" calls
                        // confirmOrder and "删除" calls deleteOrder; the other labels do nothing.
                        // For example, the status 3 delete button passes "删除", so confirming posts
                        // a delete for that row's id.
                        if (TextUtils.equals(type, "取消订单")) {

                        } else if (TextUtils.equals(type, "评价订单")) {

                        } else if (TextUtils.equals(type, "申请售后")) {

                        } else if (TextUtils.equals(type, "立即付款")) {

                        }else if (TextUtils.equals(type, "确认收货")) {
                            confirmOrder(orderId);

                        }else if (TextUtils.equals(type, "删除")) {
                            deleteOrder(orderId);
                        }
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
    }
    /**
     * 确认收货
     *
     * @param orderId
     */
    private void confirmOrder(int orderId) {
        // The progress dialog is dismissed in both the success and the error handler, so both
        // paths must keep that call.
        showProgressDialog();
        // Posts the saved login token and the order id as form fields. RxLife.asOnMain delivers
        // the reply on the main thread and ties the subscription to this fragment's lifecycle.
        RxHttp.postForm("/api/market/my/sale/aftersale/received")
                .add("token", PreferenceManager.getInstance().spLoadString("token"))
               .add("id", orderId)
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        Gson gson = new Gson();
                        // The reply is read into BaseBean only to check code and message; code 200
                        // counts as success.
                        BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                        if (baseBean.getCode() == 200) {
                            showSuccessToast(baseBean.getMessage());
                            // The refresh reloads page 1 so the list shows the order's new state.
                            srl.autoRefresh();
                        } else {
                            showErrorToast(baseBean.getMessage());
                        }
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        dismissProgressDialog();
                        // Any failure shows one fixed message rather than a server message.
                        showErrorToast("操作失败");
                    }
                });
    }
    /**
     * 删除订单
     * @param id
     */
    private void deleteOrder(int id){
        // Same flow as confirmOrder but against the order-delete endpoint. On code 200 the list
        // reloads from page 1.
        showProgressDialog();
        RxHttp.postForm("/api/market/my/buy/order/delete")
                .add("token",PreferenceManager.getInstance().spLoadString("token"))
                .add("id",id)
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        Gson gson = new Gson();
                        BaseBean baseBean = gson.fromJson(s,BaseBean.class);
                        if (baseBean.getCode() == 200){
                            showSuccessToast(baseBean.getMessage());
                            srl.autoRefresh();
                        }else{
                            showErrorToast(baseBean.getMessage());
                        }
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        dismissProgressDialog();
                        showErrorToast("操作失败");
                    }
                });
    }
    /**
     * Loads one page for the current tab at the current page value. Callers set page first:
     * refresh sets it to 1 and load-more adds 1.
     */
    private void requestData() {
        // The refresh and load-more indicators are closed at once, and a progress dialog covers
        // the wait instead.
        srl.finishRefresh();
        srl.finishLoadMore();
        // Maps the tab title to the status filter, for example 待退款 gives 3 and 已处理 gives -1.
        // Titles with no case keep the type from the arguments. A null title throws here, because
        // switching on a null String raises NullPointerException.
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
                type = -1;
                break;
        }
        // The 全部 tab sends no status field, so its list is unfiltered; every other tab sends type.
        if (title.equals("全部")) {
            showProgressDialog();
            RxHttp.postForm("/api/market/my/sale/aftersale/list")
                    .add("token", PreferenceManager.getInstance().spLoadString("token"))
                    .add("page", page)
                    .asObject(String.class)
                    .as(RxLife.asOnMain(this))
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            dismissProgressDialog();
                            Gson gson = new Gson();
                            BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                            if (baseBean.getCode() == 200) {
                                // The same reply is parsed a second time into OutOrderBean, where
                                // the rows sit under data.data.
                                OutOrderBean autoGoodListBean = gson.fromJson(s, OutOrderBean.class);
                                // Page 1 replaces the list and later pages append. With 20 rows
                                // shown and 10 returned, a refresh leaves 10 rows and a load-more
                                // leaves 30.
                                if (page == 1) {
                                    data.clear();
                                    data.addAll(autoGoodListBean.getData().getData());
                                } else {
                                    data.addAll(autoGoodListBean.getData().getData());
                                }
                                // The adapter holds this same list object, so notifying is enough
                                // for it to redraw.
                                commonAdapter.notifyDataSetChanged();
                            } else {
                                showErrorToast(baseBean.getMessage());
                            }
                        }
                    }, new OnError() {
                        @Override
                        public void onError(ErrorInfo error) throws Exception {
                            dismissProgressDialog();
                            // Steps back a failed load-more so the next pull asks for the same
                            // page; page 1 stays at 1. For example, if page 3 fails, page returns
                            // to 2 and the next load-more requests 3 again.
                            if (page > 1) {
                                page--;
                            }
                            showErrorToast("加载失败");
                        }
                    });
        } else {
            showProgressDialog();
            // Same request and handling as above, with the status field taken from type added.
            RxHttp.postForm("/api/market/my/sale/aftersale/list")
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
                            BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                            if (baseBean.getCode() == 200) {
                                OutOrderBean autoGoodListBean = gson.fromJson(s, OutOrderBean.class);
                                if (page == 1) {
                                    data.clear();
                                    data.addAll(autoGoodListBean.getData().getData());
                                } else {
                                    data.addAll(autoGoodListBean.getData().getData());
                                }
                                commonAdapter.notifyDataSetChanged();
                            } else {
                                showErrorToast(baseBean.getMessage());
                            }
                        }
                    }, new OnError() {
                        @Override
                        public void onError(ErrorInfo error) throws Exception {
                            dismissProgressDialog();
                            if (page > 1) {
                                page--;
                            }
                            showErrorToast("加载失败");
                        }
                    });
        }

    }
    /**
     * EventBus handler for events tagged refresh. It reloads from page 1 only when the payload is
     * true.
     */
    @Subscriber(tag = "refresh")
    public void addressRefresh(boolean isRefresh){
        // srl is null once the view binding is cleared, so an event that arrives then is ignored.
        if (isRefresh && srl != null){
            srl.autoRefresh();
        }
    }

    /**
     * Holds the password dialog returned by showInputPwd so that onDestroy can drop the reference.
     */
    private Dialog showOrderPasswordDialog;
    private String user_price;
    /**
     * Starts as the prompt text, which matches no payment case, so pressing OK without a choice
     * falls through to the default toast.
     */
    private String typePay = "请选择付款方式";

    /**
     * Shows the payment-method dialog. The radio group records the chosen method in typePay, and
     * the OK button turns that into pay_type.
     */
    private void showOrderDialog() {
        DialogUtil.showViewDialog(this.getActivity(), new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.dialog_orders;
            }

            @Override
            public void initView(Dialog dialog, View conentView) {
                RadioGroup radioGroup = (RadioGroup) conentView.findViewById(R.id.rg_button);
                RadioButton rbYue = (RadioButton) conentView.findViewById(R.id.rb_yue);
                // user_price is joined into the label as is, so an unset value appears as the text
                // null.
                rbYue.setText("余额￥(" + user_price + ")");
                radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        switch (checkedId) {
                            case R.id.rb_alipay:
                                typePay = "支付宝";
                                break;
                            case R.id.rb_wechat:
                                typePay = "微信";
                                break;
                            case R.id.rb_yue:
                                typePay = "余额";
                                break;
                        }
                    }
                });
                conentView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Maps the method to pay_type as 3, 2 or 1. Only the balance choice goes
                        // on to the password dialog, which opens after this dialog is dismissed.
                        switch (typePay) {
                            case "支付宝":
                                pay_type = 3;
                                dialog.dismiss();
                                break;
                            case "微信":
                                pay_type = 2;
                                dialog.dismiss();
                                break;
                            case "余额":
                                dialog.dismiss();
                                pay_type = 1;
                                showInputPwd();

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

    private void showInputPwd() {


        // The returned dialog is kept in showOrderPasswordDialog so that onDestroy can release the
        // reference.
        showOrderPasswordDialog = DialogUtil.showOrderPasswordDialog(getActivity(), new DialogUtil.DialogOrderClickLisenter() {
            @Override
            public void finish(String password, Dialog dialog) {

            }

            @Override
            public void forget() {

            }
        }, "请输入密码");
    }

    private AliPayUtil aliPayUtil;
    /**
     * Payment method code set by the OK button in showOrderDialog: 1 for the balance option, 2 and
     * 3 for the other two.
     */
    private int pay_type;
    private String orderSn;
    private String phone;
    private int orderId;

    @Override
    public void onDestroy() {
        // The payment helper is released only when one was created.
        if (aliPayUtil != null) {
            aliPayUtil.onDestroy();
        }
        super.onDestroy();
        // After this reference is dropped, a later initData on the same instance would build a new
        // adapter around data.
        if (commonAdapter != null) {
            commonAdapter = null;
        }
        if (showOrderPasswordDialog != null) {
            showOrderPasswordDialog = null;
        }
    }
}
