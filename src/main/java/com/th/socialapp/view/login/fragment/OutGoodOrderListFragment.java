/*
 * Shows a paged list of sale orders in a RecyclerView inside a SmartRefreshLayout, filtered by the
 * tab title passed in the arguments. initData reads the arguments and builds an adapter whose
 * convert method sets each row's buttons, colours and click actions from the order status. It then
 * wires pull-to-refresh and load-more to requestData. requestData maps the title to a status code,
 * posts the list request and, when the response arrives, either replaces or extends the shared
 * data list depending on page. Delete actions go through a confirm dialog to deleteOrder, which
 * reloads the list on success, and an event-bus "refresh" event reloads it the same way.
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
import com.th.baselibrary.util.ImageUtil;
import com.th.baselibrary.util.PreferenceManager;
import com.th.baselibrary.view.BaseFragment;
import com.th.socialapp.R;
import com.th.socialapp.bean.BaseBean;
import com.th.socialapp.bean.GoodMode;
import com.th.socialapp.bean.order.GoodOutListBean;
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

public class OutGoodOrderListFragment extends BaseFragment {

    /**
     * rvList and srl are filled by the view binder and set back to null on unbind, so code that
     * can run after unbind checks srl for null first.
     */
    @Bind(R.id.rv_list)
    RecyclerView rvList;
    @Bind(R.id.srl)
    SmartRefreshLayout srl;

    /**
     * Tab title from the arguments; requestData maps it to the status filter, and "全部" means no
     * status filter is sent.
     */
    private String title;
    /**
     * Backing list shared by reference with the adapter, so requestData changes it in place and
     * then notifies the adapter; item clicks also index into it by adapter position.
     */
    private List<GoodOutListBean.DataBeanX.DataBean> data;
    private CommonAdapter<GoodOutListBean.DataBeanX.DataBean> commonAdapter;
    /**
     * Page number sent to the server. It starts at 0, onRefresh sets it to 1 and onLoadMore adds
     * one, so a refresh followed by two load-mores requests pages 1, 2 and 3.
     */
    private int page;
    /**
     * Status sent with the list request. It is read from the arguments, but requestData overwrites
     * it for each title its switch recognises, so only other titles keep the argument value.
     */
    private int type;
    private Dialog showOrderPasswordDialog;
    private String typePay = "请选择付款方式";
    /**
     * Runs the setup in order: arguments, list, adapter, item click, layout manager, refresh
     * listeners, then the first automatic refresh.
     */
    @Override
    protected void initData() {

        // getArguments() returns null when no arguments were set; the catch logs the message and
        // leaves title null and type at 0.
        try {
            title = getArguments().getString("title");
            type = getArguments().getInt("type");
        } catch (NullPointerException e) {
            HttpLoggingInterceptor.Logger.DEFAULT.log(e.getMessage());
        }

        // Both guards let a second initData call reuse the existing list and adapter, so the
        // adapter keeps the same list reference that requestData fills.
        if (data == null) {
            data = new ArrayList<>();
        }
        if (commonAdapter == null) {
            // Each order row uses list_out_index_order; the switch picks which of the three action
            // buttons show, what they say and what they do.
            commonAdapter = new CommonAdapter<GoodOutListBean.DataBeanX.DataBean>(getContext(), R.layout.list_out_index_order, data) {
                @Override
                protected void convert(ViewHolder holder, final GoodOutListBean.DataBeanX.DataBean bean, int position) {
                    // 订单状态 0.待付款 1.待发货 2.待收货 3.待评价 4.已完成 6.已取消
                    switch (bean.getStatus()) {
                        // Status 0 hides all three action buttons and shows the
                        // waiting-for-payment state text. It attaches no click listeners.
                        case 0:
                            holder.getView(R.id.tv_submit_type1).setVisibility(View.GONE);
                            holder.getView(R.id.tv_submit_type2).setVisibility(View.GONE);
                            holder.setText(R.id.tv_submit_type1, "取消订单");
                            holder.setText(R.id.tv_submit_type2, "去付款");
                            holder.getView(R.id.tv_submit_type1).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            TextView btnCancelOrder = (TextView) holder.getView(R.id.tv_submit_type1);
                            btnCancelOrder.setTextColor(getResources().getColor(R.color.color_ba));
                            TextView btnOrder = (TextView) holder.getView(R.id.tv_submit_type2);
                            btnOrder.setTextColor(getResources().getColor(R.color.white));
                            holder.getView(R.id.tv_submit_type2).setBackground(getResources().getDrawable(R.drawable.btn_wait_order));
                            holder.getView(R.id.tv_submit_type3).setVisibility(View.GONE);
                            holder.setText(R.id.tv_state, "等待买家付款");
                            break;

                        // Status 1 shows buttons 1 and 2. Button 2 opens OrderSendActivity for
                        // this order, and button 1 opens a chat screen about the ordered goods.
                        case 1:
                            holder.getView(R.id.tv_submit_type1).setVisibility(View.VISIBLE);
                            holder.getView(R.id.tv_submit_type2).setVisibility(View.VISIBLE);
                            holder.getView(R.id.tv_submit_type3).setVisibility(View.GONE);
                            holder.setText(R.id.tv_submit_type2, "立即发货");
                            holder.setText(R.id.tv_submit_type1, "联系买家");
                            holder.getView(R.id.tv_submit_type1).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            btnCancelOrder = (TextView) holder.getView(R.id.tv_submit_type1);
                            btnCancelOrder.setTextColor(getResources().getColor(R.color.color_ba));
                            btnOrder = (TextView) holder.getView(R.id.tv_submit_type2);
                            btnOrder.setTextColor(getResources().getColor(R.color.white));
                            holder.getView(R.id.tv_submit_type2).setBackground(getResources().getDrawable(R.drawable.btn_wait_order));
                            holder.setText(R.id.tv_state, "待发货");
                            btnOrder.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent submitIntent = new Intent(getActivity(), OrderSendActivity.class);
                                    submitIntent.putExtra("orderId", bean.getId());
                                    // The extra "type" is the constant 1 for this screen, as it is
                                    // for the detail screen opened on item click.
                                    submitIntent.putExtra("type", 1);
                                    startActivity(submitIntent);
                                }
                            });
                            btnCancelOrder.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Builds a GoodMode from the order's goods id, description,
                                    // total price, cover and seller fields, so the chat screen
                                    // gets them without another request; putExtra accepts it only
                                    // as a Serializable or Parcelable.
                                    GoodMode goodMode = new GoodMode();
                                    goodMode.setId(bean.getGid());
                                    goodMode.setName(bean.getGoods_desc());
                                    goodMode.setPrice(bean.getTotal_price());
                                    goodMode.setThumb(bean.getGoods_cover());
                                    goodMode.setUserId(bean.getSaler_id());
                                    goodMode.setUserThumb(bean.getSaler_portrait());
                                    goodMode.setUserName(bean.getSaler_name());
                                    Intent intent = new Intent(getActivity(), ImIndexOrderActivity.class);
                                    intent.putExtra("good", goodMode);
                                    // "isOrder" = 1 goes with the goods to the chat screen.
                                    intent.putExtra("isOrder", 1);
                                    startActivity(intent);
                                }
                            });
                            break;
                            // Status 2 shows only button 1, labelled for logistics. Its click
                            // passes the order's carrier code as "code" and tracking number as
                            // "num" to LogisticsActivity. Buttons 2 and 3 get labels and styles
                            // but stay hidden.
                            case 2:
                                holder.getView(R.id.tv_submit_type1).setVisibility(View.VISIBLE);
                                holder.getView(R.id.tv_submit_type2).setVisibility(View.GONE);
                                holder.getView(R.id.tv_submit_type3).setVisibility(View.GONE);
                                holder.setText(R.id.tv_submit_type1, "查看物流");
                                holder.setText(R.id.tv_submit_type2, "查看物流");
                                holder.setText(R.id.tv_submit_type3, "确认收货");
                                holder.getView(R.id.tv_submit_type1).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                                btnCancelOrder = (TextView) holder.getView(R.id.tv_submit_type1);
                                btnCancelOrder.setTextColor(getResources().getColor(R.color.color_ba));
                                btnOrder = (TextView) holder.getView(R.id.tv_submit_type2);
                                btnOrder.setTextColor(getResources().getColor(R.color.color_ba));
                                holder.getView(R.id.tv_submit_type2).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                                TextView btnSubmit = (TextView) holder.getView(R.id.tv_submit_type3);
                                btnSubmit.setTextColor(getResources().getColor(R.color.color_ba));
                                holder.getView(R.id.tv_submit_type3).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                                holder.setText(R.id.tv_state, "等待买家收货");
                                btnCancelOrder.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent logisticsIntent = new Intent(getActivity(), LogisticsActivity.class);
                                        logisticsIntent.putExtra("code", bean.getExp_sub());
                                        logisticsIntent.putExtra("num", bean.getExp_number());
                                        startActivity(logisticsIntent);
                                    }
                                });
                                break;
                            // Status 3 hides button 1 and shows buttons 2 and 3. Button 3 asks to
                            // delete the order, and button 2 opens logistics with the same extras
                            // as status 2.
                            case 3:
                                holder.getView(R.id.tv_submit_type1).setVisibility(View.GONE);
                                holder.getView(R.id.tv_submit_type2).setVisibility(View.VISIBLE);
                                holder.getView(R.id.tv_submit_type3).setVisibility(View.VISIBLE);
                                holder.setText(R.id.tv_submit_type3, "删除订单");
                                holder.setText(R.id.tv_submit_type2, "查看物流");
                                holder.getView(R.id.tv_submit_type1).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                                btnCancelOrder = (TextView) holder.getView(R.id.tv_submit_type1);
                                btnCancelOrder.setTextColor(getResources().getColor(R.color.color_ba));
                                btnOrder = (TextView) holder.getView(R.id.tv_submit_type2);
                                btnOrder.setTextColor(getResources().getColor(R.color.color_ba));
                                holder.getView(R.id.tv_submit_type2).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                                btnSubmit = (TextView) holder.getView(R.id.tv_submit_type3);
                                btnSubmit.setTextColor(getResources().getColor(R.color.color_ba));
                                holder.getView(R.id.tv_submit_type3).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                                holder.setText(R.id.tv_state, "待评价");
                                btnSubmit.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The second argument is the action key that confirm() in
                                        // showDeleteDialog compares; "删除" routes to deleteOrder
                                        // with this order's id.
                                        showDeleteDialog("是否确定删除订单？", "删除" , bean.getId());
                                    }
                                });
                                btnOrder.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent logisticsIntent = new Intent(getActivity(), LogisticsActivity.class);
                                        logisticsIntent.putExtra("code", bean.getExp_sub());
                                        logisticsIntent.putExtra("num", bean.getExp_number());
                                        startActivity(logisticsIntent);
                                    }
                                });
                                break;
                        // Statuses 4 and 6 show only button 1, labelled "删除", whose click asks
                        // to delete the order.
                        case 4:
                            holder.getView(R.id.tv_submit_type1).setVisibility(View.VISIBLE);
                            holder.getView(R.id.tv_submit_type2).setVisibility(View.GONE);
                            holder.getView(R.id.tv_submit_type3).setVisibility(View.GONE);
                            // Button 2 is hidden for this status, so its label is set but not
                            // shown.
                            holder.setText(R.id.tv_submit_type2, "申请退款");
                            holder.setText(R.id.tv_submit_type1, "删除");
                            holder.getView(R.id.tv_submit_type1).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            btnCancelOrder = (TextView) holder.getView(R.id.tv_submit_type1);
                            btnCancelOrder.setTextColor(getResources().getColor(R.color.color_ba));
                            btnOrder = (TextView) holder.getView(R.id.tv_submit_type2);
                            btnOrder.setTextColor(getResources().getColor(R.color.color_ba));
                            holder.getView(R.id.tv_submit_type2).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            holder.setText(R.id.tv_state, "已完成");
                            btnCancelOrder.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showDeleteDialog("是否确定删除订单？", "删除" , bean.getId());
                                }
                            });
                            break;
                            // This case has no break and runs on into default, which only breaks,
                            // so the result is the same as ending here.
                            case 6:
                                holder.getView(R.id.tv_submit_type1).setVisibility(View.VISIBLE);
                                holder.getView(R.id.tv_submit_type2).setVisibility(View.GONE);
                                holder.getView(R.id.tv_submit_type3).setVisibility(View.GONE);
                                holder.setText(R.id.tv_submit_type2, "申请退款");
                                holder.setText(R.id.tv_submit_type1, "删除");
                                holder.getView(R.id.tv_submit_type1).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                                btnCancelOrder = (TextView) holder.getView(R.id.tv_submit_type1);
                                btnCancelOrder.setTextColor(getResources().getColor(R.color.color_ba));
                                btnOrder = (TextView) holder.getView(R.id.tv_submit_type2);
                                btnOrder.setTextColor(getResources().getColor(R.color.color_ba));
                                holder.getView(R.id.tv_submit_type2).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                                holder.setText(R.id.tv_state, "已取消");
                                btnCancelOrder.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        showDeleteDialog("是否确定删除订单？", "删除" , bean.getId());
                                    }
                                });
                        // Any other status changes no button, so a reused row view keeps the
                        // buttons and listeners from its last bind.
                        default:
                            break;
                    }
                    // These fields are set for every status after the switch: order number with a
                    // prefix, total price, goods description and cover image.
                    holder.setText(R.id.tv_num, "订单号:" + bean.getOrder_sn());
                    holder.setText(R.id.tv_order_gold, bean.getTotal_price());
                    holder.setText(R.id.tv_order_title, bean.getGoods_desc());
                    ImageView imageView = ((ImageView) holder.getView(R.id.iv_order_img));
                    // Loads the cover URL into the row image through ImageUtil, passing
                    // img_zhanweitu as the extra image resource.
                    ImageUtil.setImage(getContext(), bean.getGoods_cover(), imageView, R.mipmap.img_zhanweitu);

                }
            };
        } else {
            // On a repeat initData, the existing adapter is only told that the shared list may
            // have changed.
            commonAdapter.notifyDataSetChanged();
        }
        commonAdapter.setEmptyLayoutId(R.layout.empty_order);
        // A row click opens the order detail for data.get(position), so data must stay in step
        // with what the adapter is showing.
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(getActivity(), OutOrderDetailActivity.class);
                intent.putExtra("orderId", data.get(position).getId());
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });
        commonAdapter.notifyDataSetChangedByMultiItemTypeAdapter();

        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.setAdapter(commonAdapter);

        // Both callbacks change page and then call requestData. Refresh starts again at page 1,
        // and load-more asks for the next page.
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
        // Keeps the list content usable while the refresh header is showing.
        srl.setDisableContentWhenRefresh(false);
        // Starts the first load through onRefresh, so it runs with page 1 and replaces the list.
        srl.autoRefresh();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_order_list;
    }


    /**
     * Nothing is reloaded on resume; reloads come from the refresh gestures, a successful delete
     * or the "refresh" event.
     */
    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * The type parameter here is an action key and hides the type field. Confirm runs cancelOrder
     * for "取消订单" and deleteOrder(orderId) for "删除", and does nothing for any other key. Cancel and
     * dismiss do nothing.
     */
    private void showDeleteDialog(String content, final String type, final int orderId) {

        DialogUtil.showTwoBtnDialog(getActivity(), true,
                "温馨提示", getResources().getColor(R.color.color_33),
                content, getResources().getColor(R.color.color_33),
                "取消", getResources().getColor(R.color.color_cc),
                "确定", getResources().getColor(R.color.color_fe),
                new DialogUtil.DialogClickLisenter() {
                    @Override
                    public void onDismiss() {

                    }

                    @Override
                    public void cancel() {


                    }

                    @Override
                    public void confirm() {
                        if (TextUtils.equals(type, "取消订单")) {
                            cancelOrder();
                        } else if (TextUtils.equals(type, "删除")) {
                            deleteOrder(orderId);
                        }
                    }
                });
    }

    /**
     * Posts the token and order id as a form. RxLife.asOnMain delivers the result on the main
     * thread and ties the request to this fragment's lifecycle. Both outcomes close the progress
     * dialog.
     */
    private void deleteOrder(int id) {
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
                        // Only BaseBean's code and message are read. Code 200 shows the server
                        // message and reloads from page 1 through autoRefresh; any other code
                        // shows the message as an error.
                        BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                        if (baseBean.getCode() == 200) {
                            showSuccessToast(baseBean.getMessage());
                            srl.autoRefresh();
                        } else {
                            showErrorToast(baseBean.getMessage());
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

    private void cancelOrder() {

    }


    /**
     * Event-bus handler for the "refresh" tag. A true value reloads the list from page 1, and
     * false does nothing. The null check covers events that arrive after unbind has cleared srl.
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
     * Ends the refresh and load-more indicators at once, before the request is sent, so they close
     * without waiting for the response.
     */
    private void requestData() {
        srl.finishRefresh();
        srl.finishLoadMore();
        // Maps the tab title to the status sent to the server. For example, "待发货" sends status 1.
        // "已取消" sends -1, while rows show cancelled orders as status 6. Titles not listed, such as
        // "全部", keep the current type.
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
        // For "全部" the request carries only token and page, with no status, so orders of every
        // status come back.
        if (title.equals("全部")) {
            showProgressDialog();
            RxHttp.postForm("/api/mall/my/sale/order/list")
                    .add("token", PreferenceManager.getInstance().spLoadString("token"))
                    .add("page", page)
                    .asObject(String.class)
                    .as(RxLife.asOnMain(this))
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            dismissProgressDialog();
                            Gson gson = new Gson();
                            // The same response string is parsed twice: first as BaseBean to check
                            // code 200, then as GoodOutListBean to get the order list under
                            // data.data.
                            BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                            if (baseBean.getCode() == 200) {
                                GoodOutListBean autoGoodListBean = gson.fromJson(s, GoodOutListBean.class);
                                // Page 1 replaces the list and later pages append. For example, 10
                                // orders on page 1 and 10 on page 2 leave 20 rows after one
                                // load-more.
                                if (page == 1) {
                                    data.clear();
                                    data.addAll(autoGoodListBean.getData().getData());
                                } else {
                                    data.addAll(autoGoodListBean.getData().getData());
                                }
                                commonAdapter.notifyDataSetChanged();
                            } else {
                                // On a non-200 code the list is left unchanged and only the server
                                // message is shown.
                                showErrorToast(baseBean.getMessage());
                            }
                        }
                    }, new OnError() {
                        @Override
                        public void onError(ErrorInfo error) throws Exception {
                            // A failed request closes the progress dialog and leaves the list as
                            // it was; for a load-more, page has already been increased.
                            dismissProgressDialog();
                            showErrorToast("网络请求失败");
                        }
                    });
        } else {
            // Same request and response handling as the "全部" branch, with the mapped status added
            // to the form.
            showProgressDialog();
            RxHttp.postForm("/api/mall/my/sale/order/list")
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
                                GoodOutListBean autoGoodListBean = gson.fromJson(s, GoodOutListBean.class);
                                // Same rule as above: page 1 replaces the list and later pages
                                // append, then the adapter is notified.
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
                            showErrorToast("网络请求失败");
                        }
                    });
        }
    }

}
