/*
 * Shows one market order loaded from the server and offers the actions its status allows: pay,
 * cancel, refund, confirm receipt, after-sales, logistics or delete. initData calls requestOrder,
 * which posts the orderId extra with the stored token and hands the parsed data to loadingBean.
 * loadingBean fills the views and, by status, sets the button texts, visibility and click
 * listeners. Cancelling or confirming receipt calls requestOrder again to redraw, while deleting
 * finishes the activity. Payment starts in showOrderDialog, which records the chosen method in the
 * shared fields pay_type and typePay. It then either posts a pay request that returns WeChat or
 * Alipay parameters, or first asks for a balance password.
 */
package com.th.socialapp.view.login.order;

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
import com.th.socialapp.bean.IndexOrderDetailBean;
import com.th.socialapp.bean.WechatBean;
import com.th.socialapp.common.Constant;
import com.th.socialapp.networking.ErrorInfo;
import com.th.socialapp.networking.OnError;

import io.reactivex.functions.Consumer;

import org.simple.eventbus.Subscriber;

import rxhttp.wrapper.param.RxHttp;

public class IndexOrderDetailActivity extends BaseActivity {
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
    /**
     * layoutPayType, layoutPayTime, layoutPayPrice, layoutSendTime and layoutSendNumber are the
     * optional rows. loadingBean switches them to visible for statuses 1 to 3, and their starting
     * visibility comes from the layout file.
     */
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
    /**
     * The three submit views act as buttons whose labels and actions change with the order status
     * in loadingBean.
     */
    @Bind(R.id.tv_submit_type1)
    TextView tvSubmitType1;
    @Bind(R.id.tv_submit_type2)
    TextView tvSubmitType2;
    @Bind(R.id.tv_submit_type3)
    TextView tvSubmitType3;



    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind. Binding looks up each required id
        // in this layout and fails if any is missing.
        setContentView(R.layout.activity_out_order_detail);
        ButterKnife.bind(this);
    }

    @Override
    protected String setTitleText() {
        return "订单详情";
    }

    @Override
    protected void initData() {
        // The base loading layout is hidden first. requestOrder shows a progress dialog of its own
        // while the request is in flight.
        hideLoadingLayout();
        requestOrder();
    }

    //请求订单详情
    private void requestOrder() {
        // A missing orderId extra yields the default 0, which is treated as no order: nothing is
        // posted and an error toast appears. With orderId 57, for example, the form sends id=57
        // along with the saved token.
        if(getIntent().getIntExtra("orderId",0)!=0){
            showProgressDialog();
            // The response is read as a raw string so it can be parsed twice. It is first parsed
            // as BaseBean for code and message, then, on code 200, as IndexOrderDetailBean for the
            // data. RxLife.asOnMain delivers the callbacks on the main thread, tied to this
            // activity's lifecycle.
            RxHttp.postForm("/api/market/order/detail")
                    .add("token", PreferenceManager.getInstance().spLoadString("token"))
                    .add("id", getIntent().getIntExtra("orderId",0))
                    .asObject(String.class)
                    .as(RxLife.asOnMain(this))
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            dismissProgressDialog();
                            Gson gson=new Gson();
                            BaseBean baseBean=gson.fromJson(s,BaseBean.class);
                            if(baseBean.getCode()==200){
                                IndexOrderDetailBean orderDetailBean=gson.fromJson(s,IndexOrderDetailBean.class);
                                loadingBean(orderDetailBean.getData());
                            }else{
                                showErrorToast(baseBean.getMessage());
                            }
                        }
                    }, new OnError() {
                        @Override
                        public void onError(ErrorInfo error) throws Exception {
                            // On a network failure this handler only dismisses the progress dialog
                            // and shows no toast.
                            dismissProgressDialog();
                        }
                    });
        }else{
            showErrorToast("该订单不存在");
        }
    }
    //加载数据
    private void loadingBean(IndexOrderDetailBean.DataBean data) {
        // The province, city, area and street parts are joined with no separator into one line of
        // text.
        tvAddress.setText(data.getRec_province()+data.getRec_city()+data.getRec_area()+data.getRec_address());
        tvName.setText(data.getRec_name());
        tvPhone.setText(data.getRec_phone());

        tvOrderTitle.setText(data.getGoods_desc());
        tvOrderGold.setText(data.getTotal_price());
        // Glide loads the cover asynchronously into ivOrderImg. The fallback image is used when
        // the cover value is null.
        Glide.with(this)
                .load(data.getGoods_cover())
                .fallback(R.mipmap.img_zhanweitu_round)
                .into(ivOrderImg);
        tvOrderNumber.setText(data.getOrder_sn());
        tvOrderPrice.setText(data.getTotal_price());
        // An is_pinkage of 0 shows that shipping is charged. Any other value, not only 1, shows
        // free shipping.
        if(data.getIs_pinkage()==0){
            tvYunfei.setText("不包邮");
        }else{
            tvYunfei.setText("包邮");
        }
        tvOrderTime.setText(data.getCreatedAtDup());
        
        // Status 0 to 3 are handled. Any other status hides the buttons and clears the state text.
        // The rows switched to visible here are not hidden again by this method when the order
        // reloads.
        switch (data.getStatus()){
            case 0:  //待付款
                // Status 0 (awaiting payment): the first button opens the payment dialog for this
                // order id. The second opens a confirmation dialog whose type "取消" routes to
                // cancelOrder.
                tvState.setText("待付款");
                tvSubmitType1.setVisibility(View.VISIBLE);
                tvSubmitType2.setVisibility(View.VISIBLE);
                tvSubmitType3.setVisibility(View.GONE);
                tvSubmitType1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showOrderDialog(data.getId());
                    }
                });
                tvSubmitType2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The type argument must equal one of the strings showDeleteDialog
                        // compares against. "取消" selects the cancel request.
                        showDeleteDialog("是否确认取消订单？","取消",data.getId());
                    }
                });

                break;
            case 1: //待发货
                // Status 1 (awaiting shipment): only the second button is shown, relabelled as a
                // refund request. It opens AfterOrderActivity with the order id and no type extra.
                tvState.setText("待发货");
                tvSubmitType1.setVisibility(View.GONE);
                tvSubmitType2.setVisibility(View.VISIBLE);
                tvSubmitType2.setText("申请退款");
                tvSubmitType3.setVisibility(View.GONE);
                layoutPayPrice.setVisibility(View.VISIBLE);
                layoutPayType.setVisibility(View.VISIBLE);
                layoutPayTime.setVisibility(View.VISIBLE);
                // The server's pay_type uses 1 for balance, 2 for WeChat and 3 for Alipay. Any
                // other value leaves tvPayType with whatever text it already had.
                if(data.getPay_type()==1){
                    tvPayType.setText("余额支付");
                }else if(data.getPay_type()==2){
                    tvPayType.setText("微信支付");
                }else if(data.getPay_type()==3){
                    tvPayType.setText("支付宝支付");
                }
                tvPayTime.setText(data.getPaidAtDup());
                tvPayPrice.setText(data.getPay_price());
                tvSubmitType2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent=new Intent(IndexOrderDetailActivity.this, AfterOrderActivity.class);
                        intent.putExtra("orderId",data.getId());
                        startActivity(intent);
                    }
                });
                break;
            case 2: //待收货
                // Status 2 (awaiting receipt): the first button confirms receipt and the second
                // opens logistics. The third opens AfterOrderActivity with type 1 for after-sales.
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
                if(data.getPay_type()==1){
                    tvPayType.setText("余额支付");
                }else if(data.getPay_type()==2){
                    tvPayType.setText("微信支付");
                }else if(data.getPay_type()==3){
                    tvPayType.setText("支付宝支付");
                }
                tvPayTime.setText(data.getPaidAtDup());
                tvPayPrice.setText(data.getPay_price());
                tvSendTime.setText(data.getSendAtDup());
                tvSendNumber.setText(data.getExp_number());
                // selectLogistoc only attaches a listener. Here it is given tvSubmitType2, and in
                // status 3 it is given tvSubmitType3, so the logistics action follows whichever
                // button carries the logistics label.
                selectLogistoc(tvSubmitType2,data);
                tvSubmitType3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent=new Intent(IndexOrderDetailActivity.this, AfterOrderActivity.class);
                        intent.putExtra("orderId",data.getId());
                        // The type extra of 1 separates this after-sales entry from the status 1
                        // refund entry, which sends no type.
                        intent.putExtra("type", 1);
                        startActivity(intent);
                    }
                });
                tvSubmitType1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Confirming receipt posts at once, without the confirmation dialog. On
                        // code 200, requestOrder reloads the order, and loadingBean redraws the
                        // buttons for whatever status the server now returns.
                        showProgressDialog();
                        RxHttp.postForm("/api/market/my/buy/order/received")
                                .add("token", PreferenceManager.getInstance().spLoadString("token"))
                                .add("id", data.getId())
                                .asObject(String.class)
                                .as(RxLife.asOnMain(IndexOrderDetailActivity.this))
                                .subscribe(new Consumer<String>() {
                                    @Override
                                    public void accept(String s) throws Exception {
                                        dismissProgressDialog();
                                        Gson gson=new Gson();
                                        BaseBean baseBean=gson.fromJson(s,BaseBean.class);
                                        if(baseBean.getCode()==200){
                                            showSuccessToast(baseBean.getMessage());
                                            requestOrder();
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
                });
                break;
            case 3: //已完成
                // Status 3 (completed): the first button is hidden even though its text is still
                // set. The second deletes through a confirmation dialog, and the third opens
                // logistics.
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
                if(data.getPay_type()==1){
                    tvPayType.setText("余额支付");
                }else if(data.getPay_type()==2){
                    tvPayType.setText("微信支付");
                }else if(data.getPay_type()==3){
                    tvPayType.setText("支付宝支付");
                }
                tvPayTime.setText(data.getPaidAtDup());
                tvPayPrice.setText(data.getPay_price());
                tvSendTime.setText(data.getSendAtDup());
                tvSendNumber.setText(data.getExp_number());
                selectLogistoc(tvSubmitType3,data);
                tvSubmitType2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showDeleteDialog("是否确认删除订单？","删除",data.getId());
                    }
                });
                break;
            default:
                // Any status outside 0 to 3 clears the state text and hides all three buttons.
                tvState.setText("");
                tvSubmitType1.setVisibility(View.GONE);
                tvSubmitType2.setVisibility(View.GONE);
                tvSubmitType3.setVisibility(View.GONE);
                break;

        }
    }
    //查看物流
    private void selectLogistoc(TextView tvSubmitType2, IndexOrderDetailBean.DataBean data) {
        // The parameter name does not limit which view is used; any TextView passed in gets the
        // listener. The tap sends exp_sub as "code" and exp_number as "num" to LogisticsActivity.
        tvSubmitType2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(IndexOrderDetailActivity.this,LogisticsActivity.class);
                intent.putExtra("code",data.getExp_sub());
                intent.putExtra("num",data.getExp_number());
                startActivity(intent);
            }
        });
    }
    // 操作确认弹窗
    private void showDeleteDialog(String content,String type,int orderId) {
        // Builds a two-button confirmation dialog in which only the confirm callback acts. The
        // type string chooses the action by exact match, so "取消" cancels and "删除" deletes. A
        // string not listed does nothing when confirmed.
        DialogUtil.showTwoBtnDialog(this,true,"温馨提示",getResources().getColor(R.color.color_33),
                content,getResources().getColor(R.color.color_33),
                "取消",getResources().getColor(R.color.color_cc),
                "确定",getResources().getColor(R.color.color_fe), new DialogUtil.DialogClickLisenter() {
                    @Override
                    public void confirm() {
                        if(TextUtils.equals(type, "取消")){ //取消订单
                           cancelOrder(orderId);
                        } else if(TextUtils.equals(type, "评价订单")){ //评价
                        }else if(TextUtils.equals(type, "申请售后")){ //售后
                        }else if(TextUtils.equals(type, "立即付款")){ //付款
                        }else if(TextUtils.equals(type, "确认收货")){ //收货
                            confirmOrder();
                        }else if(TextUtils.equals(type, "删除")){ //删除订单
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
    //4: 删除
    private void deleteOrder(int id) {
        // Deletes the order by id. On code 200 the activity finishes instead of reloading, since
        // there is no order left to show.
        showProgressDialog();
        RxHttp.postForm("/api/market/my/buy/order/delete")
                .add("token", PreferenceManager.getInstance().spLoadString("token"))
                .add("id",id)
                .asObject(String.class)
                .as(RxLife.asOnMain(IndexOrderDetailActivity.this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        Gson gson=new Gson();
                        BaseBean baseBean=gson.fromJson(s,BaseBean.class);
                        if(baseBean.getCode()==200){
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
    //3: 确认收货
    private void confirmOrder() {
    }
    //2:取消订单
    private void cancelOrder(int orderId) {
        // Cancels the order by id. On code 200 the order is reloaded so loadingBean redraws it
        // with its new status.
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
                        Gson gson=new Gson();
                        BaseBean baseBean=gson.fromJson(s,BaseBean.class);
                        if(baseBean.getCode()==200){
                            showSuccessToast(baseBean.getMessage());
                            requestOrder();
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
    //1: 立即付款
    private int pay_type;  //0余额 1微信 2支付宝
    /**
     * Holds the label of the chosen method. Its starting text matches none of the cases in the OK
     * handler's switch, so tapping OK before choosing shows the tip toast. As a field, it keeps
     * the last choice if the dialog is opened again.
     */
    private String typePay="请选择付款方式";
    /**
     * Kept as a field so the balance payment response can dismiss the password dialog after the
     * request returns.
     */
    Dialog showOrderPasswordDialog; //密码输入框
    private void showOrderDialog(int orderId) {
        DialogUtil.showViewDialog(this, new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.dialog_orders;
            }
            @Override
            public void initView(Dialog dialog, View conentView) {
                RadioGroup radioGroup = conentView.findViewById(R.id.rg_button);
                RadioButton radioButton1 = conentView.findViewById(R.id.rb_yue);
                radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Each radio id sets both the label and the index: balance gives 0, WeChat
                        // gives 1 and Alipay gives 2.
                        switch (checkedId) {
                            case R.id.rb_yue://余额
                                typePay = "余额";
                                pay_type=0;
                                break;
                            case R.id.rb_wechat://微信
                                typePay = "微信";
                                pay_type=1;
                                break;
                            case R.id.rb_alipay://支付宝
                                typePay = "支付宝";
                                pay_type=2;
                                break;
                        }
                    }
                });
                conentView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The switch is on the label string. WeChat and Alipay request payment at
                        // once with an empty password and close this dialog. Balance closes this
                        // dialog and opens the password dialog, whose result posts the same pay
                        // request. pay_type is set again here to match the label.
                        switch (typePay) {
                            case "微信":
                                pay_type=1;
                                requestPayOrder("",orderId);
                                dialog.dismiss();
                                break;
                            case "支付宝":
                                pay_type=2;
                                requestPayOrder("",orderId);
                                dialog.dismiss();
                                break;
                            case "余额":
                                dialog.dismiss();
                                pay_type=0;
                                showInputPwd(orderId);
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
    //请求支付
    private void requestPayOrder(String password,int orderId) {
        // Sends pay_type plus 1, matching the server's codes 1, 2 and 3. For example, choosing
        // Alipay gives pay_type 2 and sends type=3 with an empty paypass. On code 200 the same
        // string is parsed as AlipayBean, and its params are passed to AliPay.
        showProgressDialog();
        RxHttp.postForm("/api/market/order/pay")
                .add("token", PreferenceManager.getInstance().spLoadString("token"))
                .add("id", orderId)
                .add("type",pay_type+1)     //1余额2微信3支付宝
                .add("paypass",password)
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        Gson gson=new Gson();
                        BaseBean baseBean=gson.fromJson(s,BaseBean.class);
                        if(baseBean.getCode()==200){
                            // This reads pay_type as it is when the response arrives. A change to
                            // that field between the request and the reply would choose a
                            // different branch.
                            switch (pay_type){
                                case 0://余额
                                    if(showOrderPasswordDialog!=null)showOrderPasswordDialog.dismiss();
                                    showSuccessToast("支付成功");
                                    break;
                                case 1://微信
                                    WechatBean wechatBean=gson.fromJson(s,WechatBean.class);
                                    WXApply(wechatBean.getData().getParams());
                                    break;
                                case 2://支付宝
                                    AlipayBean alipayBean=gson.fromJson(s,AlipayBean.class);
                                    AliPay(alipayBean.getData().getParams());
                                    break;
                                default:
                                    break;
                            }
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
    //余额支付 弹出密码框
    private void showInputPwd(int orderId) {
         // The returned dialog is stored so it can be dismissed later. finish receives the typed
         // password and its dialog, and posts the pay request with type pay_type+1. That is 1 when
         // reached from the balance branch.
         showOrderPasswordDialog = DialogUtil.showOrderPasswordDialog(this, new DialogUtil.DialogOrderClickLisenter() {
            @Override
            public void finish(String password,Dialog dialog) {
                showProgressDialog();
                RxHttp.postForm("/api/market/order/pay")
                        .add("token", PreferenceManager.getInstance().spLoadString("token"))
                        .add("id", orderId)
                        .add("type",pay_type+1)    //1余额2微信3支付宝
                        .add("paypass",password)   //支付密码
                        .asObject(String.class)
                        .as(RxLife.asOnMain(IndexOrderDetailActivity.this))
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                dismissProgressDialog();
                                // The password dialog is closed as soon as any response arrives,
                                // before the code is checked. A rejected password therefore shows
                                // only the server's message.
                                dialog.dismiss();
                                Gson gson=new Gson();
                                BaseBean baseBean=gson.fromJson(s,BaseBean.class);
                                if(baseBean.getCode()==200){
                                    switch (pay_type){
                                        case 0://余额
                                            if(showOrderPasswordDialog!=null)showOrderPasswordDialog.dismiss();
                                            showSuccessToast("支付成功");
                                            // A successful balance payment reloads the order at
                                            // once, since no external app is involved.
                                            requestOrder();
                                            break;
                                        case 1://微信
                                            WechatBean wechatBean=gson.fromJson(s,WechatBean.class);
                                            WXApply(wechatBean.getData().getParams());
                                            break;
                                        case 2://支付宝
                                            AlipayBean alipayBean=gson.fromJson(s,AlipayBean.class);
                                            AliPay(alipayBean.getData().getParams());
                                            break;
                                        default:
                                            break;
                                    }
                                }else{
                                    showErrorToast(baseBean.getMessage());
                                }
                            }
                        }, new OnError() {
                            @Override
                            public void onError(ErrorInfo error) throws Exception {
                                // On a network error the dialog closes with a message. The user
                                // has to reopen the payment flow.
                                dismissProgressDialog();
                                dialog.dismiss();
                                showErrorToast("网络异常，请稍后重试");
                            }
                        });
            }
            @Override
            public void forget() {
                // 忘记密码
            }
        }, "请输入密码");
    }
    //微信支付
    private void WXApply(WechatBean.DataBean.ParamsBean data) {
        // 通过WXAPIFactory工厂,获取IWXAPI的实例
        IWXAPI api = WXAPIFactory.createWXAPI(this, Constant.WXAPPID);
        // If the WeChat app is not installed, nothing is sent and a tip asks the user to install
        // it.
        boolean isWXAppInstalled = api.isWXAppInstalled();
        if (isWXAppInstalled) {
            // 通过api.sendReq(req);去启动微信
            api.registerApp(Constant.WXAPPID);
            // Each PayReq field is copied from the params the server returned for this order.
            // sendReq returns no payment result here; getErrcode handles an int posted under the
            // wx_pay tag.
            PayReq req = new PayReq();
            req.appId = data.getAppid(); // 应用APPID
            req.partnerId = data.getPartnerid(); // 商户号
            req.prepayId = data.getPrepayid(); // 支付交易会话ID
            req.nonceStr = data.getNoncestr(); // 随机字符串
            req.timeStamp = data.getTimestamp(); // 时间戳
            req.packageValue = data.getPackageX(); // 扩展字段
            req.sign = data.getSign();// 签名
            api.sendReq(req);
        } else {
            showTipToast("请安装微信");
        }
    }
    //微信支付状态
    @Subscriber(tag = "wx_pay")
    public void getErrcode(int errcode){
        // Handles the code posted on the event bus under tag wx_pay. A code of 0 reloads the
        // order, -1 and -2 only show tips, and any other code is ignored.
        switch (errcode){
            case 0: //支付成功
                showSuccessToast("支付成功");
                requestOrder();
                break;
            case -1://支付失败
                showTipToast("支付失败");
                break;
            case -2://用户取消
                showTipToast("支付取消");
                break;
        }
    }
    //支付宝支付
    AliPayUtil aliPayUtil;
    /**
     * Each call creates a new AliPayUtil, stored in the field, and starts payment with the
     * server's params string. onSuccess reloads the order, and onFail only shows a cancellation
     * tip.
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
