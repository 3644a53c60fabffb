/*
 * Shows the user's recovered goods for one status tab as a paged list in a RecyclerView inside a
 * pull-to-refresh layout. The tab title from the arguments picks both the buttons drawn on each
 * row and the status number sent with every list request. initData builds the shared data list and
 * adapter, wires refresh and load-more to requestData, and starts with an automatic refresh. Row
 * buttons open the edit, shipping, logistics or detail screens, or go through a confirm dialog to
 * postForRow, whose success triggers another refresh. A true event posted under the "refresh" tag
 * reloads the list the same way.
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
import com.th.socialapp.bean.AutoGoodListBean;
import com.th.socialapp.bean.BaseBean;
import com.th.socialapp.networking.ErrorInfo;
import com.th.socialapp.networking.OnError;
import com.th.socialapp.view.login.SendGoodsActivity;
import com.th.socialapp.view.login.good.EditLeaveActivity;
import com.th.socialapp.view.login.good.RecoverGoodDetailActivity;
import com.th.socialapp.view.login.order.LogisticsActivity;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import okhttp3.logging.HttpLoggingInterceptor;

import org.simple.eventbus.Subscriber;

import rxhttp.wrapper.param.RxHttp;

public class RecoverGoodListFragment extends BaseFragment {
    @Bind(R.id.rv_list)
    RecyclerView rvList;
    @Bind(R.id.srl)
    SmartRefreshLayout srl;
    /**
     * Page number sent with each list request; onRefresh resets it to 1 and onLoadMore adds one,
     * so it stays 0 until the first refresh runs.
     */
    private int page;
    private CommonAdapter<AutoGoodListBean.DataBeanX.DataBean> commonAdapter;
    /**
     * Backing list shared with commonAdapter; requestData clears or appends to this same instance
     * so the adapter sees the rows, and item clicks index into it by position.
     */
    private List<AutoGoodListBean.DataBeanX.DataBean> data;
    /**
     * Tab label from the arguments; it selects the branch in convert and the status filter in
     * requestData.
     */
    private String title;
    private String orderSn;
    private int orderId;
    private Dialog showOrderPasswordDialog;
    /**
     * Current payment choice in the order dialog; its starting text matches no case in the OK
     * switch, so pressing OK before picking a radio only shows a tip.
     */
    private String typePay = "请选择付款方式";
    private String phone;
    private String user_price;
    private AliPayUtil aliPayUtil;
    /**
     * Set to 1, 2 or 3 by the order dialog's OK button, one value per radio choice.
     */
    private int pay_type;
    /**
     * Status filter sent as the "status" form field; first read from the arguments, then
     * overwritten by requestData whenever the title matches a known tab.
     */
    private int type;

    @Override
    protected int setLayoutId() {

        return R.layout.fragment_order_list;
    }

    @Override
    protected void initData() {
        // With no arguments, getArguments() returns null and this line throws; the exception is
        // logged and title and type keep their previous values.
        try {
            title = getArguments().getString("title");
            type = getArguments().getInt("type");
        } catch (NullPointerException e) {
            HttpLoggingInterceptor.Logger.DEFAULT.log(e.getMessage());
        }
        // Created only once, so repeated initData calls keep the same list instance that the
        // adapter was built with.
        if (data == null) {
            data = new ArrayList<>();
        }


        // The adapter is built once around data; on later calls only a redraw is requested.
        if (commonAdapter == null) {
            commonAdapter = new CommonAdapter<AutoGoodListBean.DataBeanX.DataBean>(getContext(), R.layout.list_my_order, data) {
                @Override
                protected void convert(ViewHolder holder, AutoGoodListBean.DataBeanX.DataBean o, int position) {
                    // Every row in one fragment takes the same branch, because title is fixed for
                    // the fragment. Each branch sets the visibility of all three buttons itself,
                    // since recycled holders carry over whatever the last row set. A title
                    // matching no case fills only the shared fields below.
                    switch (title) {
                        case "待审核":
                            holder.getView(R.id.tv_submit_type1).setVisibility(View.VISIBLE);
                            holder.getView(R.id.tv_submit_type2).setVisibility(View.VISIBLE);
                            holder.setText(R.id.tv_submit_type2, "编辑修改");
                            holder.setText(R.id.tv_submit_type1, "删除");
                            holder.getView(R.id.tv_submit_type1).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            TextView tv1 = (TextView) holder.getView(R.id.tv_submit_type1);
                            tv1.setTextColor(getResources().getColor(R.color.color_ba));
                            TextView tv2 = (TextView) holder.getView(R.id.tv_submit_type2);
                            tv2.setTextColor(getResources().getColor(R.color.color_ba));
                            holder.getView(R.id.tv_submit_type2).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            holder.getView(R.id.tv_submit_type3).setVisibility(View.GONE);
                            holder.setText(R.id.tv_state, "审核中");
                            // Editing opens EditLeaveActivity with the row's goods id as "gid".
                            tv2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(getActivity(), EditLeaveActivity.class);
                                    intent.putExtra("gid", o.getId());
                                    startActivity(intent);
                                }
                            });
                            tv1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The action word "删除" makes the dialog's confirm call
                                    // deleteOrder with this goods id.
                                    showDeleteDialog("是否确认删除商品？", "删除", o.getId());
                                }
                            });
                            break;
                        case "待确认":
                            holder.getView(R.id.tv_submit_type1).setVisibility(View.VISIBLE);
                            holder.getView(R.id.tv_submit_type2).setVisibility(View.VISIBLE);
                            holder.getView(R.id.tv_submit_type3).setVisibility(View.GONE);
                            holder.setText(R.id.tv_submit_type2, "取消交易");
                            holder.setText(R.id.tv_submit_type1, "去发货");
                            holder.getView(R.id.tv_submit_type1).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            TextView tv3 = (TextView) holder.getView(R.id.tv_submit_type1);
                            tv3.setTextColor(getResources().getColor(R.color.color_ba));
                            TextView tv4 = (TextView) holder.getView(R.id.tv_submit_type2);
                            tv4.setTextColor(getResources().getColor(R.color.color_ba));
                            holder.getView(R.id.tv_submit_type2).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            holder.setText(R.id.tv_state, "待确认");
                            // The shipping screen receives both the goods id and the id of the
                            // goods' order.
                            tv3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(getActivity(), SendGoodsActivity.class);
                                    intent.putExtra("gid", o.getId());
                                    intent.putExtra("orderId", o.getOrder().getId());
                                    startActivity(intent);

                                }
                            });
                            tv4.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // "取消" routes the confirm to cancelOrder, which posts this
                                    // goods id, not the order id, to the cancel endpoint.
                                    showDeleteDialog("是否确认取消交易", "取消", o.getId());
                                }
                            });
                            break;
                        case "待验收":
                            holder.getView(R.id.tv_submit_type1).setVisibility(View.VISIBLE);
                            // Only the first button stays visible here, so the text and colors set
                            // on the second button are not seen.
                            holder.getView(R.id.tv_submit_type2).setVisibility(View.GONE);
                            holder.getView(R.id.tv_submit_type3).setVisibility(View.GONE);
                            holder.setText(R.id.tv_submit_type2, "重新发布");
                            holder.setText(R.id.tv_submit_type1, "查看物流");
                            holder.getView(R.id.tv_submit_type1).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            TextView tv5 = (TextView) holder.getView(R.id.tv_submit_type1);
                            tv5.setTextColor(getResources().getColor(R.color.color_ba));
                            TextView tv6 = (TextView) holder.getView(R.id.tv_submit_type2);
                            tv6.setTextColor(getResources().getColor(R.color.color_ba));
                            holder.getView(R.id.tv_submit_type2).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            holder.setText(R.id.tv_state, "待验收");
                            tv5.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(getActivity(), LogisticsActivity.class);
                                    startActivity(intent);
                                }
                            });
                            break;
                        case "已完成":
                            holder.getView(R.id.tv_submit_type1).setVisibility(View.VISIBLE);
                            // Only the first button is shown, and the second setText on it
                            // replaces the first, so it reads "删除" and confirms a delete.
                            holder.getView(R.id.tv_submit_type2).setVisibility(View.GONE);
                            holder.getView(R.id.tv_submit_type3).setVisibility(View.GONE);
                            holder.setText(R.id.tv_submit_type2, "上架");
                            holder.setText(R.id.tv_submit_type1, "编辑修改");
                            holder.setText(R.id.tv_submit_type1, "删除");
                            holder.getView(R.id.tv_submit_type1).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            TextView tv7 = (TextView) holder.getView(R.id.tv_submit_type1);
                            tv7.setTextColor(getResources().getColor(R.color.color_ba));
                            TextView tv8 = (TextView) holder.getView(R.id.tv_submit_type2);
                            tv8.setTextColor(getResources().getColor(R.color.color_ba));
                            holder.getView(R.id.tv_submit_type2).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            TextView tv9 = (TextView) holder.getView(R.id.tv_submit_type3);
                            tv9.setTextColor(getResources().getColor(R.color.color_ba));
                            holder.getView(R.id.tv_submit_type3).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            holder.setText(R.id.tv_state, "已完成");
                            tv7.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showDeleteDialog("是否确认删除商品？", "删除", o.getId());
                                }
                            });


                            break;
                        case "被拒绝":
                            holder.getView(R.id.tv_submit_type1).setVisibility(View.VISIBLE);
                            holder.getView(R.id.tv_submit_type2).setVisibility(View.VISIBLE);
                            holder.getView(R.id.tv_submit_type3).setVisibility(View.GONE);
                            holder.setText(R.id.tv_submit_type2, "编辑修改");
                            holder.setText(R.id.tv_submit_type1, "删除");
                            holder.getView(R.id.tv_submit_type1).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            TextView tv10 = (TextView) holder.getView(R.id.tv_submit_type1);
                            tv10.setTextColor(getResources().getColor(R.color.color_ba));
                            TextView tv11 = (TextView) holder.getView(R.id.tv_submit_type2);
                            tv11.setTextColor(getResources().getColor(R.color.color_ba));
                            holder.getView(R.id.tv_submit_type2).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            // tv_tip is made visible only in this branch.
                            holder.getView(R.id.tv_tip).setVisibility(View.VISIBLE);
                            holder.setText(R.id.tv_state, "审核不通过");
                            tv11.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(getActivity(), EditLeaveActivity.class);
                                    intent.putExtra("gid", o.getId());
                                    startActivity(intent);
                                }
                            });
                            tv10.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showDeleteDialog("是否确认删除商品？", "删除", o.getId());
                                }
                            });
                            break;
                    }

                    // Time, price, description and cover are filled for every row whatever the
                    // status.
                    holder.setText(R.id.tv_time, o.getCreatedAtDup());
                    holder.setText(R.id.tv_order_gold, o.getPrice());
                    holder.setText(R.id.tv_order_title, o.getDesc());
                    ImageView ivImg = holder.getView(R.id.iv_order_img);
                    ImageUtil.setImage(getContext(), o.getCover(), ivImg, R.mipmap.img_zhanweitu);
                }
            };

        } else {
            commonAdapter.notifyDataSetChanged();
        }


        // The empty layout is set on every initData call, before the multi-type adapter is
        // refreshed.
        commonAdapter.setEmptyLayoutId(R.layout.empty_order);
        commonAdapter.notifyDataSetChangedByMultiItemTypeAdapter();
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(getActivity(), RecoverGoodDetailActivity.class);
                // position indexes data directly, so it relies on the adapter's rows lining up one
                // to one with data.
                intent.putExtra("gid", data.get(position).getId());
                startActivity(intent);
            }

        });
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.setAdapter(commonAdapter);
        // Both gestures go through requestData; only the page value differs, and requestData uses
        // it to choose between replacing and appending.
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request, so the reply is appended to the rows
                // already shown.
                page++;
                requestData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                requestData();
            }
        });
        // Passing false keeps the list usable while a refresh is running.
        srl.setDisableContentWhenRefresh(false);
        // autoRefresh fires onRefresh, so the first load runs with page set to 1.
        srl.autoRefresh();


    }


    /**
     * Shows a two-button confirm dialog; only confirm does anything. It dispatches on the action
     * word: "取消" or "取消订单" goes to cancelOrder and "删除" or "删除订单" to deleteOrder, each with the
     * row's goods id. The type parameter here hides the status field of the same name.
     */
    private void showDeleteDialog(String content, String type, int id) {
        DialogUtil.showTwoBtnDialog(getActivity(),
                true,
                "温馨提示", getResources().getColor(R.color.color_33),
                content, getResources().getColor(R.color.color_33),
                "取消", getResources().getColor(R.color.color_cc),
                "确定", getResources().getColor(R.color.color_fe),
                new DialogUtil.DialogClickLisenter() {
                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void confirm() {
                        if (TextUtils.equals(type, "取消订单") || TextUtils.equals(type, "取消")) {
                            cancelOrder(id);
                        } else if (TextUtils.equals(type, "评价订单")) {

                        } else if (TextUtils.equals(type, "申请售后")) {

                        } else if (TextUtils.equals(type, "立即付款")) {

                        } else if (TextUtils.equals(type, "确认收货")) {
                            confirmOrder();
                        } else if (TextUtils.equals(type, "删除订单") || TextUtils.equals(type, "删除")) {
                            deleteOrder(id);
                        }


                    }

                    @Override
                    public void onDismiss() {

                    }
                });

    }

    private void deleteOrder(int id) {
        // Sends the goods id to the delete endpoint through postForRow.
        postForRow("/api/market/goods/delete", id);
    }

    /** Posts one row's id to the given endpoint; on 200 the list is refreshed. */
    private void postForRow(String url, int id) {
        // The progress dialog is closed in both the success and the error callbacks, so every
        // request ends with it dismissed.
        showProgressDialog();
        // The token is read from preferences on every call and sent as a form field next to the
        // row id; RxLife ties the subscription to this fragment and delivers results on the main
        // thread.
        RxHttp.postForm(url)
                .add("token", PreferenceManager.getInstance().spLoadString("token"))
                .add("id", id)
                .asObject(String.class).as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        // Only the code and message of the reply are read.
                        BaseBean baseBean = new Gson().fromJson(s, BaseBean.class);
                        if (baseBean.getCode() == 200) {
                            showSuccessToast(baseBean.getMessage());
                            // autoRefresh goes through onRefresh, so after the change the list is
                            // reloaded from page 1.
                            srl.autoRefresh();
                        } else {
                            showErrorToast(baseBean.getMessage());
                        }
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        dismissProgressDialog();
                        // On a network or parse error a fixed message is shown and the list is
                        // left as it is.
                        showErrorToast("请求失败");
                    }
                });
    }

    private void confirmOrder() {
    }

    private void cancelOrder(int id) {
        // Posts the given id to the cancel endpoint through postForRow; the rows pass their goods
        // id here.
        postForRow("/api/market/my/buy/order/cancel", id);
    }

    /**
     * Loads one page of goods for the current status; page 1 replaces data and any later page
     * appends to it.
     */
    private void requestData() {
        // Both indicators are closed as soon as a request starts, not when its reply arrives.
        srl.finishRefresh();
        srl.finishLoadMore();
        // map the tab title to the server's status filter
        switch (title) {
            // For example "待确认" sends status 1 and "被拒绝" sends -1; a title matching no case leaves
            // type at the value read from the arguments.
            case "待审核":
                type = 0;
                break;
            case "待确认":
                type = 1;
                break;
            case "待验收":
                type = 2;
                break;
            case "已完成":
                type = 3;
                break;
            case "被拒绝":
                type = -1;
                break;
        }
        // Dismissed in both the success consumer and the error callback.
        showProgressDialog();
        // The form carries the token, the status from the switch above and the current page.
        RxHttp.postForm("/api/market/my/goods/acquisition/list")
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
                        // The reply is parsed twice: first as BaseBean to check the code, then,
                        // only on 200, as AutoGoodListBean for the rows.
                        BaseBean bean = gson.fromJson(s, BaseBean.class);
                        if (bean.getCode() == 200) {
                            AutoGoodListBean autoGoodListBean = gson.fromJson(s, AutoGoodListBean.class);
                            // A refresh swaps in the first page, while a load-more at page 3 adds
                            // its rows after those of pages 1 and 2.
                            if (page == 1) {
                                data.clear();
                                data.addAll(autoGoodListBean.getData().getData());
                            } else {
                                data.addAll(autoGoodListBean.getData().getData());
                            }
                            // The adapter already holds this list, so a plain notify is enough to
                            // redraw it.
                            commonAdapter.notifyDataSetChanged();
                        } else {
                            // On a non-200 code the server's message is shown and data is left
                            // untouched.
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
     * Payment chooser: the balance radio shows user_price, each radio writes typePay, and the OK
     * button turns typePay into pay_type.
     */
    private void showOrderDialog() {
        DialogUtil.showViewDialog(getActivity(), new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.dialog_orders;
            }

            @Override
            public void initView(Dialog dialog, View conentView) {
                RadioGroup radioGroup = conentView.findViewById(R.id.rg_button);
                RadioButton rbYue = conentView.findViewById(R.id.rb_yue);
                // user_price is concatenated as is into the balance radio's label.
                rbYue.setText("余额￥(" + user_price + ")");

                radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int i) {
                        // Each radio id maps to one typePay text, which the OK switch below
                        // matches exactly.
                        switch (i) {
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
                        // "余额" dismisses this dialog, sets pay_type 1 and opens the password
                        // dialog; "微信" sets 2 and "支付宝" sets 3, each only dismissing. Any other
                        // text, including the starting prompt, keeps the dialog open and shows a
                        // tip.
                        switch (typePay) {
                            case "余额":
                                dialog.dismiss();
                                pay_type = 1;
                                showInputPwd();
                                break;
                            case "微信":
                                pay_type = 2;

                                dialog.dismiss();
                                break;
                            case "支付宝":
                                pay_type = 3;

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

    private void showInputPwd() {

        // The returned dialog is kept in showOrderPasswordDialog so that onDestroy can drop the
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

    /**
     * Event-bus handler for the "refresh" tag: a true payload reloads from page 1 through
     * autoRefresh, and false is ignored.
     */
    @Subscriber(tag = "refresh")
    public void addressRefresh(boolean isRefresh) {
        if (isRefresh) {
            // srl is null before the views are bound and after unbind, when there is nothing to
            // refresh.
            if (srl != null) {
                srl.autoRefresh();
            }
        }
    }


    /**
     * Releases the Alipay helper before the base teardown, then drops the adapter and password
     * dialog references.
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
