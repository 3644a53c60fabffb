/*
 * Shows one mall order, fetched by the id in the launching intent's orderId extra, and offers the
 * actions allowed for its status. requestOrder posts to the detail endpoint, and loadingBean fills
 * the views and, by status, shows up to three action buttons whose handlers cancel, delete, pay,
 * confirm receipt, or open the logistics or after-sale screens. Payment starts in showOrderDialog,
 * which records the chosen method in the shared fields pay_type and typePay. Balance then asks for
 * a password in showInputPwd, while WeChat and Alipay go through requestPayOrder and hand the
 * returned parameters to WXApply or AliPay. A successful cancel, receipt confirmation or payment
 * calls requestOrder again so the screen shows the new status, while a successful delete closes
 * the activity.
 */
package com.th.socialapp.view.login.store;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.th.baselibrary.dialog.DialogUtil;
import com.th.baselibrary.util.AliPayUtil;
import com.th.baselibrary.util.PreferenceManager;
import com.th.baselibrary.view.BaseActivity;
import com.th.socialapp.R;
import com.th.socialapp.bean.AlipayBean;
import com.th.socialapp.bean.BaseBean;
import com.th.socialapp.bean.WechatBean;
import com.th.socialapp.common.Constant;
import com.th.socialapp.networking.ErrorInfo;
import com.th.socialapp.networking.OnError;
import com.th.socialapp.view.login.order.AfterOrderActivity;
import com.th.socialapp.view.login.order.LogisticsActivity;
import com.th.socialapp.view.store.bean.StoreOrderDeailBean;

import io.reactivex.functions.Consumer;

import org.simple.eventbus.Subscriber;

import rxhttp.wrapper.param.RxHttp;

/**
 * Every request here is a form POST carrying the token saved in preferences. The JSON reply is
 * first read as BaseBean, and only a code of 200 counts as success; any other code shows the
 * server's message as an error toast.
 */
public class GoodOrderDetailActivity extends BaseActivity {

    /**
     * The views below are injected by ButterKnife.bind in onCreate and are null before it runs;
     * each id must exist in activity_out_order_detail.
     */
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.layout_address)
    LinearLayout layoutAddress;
    @Bind(R.id.tv_state)
    TextView tvState;
    @Bind(R.id.iv_order_img)
    ImageView ivOrderImg;
    @Bind(R.id.tv_order_title)
    TextView tvOrderTitle;
    @Bind(R.id.tv_total_gold_tag1)
    TextView tvTotalGoldTag1;
    @Bind(R.id.tv_order_gold)
    TextView tvOrderGold;
    @Bind(R.id.ll_detail)
    LinearLayout llDetail;
    @Bind(R.id.tv_order_number)
    TextView tvOrderNumber;
    @Bind(R.id.tv_order_price)
    TextView tvOrderPrice;
    @Bind(R.id.tv_yunfei)
    TextView tvYunfei;
    @Bind(R.id.tv_pay_type)
    TextView tvPayType;
    @Bind(R.id.layout_pay_type)
    LinearLayout layoutPayType;
    @Bind(R.id.tv_pay_time)
    TextView tvPayTime;
    @Bind(R.id.layout_pay_time)
    LinearLayout layoutPayTime;
    @Bind(R.id.tv_pay_price)
    TextView tvPayPrice;
    @Bind(R.id.layout_pay_price)
    LinearLayout layoutPayPrice;
    @Bind(R.id.tv_order_time)
    TextView tvOrderTime;
    @Bind(R.id.tv_send_time)
    TextView tvSendTime;
    @Bind(R.id.layout_send_time)
    LinearLayout layoutSendTime;
    @Bind(R.id.tv_send_number)
    TextView tvSendNumber;
    @Bind(R.id.layout_send_number)
    LinearLayout layoutSendNumber;
    @Bind(R.id.tv_submit_type1)
    TextView tvSubmitType1;
    @Bind(R.id.tv_submit_type2)
    TextView tvSubmitType2;
    @Bind(R.id.tv_submit_type3)
    TextView tvSubmitType3;
    /**
     * Read again when the pay response arrives to choose how the reply is parsed, so it must still
     * hold the method that was sent with the request.
     */
    private int pay_type;
    /**
     * Label of the chosen method. While it still holds this initial prompt text, pressing OK in
     * the payment dialog only shows the prompt as a tip instead of paying.
     */
    private String typePay = "请选择付款方式";
    /**
     * Password dialog created by showInputPwd and kept so a successful balance payment can close
     * it; it is null until that dialog is first shown.
     */
    Dialog showOrderPasswordDialog;
    /**
     * Holds the Alipay helper created by the most recent AliPay call.
     */
    AliPayUtil aliPayUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_out_order_detail);
        // Binding must come after setContentView, because ButterKnife looks up the annotated ids
        // in the layout that was just set.
        ButterKnife.bind(this);
    }

    @Override
    public boolean titleBarIsGone() {
        // Returning false keeps the base activity's title bar visible, showing the text from
        // setTitleText.
        return false;
    }

    @Override
    protected String setTitleText() {
        return "订单详情";
    }

    @Override
    protected void initData() {
        // Hides the base loading layout at once; progress during the fetch is shown by the
        // progress dialog in requestOrder instead.
        hideLoadingLayout();
        requestOrder();
    }

    private void requestOrder() {
        // An absent extra reads as 0, so an order id of 0 is treated as no order: only a toast is
        // shown and no request is sent.
        if(getIntent().getIntExtra("orderId",0)!=0){
            showProgressDialog();
            // Also called after a cancel, a receipt confirmation and each successful payment, to
            // redraw the screen with the new status.
            RxHttp.postForm("/api/mall/order/detail")
                    .add("token", PreferenceManager.getInstance().spLoadString("token"))
                    .add("id", getIntent().getIntExtra("orderId",0))
                    .asObject(String.class)
                    .as(RxLife.asOnMain(this))
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            dismissProgressDialog();
                            Gson gson = new Gson();
                            // The reply is parsed twice: first as BaseBean to read only the code
                            // and message, then, on 200, as the full detail bean.
                            BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                            if (baseBean.getCode() == 200) {
                                StoreOrderDeailBean storeOrderDeailBean = gson.fromJson(s, StoreOrderDeailBean.class);
                                loadingBean(storeOrderDeailBean.getData());
                            } else {
                                showErrorToast(baseBean.getMessage());
                            }
                        }
                    }, new OnError() {
                        @Override
                        public void onError(ErrorInfo error) throws Exception {
                            // A network failure here only closes the progress dialog and shows no
                            // toast, unlike the other requests in this class.
                            dismissProgressDialog();
                        }
                    });
        }else{
            showErrorToast("该订单不存在");
        }
    }

    /**
     * Fills every view from one detail record and then rewires the action buttons for its status.
     * It can run many times on the same views, because requestOrder refreshes after each action.
     */
    private void loadingBean(StoreOrderDeailBean.DataBean data) {
        // The parts are joined with no separator, so province A, city B, area C and address D
        // display as ABCD.
        tvAddress.setText(data.getRec_province()+data.getRec_city()+data.getRec_area()+data.getRec_address());
        tvName.setText(data.getRec_name());
        tvPhone.setText(data.getRec_phone());
        tvOrderTitle.setText(data.getGoods_desc());
        // The same total price string is shown beside the goods and again in the order price row.
        tvOrderGold.setText(data.getTotal_price());
        Glide.with(this).load(data.getGoods_cover()).fallback(R.mipmap.img_zhanweitu_round).into(ivOrderImg);
        tvOrderNumber.setText(data.getOrder_sn());
        tvOrderPrice.setText(data.getTotal_price());
        // is_pinkage 0 shows the label for shipping not included; any other value shows free
        // shipping.
        if(data.getIs_pinkage()==0){
            tvYunfei.setText("不包邮");
        }else{
            tvYunfei.setText("包邮");
        }
        tvOrderTime.setText(data.getCreated_at());
        // Status 0 is awaiting payment, 1 awaiting shipment, 2 awaiting receipt and 3 completed.
        // Any other status hides the buttons and clears the state text.
        switch (data.getStatus()){
            // Awaiting payment: button 1 opens the payment dialog and button 2 asks the user to
            // confirm cancellation. This case does not set their texts and does not touch the
            // payment or shipping rows.
            case 0:
                //待付款
                tvState.setText("待付款");
                tvSubmitType1.setVisibility(View.VISIBLE);
                tvSubmitType2.setVisibility(View.VISIBLE);
                tvSubmitType3.setVisibility(View.GONE);
                tvSubmitType1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showOrderDialog(data.getId());
                    }
                });
                tvSubmitType2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The second argument is the key that showDeleteDialog compares in
                        // confirm, so it must match that string exactly.
                        showDeleteDialog("是否确认取消订单？","取消",data.getId());
                    }
                });
                break;
            // Awaiting shipment: only button 2 is shown, relabelled as a refund request, and the
            // three payment rows become visible.
            case 1:
                //待发货
                tvState.setText("待发货");
                tvSubmitType1.setVisibility(View.GONE);
                tvSubmitType2.setVisibility(View.VISIBLE);
                tvSubmitType2.setText("申请退款");
                tvSubmitType3.setVisibility(View.GONE);
                layoutPayPrice.setVisibility(View.VISIBLE);
                layoutPayType.setVisibility(View.VISIBLE);
                layoutPayTime.setVisibility(View.VISIBLE);

                // Pay type codes 1, 2 and 3 map to balance, WeChat and Alipay; any other code
                // leaves the row text unchanged.
                if (data.getPay_type() == 1) {
                    tvPayType.setText("余额支付");
                } else if (data.getPay_type() == 2) {
                    tvPayType.setText("微信支付");
                } else if (data.getPay_type() == 3) {
                    tvPayType.setText("支付宝支付");
                }
                // The paid-at time and pay price fill rows that become visible only from status 1
                // on.
                tvPayTime.setText(data.getPaidAtDup());
                tvPayPrice.setText(data.getPay_price());
                tvSubmitType2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The refund button opens AfterOrderActivity with only the order id,
                        // whereas the after-sale button in status 2 also passes type 1.
                        Intent intent = new Intent(GoodOrderDetailActivity.this, AfterOrderActivity.class);
                        intent.putExtra("orderId", data.getId());
                        startActivity(intent);

                    }
                });
                break;
            // Awaiting receipt: all three buttons are shown (confirm receipt, logistics,
            // after-sale), along with the payment and shipping rows.
            case 2:
                tvState.setText("待收货");
                tvSubmitType1.setVisibility(View.VISIBLE);
                tvSubmitType1.setText("确认收货");
                tvSubmitType2.setVisibility(View.VISIBLE);
                tvSubmitType2.setText("查看物流");
                tvSubmitType3.setVisibility(View.VISIBLE);
                tvSubmitType3.setText("申请售后");
                layoutPayPrice.setVisibility(View.VISIBLE);
                layoutPayType.setVisibility(View.VISIBLE);
                layoutPayTime.setVisibility(View.VISIBLE);
                layoutSendNumber.setVisibility(View.VISIBLE);
                layoutSendTime.setVisibility(View.VISIBLE);

                if (data.getPay_type() == 1) {
                    tvPayType.setText("余额支付");
                } else if (data.getPay_type() == 2) {
                    tvPayType.setText("微信支付");
                } else if (data.getPay_type() == 3) {
                    tvPayType.setText("支付宝支付");
                }
                tvPayTime.setText(data.getPaidAtDup());
                tvPayPrice.setText(data.getPay_price());
                tvSendTime.setText(data.getSendAtDup());
                tvSendNumber.setText(data.getExp_number());

                // Button 2 gets its logistics click handler from selectLogistoc.
                selectLogistoc(tvSubmitType2, data);
                tvSubmitType3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(GoodOrderDetailActivity.this, AfterOrderActivity.class);
                        intent.putExtra("orderId", data.getId());
                        intent.putExtra("type", 1);
                        startActivity(intent);

                    }
                });
                // Receipt confirmation posts straight to the received endpoint with no
                // confirmation dialog. On success requestOrder reloads the detail, so the buttons
                // follow the status the server returns.
                tvSubmitType1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showProgressDialog();
                        RxHttp.postForm("/api/mall/my/buy/order/received")
                                .add("token", PreferenceManager.getInstance().spLoadString("token"))
                                .add("id", data.getId())
                                .asObject(String.class)
                                .as(RxLife.asOnMain(GoodOrderDetailActivity.this))
                                .subscribe(new Consumer<String>() {
                                    @Override
                                    public void accept(String s) throws Exception {
                                        dismissProgressDialog();
                                        Gson gson = new Gson();
                                        BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                                        if (baseBean.getCode() == 200) {
                                            showSuccessToast(baseBean.getMessage());
                                            requestOrder();
                                        } else {
                                            showErrorToast(baseBean.getMessage());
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
            // Completed: button 1 is hidden, button 2 deletes the order after confirmation, and
            // button 3 opens logistics.
            case 3:
                tvState.setText("已完成");
                tvSubmitType1.setVisibility(View.GONE);
                tvSubmitType1.setText("确认收货");
                tvSubmitType2.setVisibility(View.VISIBLE);
                tvSubmitType2.setText("删除订单");
                tvSubmitType3.setVisibility(View.VISIBLE);
                tvSubmitType3.setText("查看物流");
                layoutPayPrice.setVisibility(View.VISIBLE);
                layoutPayType.setVisibility(View.VISIBLE);
                layoutPayTime.setVisibility(View.VISIBLE);
                layoutSendNumber.setVisibility(View.VISIBLE);
                layoutSendTime.setVisibility(View.VISIBLE);

                if (data.getPay_type() == 1) {
                    tvPayType.setText("余额支付");
                } else if (data.getPay_type() == 2) {
                    tvPayType.setText("微信支付");
                } else if (data.getPay_type() == 3) {
                    tvPayType.setText("支付宝支付");
                }
                tvPayTime.setText(data.getPaidAtDup());
                tvPayPrice.setText(data.getPay_price());
                tvSendTime.setText(data.getSendAtDup());
                tvSendNumber.setText(data.getExp_number());
                selectLogistoc(tvSubmitType3, data);
                tvSubmitType2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDeleteDialog("是否确认删除订单？", "删除",data.getId());
                    }
                });
                break;
            default:
                tvState.setText("");
                tvSubmitType1.setVisibility(View.GONE);
                tvSubmitType2.setVisibility(View.GONE);
                tvSubmitType3.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Attaches a click handler that opens LogisticsActivity with exp_sub under code and the
     * tracking number under num. The parameter shadows the field of the same name; it receives
     * button 2 for status 2 and button 3 for status 3.
     */
    private void selectLogistoc(TextView tvSubmitType2, StoreOrderDeailBean.DataBean data) {
        tvSubmitType2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(GoodOrderDetailActivity.this, LogisticsActivity.class);
                intent.putExtra("code",data.getExp_sub());
                intent.putExtra("num",data.getExp_number());
                startActivity(intent);
            }
        });
    }

    /**
     * Shows a two-button confirmation whose title, content and button colours come from resources.
     * Cancel and dismiss do nothing; only confirm acts, choosing the action by comparing type.
     */
    private void showDeleteDialog(String content, String type, int orderId) {
        DialogUtil.showTwoBtnDialog(this, true, "温馨提示",
                getResources().getColor(R.color.color_33), content,
                getResources().getColor(R.color.color_33),
                "取消",
                getResources().getColor(R.color.color_cc),
                "确定",
                getResources().getColor(R.color.color_fe), new DialogUtil.DialogClickLisenter() {
                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void confirm() {
                        // Callers in this class pass only the cancel and delete keys, so in
                        // practice confirm either cancels the order or deletes it.
                        if (TextUtils.equals(type, "取消")) {
                            cancelOrder(orderId);
                        }  else if (TextUtils.equals(type, "评价订单")) {
                            // no action
                        } else if (TextUtils.equals(type, "申请售后")) {
                            // no action
                        } else if (TextUtils.equals(type, "立即付款")) {
                            // no action
                        } else if (TextUtils.equals(type, "确认收货")) {
                            confirmOrder();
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
     * Deletes the order and, on a 200 reply, closes the screen, since there is no order left to
     * show.
     */
    private void deleteOrder(int id) {
        showProgressDialog();
        RxHttp.postForm("/api/mall/my/buy/order/delete")
                .add("token",PreferenceManager.getInstance().spLoadString("token"))
                .add("id",id)
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        Gson gson=new Gson();
                        BaseBean baseBean=gson.fromJson(s, BaseBean.class);
                        if (baseBean.getCode()==200){
                            showSuccessToast(baseBean.getMessage());
                            finish();
                        }else{
                            showErrorToast(baseBean.getMessage());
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

    private void confirmOrder() {

    }

    /**
     * Cancels an unpaid order. Unlike deleteOrder it keeps the screen open and reloads the detail
     * so the new status is drawn.
     */
    private void cancelOrder(int orderId) {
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
                        BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                        if (baseBean.getCode() == 200) {
                            showSuccessToast(baseBean.getMessage());
                            requestOrder();
                        } else {
                            showErrorToast(baseBean.getMessage());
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
     * Opens the payment-method dialog built from dialog_orders; the radio group records the choice
     * and the OK button starts the matching payment path.
     */
    private void showOrderDialog(int orderId) {
        DialogUtil.showViewDialog(this,new DialogUtil.InitDialogView(){

            @Override
            public int getLayoutId() {
                return R.layout.dialog_orders;
            }

            @Override
            public void initView(Dialog dialog, View conentView) {
                RadioGroup radioGroup = (RadioGroup) conentView.findViewById(R.id.rg_button);
                RadioButton button = conentView.findViewById(R.id.rb_yue);
                radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // pay_type is 0 for balance, 1 for WeChat and 2 for Alipay. The pay
                        // request sends it plus one, the order detail's getPay_type codes used in
                        // loadingBean (1 balance, 2 WeChat, 3 Alipay).
                        switch (checkedId) {
                            case R.id.rb_alipay:
                                pay_type=2;
                                typePay = "支付宝";
                                break;
                            case R.id.rb_wechat:
                                typePay = "微信";
                                pay_type = 1;
                                break;
                            case R.id.rb_yue:
                                typePay = "余额";
                                pay_type = 0;
                                break;
                        }

                    }
                });
                // OK switches on typePay rather than on the checked radio id, so the label strings
                // here must match those set in onCheckedChanged.
                conentView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Balance closes this dialog and opens the password dialog, which sends
                        // the payment itself; WeChat and Alipay pay at once with an empty
                        // password. Setting pay_type again here keeps it in step with typePay.
                        switch (typePay) {
                            case "余额":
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
                                // Reached while typePay still holds its initial prompt, meaning no
                                // method was chosen; the dialog stays open.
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
     * The server is sent the order id, pay_type + 1 as "type" and the password as "paypass". The
     * WeChat and Alipay paths always send an empty password.
     */
    private void requestPayOrder(String password, int orderId) {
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
                        BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                        if (baseBean.getCode() == 200) {
                            // The reply is read according to pay_type. Balance is finished once
                            // the server returns 200, while WeChat and Alipay need the params in
                            // the reply to launch their own payment. For example, choosing Alipay
                            // sets pay_type 2 and sends type 3, and a 200 reply is parsed as
                            // AlipayBean and passed to AliPay.
                            switch (pay_type) {
                                case 0:
                                    // showOrderPasswordDialog stays null until showInputPwd has
                                    // run, hence the check.
                                    if (showOrderPasswordDialog != null) {
                                        showOrderPasswordDialog.dismiss();
                                    }
                                    showSuccessToast("支付成功");
                                    break;
                                case 1:
                                    WechatBean wechatBean = gson.fromJson(s, WechatBean.class);
                                    WXApply(wechatBean.getData().getParams());
                                    break;
                                case 2:
                                    AlipayBean alipayBean = gson.fromJson(s, AlipayBean.class);
                                    AliPay(alipayBean.getData().getParams());
                                    break;
                            }

                        } else {
                            showErrorToast(baseBean.getMessage());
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
     * Shows the password dialog and keeps it in showOrderPasswordDialog. When the user finishes
     * typing, the same pay endpoint is posted with that password and with pay_type + 1 as type.
     */
    private void showInputPwd(int orderId) {
        showOrderPasswordDialog = DialogUtil.showOrderPasswordDialog(this, new DialogUtil.DialogOrderClickLisenter() {
            @Override
            public void finish(String password, Dialog dialog) {
                showProgressDialog();
                RxHttp.postForm("/api/mall/order/pay")
                        .add("token", PreferenceManager.getInstance().spLoadString("token"))
                        .add("id", orderId)
                        .add("type", pay_type + 1)
                        .add("paypass", password)
                        .asObject(String.class)
                        .as(RxLife.asOnMain(GoodOrderDetailActivity.this))
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                dismissProgressDialog();
                                // The dialog passed to finish is closed on every reply, success or
                                // error, so after a rejected password the user starts payment
                                // again from button 1.
                                dialog.dismiss();
                                Gson gson = new Gson();
                                BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                                if (baseBean.getCode() == 200) {
                                    switch (pay_type) {
                                        case 0:
                                            if (showOrderPasswordDialog != null) {
                                                showOrderPasswordDialog.dismiss();
                                            }
                                            showSuccessToast("支付成功");
                                            // Only this balance branch reloads at once; WeChat and
                                            // Alipay reload later from their own result callbacks.
                                            requestOrder();
                                            break;
                                        case 1:
                                            WechatBean wechatBean = gson.fromJson(s, WechatBean.class);
                                            WXApply(wechatBean.getData().getParams());
                                            break;
                                        case 2:
                                            AlipayBean alipayBean = gson.fromJson(s, AlipayBean.class);
                                            AliPay(alipayBean.getData().getParams());
                                            break;
                                    }

                                } else {
                                    showErrorToast(baseBean.getMessage());
                                }
                            }
                        }, new OnError() {
                            @Override
                            public void onError(ErrorInfo error) throws Exception {
                                dismissProgressDialog();
                                dialog.dismiss();
                                showErrorToast("网络异常，请稍后重试");
                            }
                        });
            }

            @Override
            public void forget() {

            }
        }, "请输入密码");
    }

    /**
     * Launches WeChat payment from the params the server returned; the result arrives later
     * through getErrcode, not from this call.
     */
    private void WXApply(WechatBean.DataBean.ParamsBean data) {
        // 将该app注册到微信
        IWXAPI api = WXAPIFactory.createWXAPI(this, Constant.WXAPPID);
        // Without WeChat installed nothing is sent and only a tip is shown.
        if (api.isWXAppInstalled()) {
            api.registerApp(Constant.WXAPPID);
            // sign is computed on the server over these values, so each field is copied unchanged
            // from the params.
            PayReq request = new PayReq();
            request.appId = data.getAppid();
            request.partnerId = data.getPartnerid();
            request.prepayId = data.getPrepayid();
            request.nonceStr = data.getNoncestr();
            request.timeStamp = data.getTimestamp();
            request.packageValue = data.getPackageX();
            request.sign = data.getSign();
            api.sendReq(request);
        } else {
            showTipToast("请安装微信");
        }
    }

    /**
     * Receives the WeChat pay result code posted on the event bus under tag wx_pay. 0 means
     * success and reloads the order; -1 is a failure and -2 a user cancel, both shown only as
     * tips; any other code is ignored.
     */
    @Subscriber(tag = "wx_pay")
    public void getErrcode(int errcode) {
        switch (errcode) {
            case 0:
                showSuccessToast("支付成功");
                requestOrder();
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
     * Hands the order string from the server to AliPayUtil. Success reloads the order, and any
     * failure is reported as a cancel tip.
     */
    private void AliPay(String payBean) {
        aliPayUtil = new AliPayUtil();
        aliPayUtil.startPay(payBean, new AliPayUtil.aliPayCallBack() {
            @Override
            public void onSuccess() {
                showSuccessToast("支付成功");
                requestOrder();
            }

            @Override
            public void onFail() {
                showTipToast("支付取消");
            }
        });
    }
}
