/*
 * Lists orders on the selling side, one order status per fragment, in a pull-to-refresh, load-more
 * list. initData sets up the adapter and refresh listeners and then triggers the first refresh.
 * Each refresh or load-more calls requestData, which maps the tab title to a status code, posts
 * the page request and fills the shared data list. Row buttons depend on each order's status and
 * lead to other screens, the price-edit dialog or the delete flow. After a price change, a delete
 * or a "refresh" bus event, the list is reloaded from page 1 through srl.autoRefresh().
 */
package com.th.socialapp.view.login.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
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
import com.th.socialapp.bean.GoodMode;
import com.th.socialapp.bean.OutOrderBean;
import com.th.socialapp.networking.ErrorInfo;
import com.th.socialapp.networking.OnError;
import com.th.socialapp.view.index.ImIndexOrderActivity;
import com.th.socialapp.view.login.OutOrderDetailActivity;
import com.th.socialapp.view.login.order.LogisticsActivity;
import com.th.socialapp.view.login.order.OrderSendActivity;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import okhttp3.logging.HttpLoggingInterceptor;

import org.simple.eventbus.Subscriber;

import rxhttp.wrapper.param.RxHttp;

/**
 * The layout comes from setLayoutId. The rvList and srl fields are filled by the generated view
 * binder before initData reads them.
 */
public class OutOrderListFragment extends BaseFragment {
    /**
     * Page number sent to the server. It is set to 1 on refresh and incremented on load-more, and
     * it also decides whether a response replaces the list or is appended to it.
     */
    private int page;
    /**
     * Tab label from the fragment arguments. requestData maps it to a status code, and the value
     * 全部 (all) requests orders of every status.
     */
    private String title;
    @Bind(R.id.rv_list)
    RecyclerView rvList;
    @Bind(R.id.srl)
    SmartRefreshLayout srl;
    /**
     * Status code sent as "status". It is first read from the arguments and then overwritten in
     * requestData whenever the title matches one of the known labels.
     */
    private int type;
    /**
     * Backing list shared with commonAdapter. It is mutated in place, cleared on page 1 and
     * appended to on later pages, so the adapter keeps seeing the same list instance.
     */
    private List<OutOrderBean.DataBeanX.DataBean> data;
    private CommonAdapter<OutOrderBean.DataBeanX.DataBean> commonAdapter;
    private int orderId;
    private String user_price;
    /**
     * The initial prompt text doubles as the "nothing chosen yet" value in showOrderDialog.
     * Because it matches none of the payment labels, confirming without a choice falls to the
     * default branch.
     */
    private String typePay = "请选择付款方式";
    private String orderSn;
    /**
     * Payment channel code set in showOrderDialog: 3 for Alipay, 2 for WeChat, 1 for balance.
     */
    private int pay_type;
    private AliPayUtil aliPayUtil;
    /**
     * Holds the password dialog returned by DialogUtil, so onDestroy can drop the reference.
     */
    private Dialog showOrderPasswordDialog;
    private String phone;


    /**
     * Runs once the view is bound. It creates the list and the adapter only if they don't exist
     * yet and then starts the first load through autoRefresh.
     */
    @Override
    protected void initData() {
        // getArguments() is null when the fragment was created without a bundle. The resulting
        // NullPointerException is only logged, and then title stays null and type stays 0.
        try {
            title = getArguments().getString("title");
            type = getArguments().getInt("type");
        } catch (NullPointerException e) {
            HttpLoggingInterceptor.Logger.DEFAULT.log(e.getMessage());
        }

        // Reusing the existing list and adapter keeps loaded orders across a rebuilt view. In that
        // case the adapter is only told to redraw.
        if (data == null) {
            data = new ArrayList<>();
        }
        if (commonAdapter == null) {
            // Each row uses list_out_index_order. convert configures three action buttons and the
            // state label from the order's status, then fills the fields that are shared by all
            // rows.
            commonAdapter = new CommonAdapter<OutOrderBean.DataBeanX.DataBean>(getContext(), R.layout.list_out_index_order, data) {
                @Override
                protected void convert(ViewHolder holder, OutOrderBean.DataBeanX.DataBean bean, int position) {
                    // Rows are recycled, so each case sets the visibility of all three buttons
                    // explicitly. A status outside -1..4 changes no buttons and leaves whatever
                    // the recycled view last showed.
                    switch (bean.getStatus()) {
                        // Status 0, awaiting payment: only the second button is visible, and it
                        // opens the price-edit dialog for this order id.
                        case 0:
                            holder.getView(R.id.tv_submit_type1).setVisibility(View.GONE);
                            holder.getView(R.id.tv_submit_type2).setVisibility(View.VISIBLE);
                            holder.setText(R.id.tv_submit_type1, "取消订单");
                            holder.setText(R.id.tv_submit_type2, "更改售价");
                            //取消订单
                            holder.getView(R.id.tv_submit_type1).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            TextView tv1 = holder.getView(R.id.tv_submit_type1);
                            tv1.setTextColor(getResources().getColor(R.color.color_ba));
                            //更改售价
                            TextView tv2 = holder.getView(R.id.tv_submit_type2);
                            tv2.setTextColor(getResources().getColor(R.color.white));
                            holder.getView(R.id.tv_submit_type2).setBackground(getResources().getDrawable(R.drawable.btn_wait_order));

                            holder.getView(R.id.tv_submit_type3).setVisibility(View.GONE);
                            holder.setText(R.id.tv_state, "等待买家付款");
                            // The listener captures this row's bean. Tapping it opens
                            // showEditDialog with bean.getId(), and a confirmed price is then
                            // posted by requestUpdatePrice.
                            tv2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showEditDialog(bean.getId());
                                }
                            });
                            break;

                        // Status 1, awaiting shipment: the first button contacts the buyer through
                        // the chat screen, and the second opens the shipping screen with the order
                        // id under "orderId".
                        case 1:
                            holder.getView(R.id.tv_submit_type1).setVisibility(View.VISIBLE);
                            holder.getView(R.id.tv_submit_type2).setVisibility(View.VISIBLE);
                            holder.getView(R.id.tv_submit_type3).setVisibility(View.GONE);
                            holder.setText(R.id.tv_submit_type2, "立即发货");
                            holder.setText(R.id.tv_submit_type1, "联系买家");
                            //联系买家
                            holder.getView(R.id.tv_submit_type1).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            TextView tv3 = holder.getView(R.id.tv_submit_type1);
                            tv3.setTextColor(getResources().getColor(R.color.color_ba));

                            //立即发货
                            TextView tv4 = holder.getView(R.id.tv_submit_type2);
                            tv4.setTextColor(getResources().getColor(R.color.white));
                            holder.getView(R.id.tv_submit_type2).setBackground(getResources().getDrawable(R.drawable.btn_wait_order));
                            holder.setText(R.id.tv_state, "待发货");
                            tv4.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getActivity(), OrderSendActivity.class);
                                    intent.putExtra("orderId", bean.getId());
                                    startActivity(intent);
                                }
                            });
                            tv3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Builds the chat context from the order: the goods id,
                                    // description, total price and cover, plus the saler's id,
                                    // portrait and username. isOrder=1 is passed along with the
                                    // GoodMode.
                                    GoodMode goodMode = new GoodMode();
                                    goodMode.setId(bean.getGid());
                                    goodMode.setName(bean.getGoods_desc());
                                    goodMode.setPrice(bean.getTotal_price());
                                    goodMode.setThumb(bean.getGoods_cover());
                                    goodMode.setUserId(bean.getSaler().getId());
                                    goodMode.setUserThumb(bean.getSaler().getPortrait());
                                    goodMode.setUserName(bean.getSaler().getUsername());
                                    Intent intent = new Intent(getActivity(), ImIndexOrderActivity.class);
                                    intent.putExtra("good", goodMode);
                                    intent.putExtra("isOrder", 1);
                                    startActivity(intent);
                                }
                            });
                            break;

                        // Status 2, awaiting receipt: only the first button is shown, and it opens
                        // the logistics screen. The texts set on the hidden second and third
                        // buttons are not visible in this state.
                        case 2:
                            holder.getView(R.id.tv_submit_type1).setVisibility(View.VISIBLE);
                            holder.getView(R.id.tv_submit_type2).setVisibility(View.GONE);
                            holder.getView(R.id.tv_submit_type3).setVisibility(View.GONE);
                            holder.setText(R.id.tv_submit_type1, "查看物流");
                            holder.setText(R.id.tv_submit_type2, "查看物流");
                            holder.setText(R.id.tv_submit_type3, "确认收货");
                            //查看物流
                            holder.getView(R.id.tv_submit_type1).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            TextView tv5 = holder.getView(R.id.tv_submit_type1);
                            tv5.setTextColor(getResources().getColor(R.color.color_ba));

                            //查看物流
                            TextView tv6 = holder.getView(R.id.tv_submit_type2);
                            tv6.setTextColor(getResources().getColor(R.color.color_ba));
                            holder.getView(R.id.tv_submit_type2).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));

                            //确认收货
                            TextView tv7 = holder.getView(R.id.tv_submit_type3);
                            tv7.setTextColor(getResources().getColor(R.color.color_ba));
                            holder.getView(R.id.tv_submit_type3).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            holder.setText(R.id.tv_state, "等待买家收货");
                            tv5.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The logistics screen receives the courier code from
                                    // getExp_sub under "code" and the tracking number from
                                    // getExp_number under "num".
                                    Intent intent = new Intent(getActivity(), LogisticsActivity.class);
                                    intent.putExtra("code", bean.getExp_sub());
                                    intent.putExtra("num", bean.getExp_number());
                                    startActivity(intent);

                                }
                            });
                            break;

                        // Status 3, awaiting review: the second button opens logistics and the
                        // third asks for confirmation before deleting the order.
                        case 3:
                            holder.getView(R.id.tv_submit_type1).setVisibility(View.GONE);
                            holder.getView(R.id.tv_submit_type2).setVisibility(View.VISIBLE);
                            holder.getView(R.id.tv_submit_type3).setVisibility(View.VISIBLE);
                            holder.setText(R.id.tv_submit_type3, "删除订单");
                            holder.setText(R.id.tv_submit_type2, "查看物流");
                            holder.getView(R.id.tv_submit_type1).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            TextView tv8 = holder.getView(R.id.tv_submit_type1);
                            tv8.setTextColor(getResources().getColor(R.color.color_ba));

                            //查看物流
                            TextView tv9 = holder.getView(R.id.tv_submit_type2);
                            tv9.setTextColor(getResources().getColor(R.color.color_ba));
                            holder.getView(R.id.tv_submit_type2).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));

                            //删除订单
                            TextView tv10 = holder.getView(R.id.tv_submit_type3);
                            tv10.setTextColor(getResources().getColor(R.color.color_ba));
                            holder.getView(R.id.tv_submit_type3).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            holder.setText(R.id.tv_state, "待评价");
                            tv10.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The 删除 (delete) type string is what makes showDeleteDialog
                                    // route the confirmation to deleteOrder.
                                    showDeleteDialog("是否确定删除订单？", "删除", bean.getId());
                                }
                            });
                            tv9.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(getActivity(), LogisticsActivity.class);
                                    intent.putExtra("code", bean.getExp_sub());
                                    intent.putExtra("num", bean.getExp_number());
                                    startActivity(intent);

                                }
                            });
                            break;

                        // Statuses -1 and 4 share one layout. Only the first button is visible,
                        // and it starts the delete confirmation.
                        case -1:
                        case 4:
                            holder.getView(R.id.tv_submit_type1).setVisibility(View.VISIBLE);
                            holder.getView(R.id.tv_submit_type2).setVisibility(View.GONE);
                            holder.getView(R.id.tv_submit_type3).setVisibility(View.GONE);
                            holder.setText(R.id.tv_submit_type2, "申请退款");
                            holder.setText(R.id.tv_submit_type1, "删除");
                            //删除
                            holder.getView(R.id.tv_submit_type1).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            TextView tv12 = holder.getView(R.id.tv_submit_type1);
                            tv12.setTextColor(getResources().getColor(R.color.color_ba));

                            //申请退款
                            TextView tv13 = holder.getView(R.id.tv_submit_type2);
                            tv13.setTextColor(getResources().getColor(R.color.color_ba));
                            holder.getView(R.id.tv_submit_type2).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            holder.setText(R.id.tv_state, "已取消");
                            tv12.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showDeleteDialog("是否确定删除订单？", "删除", bean.getId());
                                }
                            });
                            break;
                    }
                    // These shared fields are set for every status, including unmatched ones,
                    // after the status-specific buttons.
                    holder.setText(R.id.tv_num, "订单号:" + bean.getOrder_sn());
                    holder.setText(R.id.tv_order_gold, bean.getTotal_price());
                    holder.setText(R.id.tv_order_title, bean.getGoods_desc());
                    ImageView ivImg = holder.getView(R.id.iv_order_img);
                    // Loads the cover into the row image, with img_zhanweitu used as the fallback
                    // image.
                    ImageUtil.setImage(getContext(), bean.getGoods_cover(), ivImg, R.mipmap.img_zhanweitu);

                }
            };
        } else {
            commonAdapter.notifyDataSetChanged();
        }

        // empty_order is shown by the adapter when data has no items.
        commonAdapter.setEmptyLayoutId(R.layout.empty_order);
        // The click position indexes data directly, which relies on the adapter rows matching data
        // one to one.
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(getActivity(), OutOrderDetailActivity.class);
                intent.putExtra("orderId", data.get(position).getId());
                startActivity(intent);
            }
        });


        // Refreshes the adapter's view of the shared data before it is attached to the
        // RecyclerView.
        commonAdapter.notifyDataSetChangedByMultiItemTypeAdapter();
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.setAdapter(commonAdapter);

        // Both callbacks go through requestData. Load-more first advances page (for example 1→2,
        // so the next response is appended), while refresh resets it to 1 so the response replaces
        // the list.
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

        // Keeps the list content usable while a refresh is in progress instead of blocking it.
        srl.setDisableContentWhenRefresh(false);

        // Triggers onRefresh, so the first load always runs with page = 1.
        srl.autoRefresh();
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Shows a full-width dialog for entering a new price for the given order. The entered text is
     * passed unchanged as pay_price.
     */
    public void showEditDialog(int orderId) {
        final Dialog dialog = new Dialog(getActivity(), R.style.myDialogTheme);

        View view = View.inflate(getActivity(), R.layout.dialog_edit_price, null);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        EditText editText = view.findViewById(R.id.et_content);
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input only shows a tip. The dialog is dismissed in both branches, so the
                // user has to reopen it to try again.
                if (!TextUtils.isEmpty(editText.getText().toString())) {
                    requestUpdatePrice(orderId, editText.getText().toString());
                } else {
                    showTipToast("内容不能为空");
                }
                dialog.dismiss();
            }
        });

        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        dialog.show();
        // The window attributes are applied after show(): the decor padding is cleared and the
        // width is set to MATCH_PARENT so the dialog spans the screen width.
        Window win = dialog.getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        // 获取and设置Attributes
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);

    }


    //修改价格接口
    private void requestUpdatePrice(int orderId, String price) {
        showProgressDialog();
        // RxLife.asOnMain ties the request to this fragment's lifecycle and delivers results on
        // the main thread, where the toasts and the refresh layout can be touched.
        RxHttp.postForm("/api/market/my/sale/order/edit/price")
                .add("token", PreferenceManager.getInstance().spLoadString("token"))
                .add("id", orderId)
                .add("pay_price", price)
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();

                        // The reply is parsed as BaseBean only to read code and message. Any code
                        // other than 200 shows the server's message as an error.
                        Gson gson = new Gson();
                        BaseBean bean = gson.fromJson(s, BaseBean.class);
                        if (bean.getCode() == 200) {
                            showSuccessToast(bean.getMessage());
                            srl.autoRefresh();
                        } else {
                            showErrorToast(bean.getMessage());
                        }
                    }
                }, new OnError() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        OnError.super.accept(e);
                    }

                    // Failed requests still hide the progress dialog and then show a generic
                    // failure toast.
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        dismissProgressDialog();
                        showErrorToast("请求失败");
                    }
                });
    }

    //确认弹框（删除订单、取消订单）
    private void showDeleteDialog(String content, String type, int orderId) {
        // Two-button confirmation dialog. Only confirm acts, and the type string picks the action.
        // Both callers in this fragment pass 删除, which deletes the order with the given id.
        DialogUtil.showTwoBtnDialog(getActivity(), true, "温馨提示", getResources().getColor(R.color.color_33)
                , content, getResources().getColor(R.color.color_33), "取消", getResources().getColor(R.color.color_cc)
                , "确定", getResources().getColor(R.color.color_fe), new DialogUtil.DialogClickLisenter() {
                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void confirm() {
                        if (TextUtils.equals(type, "取消订单")) {
                            //取消订单
                            cancelOrder();
                        } else if (TextUtils.equals(type, "评价订单")) {

                        } else if (TextUtils.equals(type, "申请售后")) {
                            //申请售后

                        } else if (TextUtils.equals(type, "立即付款")) {
                            //立即付款

                        } else if (TextUtils.equals(type, "确认收货")) {
                            //确认收货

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

    //删除订单
    private void deleteOrder(int id) {
        // Posts the delete request for the order id with the stored token. On code 200 a refresh
        // reloads page 1, so the deleted row disappears from the list.
        showProgressDialog();
        RxHttp.postForm("/api/market/my/buy/order/delete")
                .add("token", PreferenceManager.getInstance().spLoadString("token"))
                .add("id", id)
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
                            srl.autoRefresh();
                        } else {
                            showErrorToast(bean.getMessage());
                        }
                    }
                }, new OnError() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        OnError.super.accept(e);
                    }

                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        dismissProgressDialog();
                        showErrorToast("请求失败");
                    }
                });
    }


    //取消订单
    private void cancelOrder() {

    }

    /**
     * Stops the refresh and load-more indicators right away and shows the progress dialog during
     * the request instead. It then posts either an all-status or a single-status page request.
     */
    private void requestData() {
        srl.finishRefresh();
        srl.finishLoadMore();

        // status  -1:已取消；0:待付款：1待发货[出货订单待发货]；2待收货；3待评价；
        switch (title) {
            // Maps the tab label to the server status code: 待付款→0, 待发货→1, 待收货→2, 待评价→3, 已取消→-1.
            // Any other label leaves type unchanged, for example the value read from the
            // arguments.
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

        // The 全部 tab omits the status parameter, so the server returns orders of every status. All
        // other tabs send the mapped type.
        if (title.equals("全部")) {
            showProgressDialog();
            RxHttp.postForm("/api/market/my/sale/order/list")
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
                                OutOrderBean autoGoodListBean = gson.fromJson(s, OutOrderBean.class);
                                // With page 1 the list is cleared first, so a refresh replaces it.
                                // For example, after two load-mores data holds pages 1–3, and the
                                // next refresh shrinks it back to page 1.
                                if (page == 1) {
                                    data.clear();
                                    data.addAll(autoGoodListBean.getData().getData());
                                } else {
                                    data.addAll(autoGoodListBean.getData().getData());
                                }

                                // The adapter is notified after every successful response,
                                // including one that adds no rows.
                                commonAdapter.notifyDataSetChanged();
                            } else {
                                showErrorToast(bean.getMessage());
                            }
                        }
                    }, new OnError() {
                        @Override
                        public void accept(Throwable e) throws Exception {
                            OnError.super.accept(e);
                        }

                        @Override
                        public void onError(ErrorInfo error) throws Exception {
                            dismissProgressDialog();
                            showErrorToast("请求失败");
                        }
                    });
        } else {
            showProgressDialog();
            // Same request as the 全部 branch plus "status", with the same replace-or-append
            // handling of the result.
            RxHttp.postForm("/api/market/my/sale/order/list")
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
                                OutOrderBean autoGoodListBean = gson.fromJson(s, OutOrderBean.class);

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
                        public void accept(Throwable e) throws Exception {
                            OnError.super.accept(e);
                        }

                        @Override
                        public void onError(ErrorInfo error) throws Exception {
                            dismissProgressDialog();
                            showErrorToast("请求失败");
                        }
                    });

        }
    }

    //订单弹框
    private void showOrderDialog() {
        // Payment chooser. The radio selection is stored in typePay, and confirming turns it into
        // pay_type.
        DialogUtil.showViewDialog(getActivity(), new DialogUtil.InitDialogView() {


            @Override
            public int getLayoutId() {
                return R.layout.dialog_orders;
            }

            @Override
            public void initView(Dialog dialog, View conentView) {
                RadioGroup radioGroup = conentView.findViewById(R.id.rg_button);
                RadioButton rbYue = conentView.findViewById(R.id.rb_yue);
                // The balance option shows user_price in its label.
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
                        // Alipay and WeChat only record pay_type and close the dialog. Balance
                        // also opens the password dialog. With no selection typePay is still the
                        // prompt text, so the tip is shown and the dialog stays open.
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

    /**
     * Shows the payment password dialog and keeps its reference in showOrderPasswordDialog.
     */
    private void showInputPwd() {
        showOrderPasswordDialog = DialogUtil.showOrderPasswordDialog(getActivity(), new DialogUtil.DialogOrderClickLisenter() {
            @Override
            public void forget() {
            }

            @Override
            public void finish(String password, Dialog dialog) {
            }
        }, "请输入密码");
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_order_list;
    }

    /**
     * Bus events tagged "refresh" reload the list from page 1 when their value is true.
     */
    @Subscriber(tag = "refresh")
    public void addressRefresh(boolean isRefresh) {
        if (isRefresh) {
            // srl is null once the view binder has unbound the views, so an event that arrives
            // after that is ignored.
            if (srl != null) {
                srl.autoRefresh();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Releases the payment helper before the base teardown, when one was created.
        if (aliPayUtil != null) {
            aliPayUtil.onDestroy();
        }
        super.onDestroy();
        // Drops the adapter and dialog references after super.onDestroy().
        if (commonAdapter != null) {
            commonAdapter = null;
        }
        if (showOrderPasswordDialog != null) {
            showOrderPasswordDialog = null;
        }
    }
}
