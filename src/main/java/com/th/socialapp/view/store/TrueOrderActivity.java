/*
 * Runs the confirm-and-pay screen for one goods item: it shows the item, its quantity and the
 * delivery address, creates the order, then pays it by balance, WeChat or Alipay. initData takes
 * the quantity from the "num" extra and starts two form POSTs: one for the default address, kept
 * in addressBean, and one for the goods details, drawn by loadingData. An "order_address" event
 * can replace the address. Tapping btn_think creates the order through requestCommitOrder, keeps
 * the reply in mCommitOrderBean and opens the payment dialog, which sets pay_type to 1, 2 or 3.
 * Balance payment goes through showInputPwd; WeChat and Alipay go through requestPayOrder and then
 * WXApply or AliPay.
 */
package com.th.socialapp.view.store;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.th.baselibrary.widget.RoundImageView;
import com.th.socialapp.R;
import com.th.socialapp.bean.BaseBean;
import com.th.socialapp.bean.DefaultAddressBean;
import com.th.socialapp.bean.GoodMode;
import com.th.socialapp.bean.personal.AddressListBean;
import com.th.socialapp.common.Constant;
import com.th.socialapp.networking.ErrorInfo;
import com.th.socialapp.networking.OnError;
import com.th.socialapp.view.login.AddressActivity;
import com.th.socialapp.view.store.bean.AlipayBean;
import com.th.socialapp.view.store.bean.GoodCommitBean;
import com.th.socialapp.view.store.bean.TrueOrderBean;
import com.th.socialapp.view.store.bean.WechatBean;

import io.reactivex.functions.Consumer;

import java.math.BigDecimal;

import org.simple.eventbus.Subscriber;

import rxhttp.wrapper.param.RxHttp;

public class TrueOrderActivity extends BaseActivity {

    @Bind(R.id.layout_no_address)
    LinearLayout layoutNoAddress;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.layout_address)
    LinearLayout layoutAddress;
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
    @Bind(R.id.tv_youfei)
    TextView tvYoufei;
    @Bind(R.id.tv_total_price)
    TextView tvTotalPrice;
    @Bind(R.id.btn_think)
    Button btnThink;
    @Bind(R.id.img_thumb)
    RoundImageView imgThumb;
    @Bind(R.id.tv_user_name)
    TextView tvUserName;
    @Bind(R.id.tv_spesc)
    TextView tvSpesc;
    /**
     * Free text typed here is sent as the "remark" parameter when the order is created.
     */
    @Bind(R.id.tv_beizhu)
    EditText tvBeizhu;
    @Bind(R.id.tv_less)
    TextView tvLess;
    /**
     * Holds the quantity: loadingData multiplies the price by its text and requestCommitOrder
     * sends it as "num", so it must contain a plain decimal number.
     */
    @Bind(R.id.tv_select_num)
    TextView tvSelectNum;
    @Bind(R.id.tv_add)
    TextView tvAdd;
    @Bind(R.id.ll_num)
    LinearLayout llNum;
    /**
     * Null until the default address arrives or an "order_address" event sets it; btn_think
     * refuses to create an order while it is null, and only getId is read from it.
     */
    DefaultAddressBean.DataBean addressBean;
    GoodMode goodMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_true_order);
        ButterKnife.bind(this);
    }



    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "购买宝贝";
    }

    /**
     * The quantity is written before requestData starts, so the goods reply can read it back from
     * tvSelectNum. The address and goods requests run without waiting for each other, and their
     * replies may arrive in either order. A missing "num" extra leaves tvSelectNum empty, and the
     * BigDecimal in loadingData then throws NumberFormatException.
     */
    @Override
    protected void initData() {
        hideLoadingLayout();
        tvSelectNum.setText(getIntent().getStringExtra("num"));
        getDefaultAddress();
        requestData();
    }

    /**
     * Posts the token, the goods id from the "gid" extra and the spec id from the "spescId" extra
     * (sent as "attrId"); a missing extra is sent as 0.
     */
    private void requestData() {
        showProgressDialog();
        RxHttp.postForm("/api/mall/order/confirm")
                .add("token", PreferenceManager.getInstance().spLoadString("token"))
                .add("gid", getIntent().getIntExtra("gid", 0))
                .add("attrId", getIntent().getIntExtra("spescId",0))
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // The progress dialog is dismissed before parsing, so it closes even when
                        // the server reports an error code.
                        dismissProgressDialog();
                        Gson gson = new Gson();
                        // The reply is parsed twice: first as BaseBean only to read code and
                        // message, then, when the code is 200, as the full TrueOrderBean.
                        BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                        if (baseBean.getCode() == 200) {
                            TrueOrderBean orderBean = gson.fromJson(s, TrueOrderBean.class);
                            loadingData(orderBean);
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
     * Fills the goods section from the confirm reply; a null cover or portrait URL makes Glide
     * show the fallback placeholder image.
     */
    private void loadingData(TrueOrderBean orderBean) {
        Glide.with(this).load(orderBean.getData().getGoods().getCover()).fallback(R.mipmap.img_zhanweitu).into(ivOrderImg);
        tvOrderTitle.setText(orderBean.getData().getGoods().getDesc());
        tvOrderGold.setText(orderBean.getData().getGoods().getPrice());
        // Exact decimal arithmetic on the two strings: a price of "12.50" and quantity "3" give
        // 37.50, shown as "￥37.50". The price must also parse as a number.
        tvTotalPrice.setText("￥"+new BigDecimal(orderBean.getData().getGoods().getPrice()).multiply(new BigDecimal(tvSelectNum.getText().toString())));
        // An is_pinkage of 0 shows "不包邮"; any other value shows "包邮".
        if (orderBean.getData().getGoods().getIs_pinkage() == 0) {
            tvYoufei.setText("不包邮");
        } else {
            tvYoufei.setText("包邮");
        }
        tvSpesc.setText(orderBean.getData().getGoods().getSpec());
        tvUserName.setText(orderBean.getData().getGoods().getUser().getUsername());
        imgThumb.setMode(1);
        Glide.with(this).load(orderBean.getData().getGoods().getUser().getPortrait()).fallback(R.mipmap.img_zhanweitu_round).into(imgThumb);

    }


    /**
     * Routes both bound clicks by view id: btn_think starts order creation, and layout_no_address
     * opens address selection.
     */
    @OnClick({R.id.btn_think, R.id.layout_no_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_think:
                // An order can be created only after an address exists; otherwise a tip is shown
                // and no request is made.
                if (addressBean!=null){
                    requestCommitOrder();
                }else {
                    showTipToast("请添加收货地址");
                }

                break;
            case R.id.layout_no_address:
                // The "where" extra is set to "下单" for AddressActivity; getAddress is the handler
                // for the "order_address" event that carries a chosen address.
                Intent intent = new Intent(TrueOrderActivity.this, AddressActivity.class);
                intent.putExtra("where", "下单");
                startActivity(intent);
                break;
        }
    }

    /**
     * Replaces the current address with the one carried by the event. Only the id is copied into a
     * new DefaultAddressBean.DataBean, because requestCommitOrder reads nothing else. A null event
     * switches to the no-address layout but leaves addressBean as it was, so an earlier address
     * still allows ordering.
     */
    @Subscriber(tag = "order_address")
    public void getAddress(AddressListBean.DataBean dataBean) {
        if (dataBean != null) {
            addressBean = new DefaultAddressBean.DataBean();
            addressBean.setId(dataBean.getId());
            layoutNoAddress.setVisibility(View.GONE);
            layoutAddress.setVisibility(View.VISIBLE);
            tvName.setText(dataBean.getName());
            // Masks the middle digits: "13812345678" shows as "138****5678". The phone string
            // needs at least 11 characters, or substring throws StringIndexOutOfBoundsException.
            tvPhone.setText(dataBean.getPhone().substring(0, 3) + "****" + dataBean.getPhone().substring(7, 11));
            tvAddress.setText(dataBean.getProvince() + dataBean.getCity() + dataBean.getArea() + dataBean.getAddress());
        } else {
            layoutNoAddress.setVisibility(View.VISIBLE);
            layoutAddress.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the password dialog returned by DialogUtil, so the pay success branches can dismiss
     * it.
     */
    Dialog showOrderPasswordDialog;
    /**
     * Current choice from the payment dialog, kept as a field so the OK handler can read it. It
     * starts at "余額"-style balance value "余额", and showOrderDialog does not reset it, so a second
     * opening keeps the last choice.
     */
    String typePay = "余额";
    /**
     * Opens the payment-method dialog after an order is created. The radio group updates typePay,
     * and OK turns it into pay_type and starts the matching payment path.
     */
    private void showOrderDialog() {
        DialogUtil.showViewDialog(this, new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.dialog_orders;
            }

            @Override
            public void initView(final Dialog dialog, View conentView) {
                RadioGroup radioGroup = conentView.findViewById(R.id.rg_button);
                RadioButton rb_yue = conentView.findViewById(R.id.rb_yue);
                radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        switch (checkedId){
                            case R.id.rb_yue:
                                typePay="余额";
                                break;
                            case R.id.rb_alipay:
                                typePay="支付宝";
                                break;
                            case R.id.rb_wechat:
                                typePay="微信";
                                break;
                        }
                    }
                });

                conentView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // For balance, the method dialog is closed before the password dialog
                        // opens; for WeChat and Alipay, the pay request is started first and the
                        // dialog closed afterwards.
                        switch (typePay){
                            case "余额":
                                dialog.dismiss();
                                // pay_type must be set before any pay request, because both the
                                // request's "type" parameter and the reply's switch read this
                                // field.
                                pay_type = 1;
                                showInputPwd();
                                break;
                            case "微信":
                                pay_type = 2;
                                requestPayOrder("");
                                dialog.dismiss();
                                break;
                            case "支付宝":
                                pay_type = 3;
                                requestPayOrder("");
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
     * Fetches the user's default address, shows it through loadAddressData and keeps it in
     * addressBean, which is what enables btn_think.
     */
    private void getDefaultAddress() {
        showProgressDialog();
        RxHttp.postForm("/api/user/address/default")
                .add("token", PreferenceManager.getInstance().spLoadString("token"))
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        Gson gson = new Gson();
                        BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                        if (baseBean.getCode() == 200) {
                            DefaultAddressBean defaultAddressBean = gson.fromJson(s, DefaultAddressBean.class);
                            loadAddressData(defaultAddressBean.getData());
                            // The address is drawn before it is stored; when the reply holds no
                            // data, the no-address layout is shown and addressBean stays null.
                            addressBean = defaultAddressBean.getData();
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
     * Same display logic as getAddress, including the 11-character phone rule, but for the
     * default-address bean and without touching addressBean.
     */
    private void loadAddressData(DefaultAddressBean.DataBean dataBean) {
        if (dataBean != null) {
            layoutNoAddress.setVisibility(View.GONE);
            layoutAddress.setVisibility(View.VISIBLE);
            tvName.setText(dataBean.getName());
            tvPhone.setText(dataBean.getPhone().substring(0, 3) + "****" + dataBean.getPhone().substring(7, 11));
            tvAddress.setText(dataBean.getProvince() + dataBean.getCity() + dataBean.getArea() + dataBean.getAddress());
        } else {
            layoutNoAddress.setVisibility(View.VISIBLE);
            layoutAddress.setVisibility(View.GONE);
        }
    }

    /**
     * Set only when order creation succeeds. Every pay request and every success navigation reads
     * getData().getId(), so payment requires a created order.
     */
    GoodCommitBean mCommitOrderBean;
    /**
     * Posts the address id, goods id, spec id, quantity and remark. On code 200 it stores the
     * reply and opens the payment dialog; any other code shows the server message.
     */
    private void requestCommitOrder() {
        showProgressDialog();
        RxHttp.postForm("/api/mall/order/create")
                .add("token", PreferenceManager.getInstance().spLoadString("token"))
                .add("aid", addressBean.getId())
                .add("gid", getIntent().getIntExtra("gid", 0))
                .add("attrId", getIntent().getIntExtra("spescId",0))
                .add("num", tvSelectNum.getText().toString())
                .add("remark", tvBeizhu.getText().toString())
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        Gson gson = new Gson();
                        BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                        if (baseBean.getCode() == 200) {
                            GoodCommitBean orderBean = gson.fromJson(s, GoodCommitBean.class);
                            mCommitOrderBean=orderBean;
                            showOrderDialog();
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
     * Shared pay call for WeChat and Alipay, which pass an empty password. A 200 reply is parsed
     * again as the bean for the current pay_type, to read the parameters that are handed to that
     * SDK.
     */
    private void requestPayOrder(String password) {
        showProgressDialog();
        RxHttp.postForm("/api/mall/order/pay")
                .add("token", PreferenceManager.getInstance().spLoadString("token"))
                .add("id", mCommitOrderBean.getData().getId())
                .add("type", pay_type)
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
                            // Branch 1 closes the password dialog if one is open. Branches 2 and 3
                            // hand off to the payment SDKs, whose results arrive through
                            // getErrcode and the AliPay callbacks.
                            switch (pay_type) {
                                case 1:
                                    if (showOrderPasswordDialog != null) {
                                        showOrderPasswordDialog.dismiss();
                                    }
                                    showSuccessToast("支付成功");
                                    break;
                                case 2:
                                    WechatBean wechatBean = gson.fromJson(s,WechatBean.class);
                                    WXApply(wechatBean.getData().getParams());
                                    break;
                                case 3:
                                    AlipayBean alipayBean = gson.fromJson(s,AlipayBean.class);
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
     * Payment type sent as "type": 1 is balance, 2 is WeChat (WXApply), 3 is Alipay (AliPay).
     */
    int pay_type=1;
    /**
     * Shows the password dialog; finish posts the same pay request as requestPayOrder with the
     * entered password. It also closes the dialog on every reply and, on a balance success, opens
     * OrderSuccessActivity.
     */
    private void showInputPwd() {
            showOrderPasswordDialog=    DialogUtil.showOrderPasswordDialog(this, new DialogUtil.DialogOrderClickLisenter() {
                @Override
                public void finish(String str, final Dialog dialog) {
                    showProgressDialog();
                    RxHttp.postForm("/api/mall/order/pay")
                            .add("token", PreferenceManager.getInstance().spLoadString("token"))
                            .add("id", mCommitOrderBean.getData().getId())
                            .add("type", pay_type)
                            .add("paypass", str)
                            .asObject(String.class)
                            .as(RxLife.asOnMain(TrueOrderActivity.this))
                            .subscribe(new Consumer<String>() {
                                @Override
                                public void accept(String s) throws Exception {
                                    dismissProgressDialog();
                                    // The password dialog closes on any reply, before the code is
                                    // checked; the payment dialog is already closed, so trying
                                    // again starts from btn_think.
                                    dialog.dismiss();
                                    Gson gson = new Gson();
                                    BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                                    if (baseBean.getCode() == 200) {
                                        switch (pay_type) {
                                            case 1:
                                                if (showOrderPasswordDialog != null) {
                                                    showOrderPasswordDialog.dismiss();
                                                }
                                                showSuccessToast("支付成功");
                                                // On success it opens OrderSuccessActivity with
                                                // state 1 and the created order id, then finishes
                                                // this screen so Back does not return to a paid
                                                // order.
                                                Intent intent = new Intent(TrueOrderActivity.this, OrderSuccessActivity.class);
                                                intent.putExtra("state",1);
                                                intent.putExtra("orderId",mCommitOrderBean.getData().getId());
                                                startActivity(intent);
                                                TrueOrderActivity.this.finish();
                                                break;
                                            case 2:
                                               WechatBean wechatBean = gson.fromJson(s,WechatBean.class);
                                               WXApply(wechatBean.getData().getParams());
                                                break;
                                            case 3:
                                               AlipayBean alipayBean = gson.fromJson(s,AlipayBean.class);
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
            },"请输入密码");
    }

    /**
     * Builds a WeChat PayReq from the server's signed parameters and sends it through the SDK.
     * When WeChat is not installed, only a tip is shown and no request is sent.
     */
    private void WXApply(WechatBean.DataBean.ParamsBean data) {
        IWXAPI api = WXAPIFactory.createWXAPI(this, Constant.WXAPPID);
        if (api.isWXAppInstalled()) {
            api.registerApp(Constant.WXAPPID);
            PayReq request = new PayReq();
            request.appId = data.getAppid();
            request.partnerId = data.getPartnerid();
            request.prepayId = data.getPrepayid();
            request.nonceStr = data.getNoncestr();
            request.timeStamp = data.getTimestamp();
            request.packageValue = data.getPackageX();
            request.sign = data.getSign();
            api.sendReq(request);
        }else {
            showTipToast("请安装微信");
        }

    }
    /**
     * Handles the integer result code posted with the "wx_pay" tag: 0 leads to the success screen,
     * -1 and -2 show tips, and any other value is ignored. It reads mCommitOrderBean, so it relies
     * on an order created on this screen.
     */
    @Subscriber(tag = "wx_pay")
    public void getErrcode(int errcode) {
        switch (errcode) {
            case 0:
                showSuccessToast("支付成功");
                Intent intent = new Intent(TrueOrderActivity.this, OrderSuccessActivity.class);
                intent.putExtra("state",1);
                intent.putExtra("orderId",mCommitOrderBean.getData().getId());
                startActivity(intent);
                finish();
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
     * Holds the latest AliPayUtil; each AliPay call replaces it with a new instance.
     */
    AliPayUtil aliPayUtil;
    /**
     * Starts Alipay with the order string from the pay reply. onSuccess opens the success screen
     * like the other paths, and onFail shows only the cancel tip.
     */
    private void AliPay(String  payBean){
        aliPayUtil = new AliPayUtil();
        aliPayUtil.startPay(payBean, new AliPayUtil.aliPayCallBack() {
            @Override
            public void onSuccess() {
                showSuccessToast("支付成功");
                Intent intent = new Intent(TrueOrderActivity.this, OrderSuccessActivity.class);
                intent.putExtra("state",1);
                intent.putExtra("orderId",mCommitOrderBean.getData().getId());
                startActivity(intent);
                finish();
            }
            @Override
            public void onFail() {
                showTipToast("支付取消");
            }
        });
    }
}
