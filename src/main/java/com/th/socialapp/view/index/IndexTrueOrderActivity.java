/*
 * Cash purchase screen for one good. It shows the good passed as the "good" intent extra and loads
 * the user's default delivery address from the server; a different address can arrive later as an
 * "order_address" event. Pressing the buy button creates an order, stores the reply in
 * mCommitOrderBean and opens a payment dialog, which sets pay_type to 1 (balance), 2 (WeChat) or 3
 * (Alipay). Balance asks for a password and posts it to the pay endpoint. WeChat and Alipay post
 * an empty password and pass the returned parameters to the matching SDK. Each step reads state
 * written by the one before (addressBean, then mCommitOrderBean, then pay_type), so they only work
 * in this order.
 */
package com.th.socialapp.view.index;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
import com.th.socialapp.R;
import com.th.socialapp.bean.AlipayBean;
import com.th.socialapp.bean.BaseBean;
import com.th.socialapp.bean.DefaultAddressBean;
import com.th.socialapp.bean.GoodMode;
import com.th.socialapp.bean.WechatBean;
import com.th.socialapp.bean.order.CommitOrderBean;
import com.th.socialapp.bean.personal.AddressListBean;
import com.th.socialapp.common.Constant;
import com.th.socialapp.networking.ErrorInfo;
import com.th.socialapp.networking.OnError;
import com.th.socialapp.view.login.AddressActivity;
import com.th.socialapp.view.login.order.IndexOrderDetailActivity;

import io.reactivex.functions.Consumer;

import org.simple.eventbus.Subscriber;

import rxhttp.wrapper.param.RxHttp;

/**
 * 现金购买下单页面
 */
public class IndexTrueOrderActivity extends BaseActivity {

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
    /**
     * The good being bought, read from the intent in initData. Its id is sent when the order is
     * created and its price fills both price labels.
     */
    GoodMode goodMode;
    /**
     * Delivery address for the order. Only its id is sent, as aid. While it is null the buy button
     * shows a tip instead of ordering.
     */
    DefaultAddressBean.DataBean addressBean;
    /**
     * Payment choice label set by the radio group. It starts as balance, so confirming without
     * touching the group pays by balance.
     */
    String typePay = "余额";
    /**
     * Reply of the create-order call. Its data id names the order in every pay request and in the
     * order detail intent, so it must be set before any payment step runs.
     */
    CommitOrderBean mCommitOrderBean;
    AliPayUtil aliPayUtil;
    /**
     * Password dialog returned by showInputPwd, kept so a successful balance payment can dismiss
     * it.
     */
    Dialog showOrderPasswordDialog;
    /**
     * Type sent to the pay endpoint: 1 balance, 2 WeChat, 3 Alipay, mapped from typePay by the
     * confirm button. It also decides how a successful pay reply is parsed.
     */
    int pay_type = 1;    //支付类型
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index_true_order);
        // Fills the @Bind fields from the layout set just above; any code that touches those views
        // must run after this call.
        ButterKnife.bind(this);
    }


    @Override
    public boolean titleBarIsGone() {
        // Returning false keeps the base title bar visible, where the text from setTitleText is
        // shown.
        return false;
    }

    @Override
    protected String setTitleText() {

        return "购买宝贝";
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        // The good must arrive as a serializable extra named "good". If it is missing, goodMode is
        // null and the calls below throw.
        goodMode = (GoodMode) getIntent().getSerializableExtra("good");
        // The address request runs asynchronously; the product views below are filled without
        // waiting for its reply.
        getDefaultAddress();
        // fallback shows the placeholder image when the thumbnail URL is null.
        Glide.with(this).load(goodMode.getThumb())
                .fallback(R.mipmap.img_zhanweitu_round).into(ivOrderImg);
        tvOrderTitle.setText(goodMode.getName());
        tvOrderGold.setText(goodMode.getPrice());
        // The total is just the item price with a ￥ prefix and no shipping added, e.g. a price of
        // "99" shows "￥99".
        tvTotalPrice.setText("￥" + goodMode.getPrice());
        // Only isYoufei 0 means shipping is charged; any other value shows free shipping.
        if (goodMode.getIsYoufei() == 0){
            tvYoufei.setText("不包邮");
        }else{
            tvYoufei.setText("包邮");
        }
    }




    @OnClick({R.id.btn_think, R.id.layout_no_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_think:
                // An order needs an address id. addressBean is set either by the default-address
                // reply or by the order_address event.
                if (addressBean!=null){
                    requestCommitOrder();
                }else{
                    showTipToast("请添加收货地址");
                }
                break;
            case R.id.layout_no_address:
                // Opens the address list with "where" set to the ordering label. A picked address
                // is handled by getAddress below, through the order_address tag.
                Intent intent = new Intent(this, AddressActivity.class);
                intent.putExtra("where", "下单");
                startActivity(intent);
                break;
        }
    }

    /**
     * Receives a picked address. Only its id is copied into addressBean, since that is all
     * requestCommitOrder sends; name, phone and full address go straight to the views. A null bean
     * switches back to the no-address row but leaves addressBean as it was.
     */
    @Subscriber(tag = "order_address")
    public void getAddress(AddressListBean.DataBean bean) {
        if (bean != null) {
            addressBean =  new DefaultAddressBean.DataBean();
            addressBean.setId(bean.getId());
            layoutNoAddress.setVisibility(View.GONE);
            layoutAddress.setVisibility(View.VISIBLE);
            tvName.setText(bean.getName());
            // Keeps the first three and the last four of eleven characters, e.g. 12345678901
            // becomes 123****8901. A phone shorter than 11 characters makes substring throw.
            tvPhone.setText(bean.getPhone().substring(0, 3) + "****" + bean.getPhone().substring(7, 11));
            // Province, city, area and street are joined with no separator.
            tvAddress.setText(bean.getProvince() + bean.getCity() + bean.getArea() + bean.getAddress());
        } else {
            layoutNoAddress.setVisibility(View.VISIBLE);
            layoutAddress.setVisibility(View.GONE);
        }
    }

    /**
     * Opened only after an order has been created. typePay is a field, so if this dialog opens
     * again the last choice carries over, while the radio group may show its own default.
     */
    private void showOrderDialog() {

        DialogUtil.showViewDialog(IndexTrueOrderActivity.this, new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.dialog_orders;
            }

            @Override
            public void initView(final Dialog dialog, View conentView) {
                RadioGroup rgPay = conentView.findViewById(R.id.rg_button);
                RadioButton rbYue = conentView.findViewById(R.id.rb_yue);
                rgPay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                        // Each checked radio maps to the label that the confirm button switches
                        // on.
                        switch (checkedId) {
                            case R.id.rb_yue:
                                typePay = "余额";
                                break;
                            case R.id.rb_alipay:
                                typePay = "支付宝";
                                break;
                            case R.id.rb_wechat:
                                typePay = "微信";
                                break;
                            default:
                                break;
                        }
                    }
                });
                conentView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Balance closes this dialog and opens the password dialog, which sends
                        // its own pay request. WeChat and Alipay send the request at once with an
                        // empty password. pay_type must be set before requestPayOrder, because it
                        // reads pay_type both when building the form and when parsing the reply.
                        switch (typePay) {
                            case "余额":
                                dialog.dismiss();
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
     * 获取默认地址
     */
    private void getDefaultAddress() {
        // Both the success and the error path below dismiss this progress dialog.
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
                        // The reply is parsed twice: first as BaseBean to read code, and as
                        // DefaultAddressBean only when code is 200.
                        BaseBean bean = gson.fromJson(s, BaseBean.class);
                        if (bean.getCode() == 200) {
                            DefaultAddressBean defaultAddressBean = gson.fromJson(s, DefaultAddressBean.class);
                            // If data is null, loadAddressData shows the no-address row and
                            // addressBean becomes null, so the buy button keeps asking for an
                            // address.
                            loadAddressData(defaultAddressBean.getData());
                            addressBean = defaultAddressBean.getData();
                        } else {
                            showErrorToast(bean.getMessage());
                        }
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        dismissProgressDialog();
                        showErrorToast("获取默认地址失败");
                    }
                });
    }

    /**
     * Same display logic as getAddress, but for the default-address type. It follows the same
     * 11-character phone rule.
     */
    private void loadAddressData(DefaultAddressBean.DataBean bean) {
        if (bean != null) {
            layoutNoAddress.setVisibility(View.GONE);
            layoutAddress.setVisibility(View.VISIBLE);
            tvName.setText(bean.getName());
            tvPhone.setText(bean.getPhone().substring(0, 3) + "****" + bean.getPhone().substring(7, 11));
            tvAddress.setText(bean.getProvince() + bean.getCity() + bean.getArea() + bean.getAddress());
        } else {
            layoutNoAddress.setVisibility(View.VISIBLE);
            layoutAddress.setVisibility(View.GONE);
        }
    }

    /**
     * 下单
     */
    private void requestCommitOrder() {
        showProgressDialog();
        // Sends the token, the address id and the good id. On code 200 the parsed reply is kept
        // for the later pay calls and the payment dialog opens. Any other code shows the server
        // message and keeps no order.
        RxHttp.postForm("/api/market/order/create")
                .add("token", PreferenceManager.getInstance().spLoadString("token"))
                .add("aid", addressBean.getId())
                .add("gid", goodMode.getId())
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        Gson gson = new Gson();
                        BaseBean bean = gson.fromJson(s, BaseBean.class);
                        if (bean.getCode() == 200) {
                            CommitOrderBean commitOrderBean = gson.fromJson(s, CommitOrderBean.class);
                            mCommitOrderBean = commitOrderBean;
                            showOrderDialog();
                        } else {
                            showErrorToast(bean.getMessage());
                        }
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        dismissProgressDialog();
                        showErrorToast("下单失败");
                    }
                });
    }

    /**
     * 请求支付订单
     */
    private void requestPayOrder(String password) {
        // Reached from the payment dialog for WeChat and Alipay with an empty paypass. A code-200
        // reply is parsed again by pay_type: 2 gives WeChat request fields, 3 gives an Alipay
        // order string.
        showProgressDialog();
        RxHttp.postForm("/api/market/order/pay")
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
                        BaseBean bean = gson.fromJson(s, BaseBean.class);
                        if (bean.getCode() == 200) {
                            // There is no default case, so a pay_type other than 1, 2 or 3 does
                            // nothing after a successful reply.
                            switch (pay_type) {
                                case 1:
                                    if (showOrderPasswordDialog != null) {
                                        showOrderPasswordDialog.dismiss();
                                    }
                                    showSuccessToast("支付成功");
                                    break;
                                case 2:
                                    WechatBean wechatBean = gson.fromJson(s, WechatBean.class);
                                    WXApply(wechatBean.getData().getParams());
                                    break;
                                case 3:
                                    AlipayBean alipayBean = gson.fromJson(s, AlipayBean.class);
                                    AliPay(alipayBean.getData().getParams());
                                    break;
                            }
                        } else {
                            showErrorToast(bean.getMessage());
                        }
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        dismissProgressDialog();
                        showErrorToast("支付失败");
                    }
                });
    }

    /**
     * 输入密码
     */
    private void showInputPwd() {
        // finish posts to the same pay endpoint as requestPayOrder, using the entered password and
        // the pay_type set before this dialog opened. A type-1 success opens the order detail
        // screen and closes this screen.
        showOrderPasswordDialog = DialogUtil.showOrderPasswordDialog(IndexTrueOrderActivity.this,
                new DialogUtil.DialogOrderClickLisenter() {
                    @Override
                    public void finish(String password, final Dialog dialog) {
                        showProgressDialog();
                        RxHttp.postForm("/api/market/order/pay")
                                .add("token", PreferenceManager.getInstance().spLoadString("token"))
                                .add("id", mCommitOrderBean.getData().getId())
                                .add("type", pay_type)
                                .add("paypass", password)
                                .asObject(String.class)
                                .as(RxLife.asOnMain(IndexTrueOrderActivity.this))
                                .subscribe(new Consumer<String>() {
                                    @Override
                                    public void accept(String s) throws Exception {
                                        dismissProgressDialog();
                                        // The password dialog closes after both success and
                                        // failure, so after a rejected password the user has to
                                        // start again from the buy button, which creates a new
                                        // order.
                                        dialog.dismiss();
                                        Gson gson = new Gson();
                                        BaseBean bean = gson.fromJson(s, BaseBean.class);
                                        if (bean.getCode() == 200) {
                                            switch (pay_type) {
                                                case 1:
                                                    if (showOrderPasswordDialog != null) {
                                                        showOrderPasswordDialog.dismiss();
                                                    }
                                                    showSuccessToast("支付成功");
                                                    // The detail screen gets state 1 and the id from the
                                                    // create-order reply; finish then removes this
                                                    // screen from the back stack.
                                                    Intent intent = new Intent(IndexTrueOrderActivity.this, IndexOrderDetailActivity.class);
                                                    intent.putExtra("state", 1);
                                                    intent.putExtra("orderId", mCommitOrderBean.getData().getId());
                                                    startActivity(intent);
                                                    IndexTrueOrderActivity.this.finish();
                                                    break;
                                                case 2:
                                                    WechatBean wechatBean = gson.fromJson(s, WechatBean.class);
                                                    WXApply(wechatBean.getData().getParams());
                                                    break;
                                                case 3:
                                                    AlipayBean alipayBean = gson.fromJson(s, AlipayBean.class);
                                                    AliPay(alipayBean.getData().getParams());
                                                    break;
                                            }
                                        } else {
                                            showErrorToast(bean.getMessage());
                                        }
                                    }
                                }, new OnError() {
                                    @Override
                                    public void onError(ErrorInfo error) throws Exception {
                                        dismissProgressDialog();
                                        dialog.dismiss();
                                        showErrorToast("支付失败");
                                    }
                                });
                    }

                    @Override
                    public void forget() {

                    }
                }, "请输入密码");


    }

    /**
     * 微信支付
     *
     * @param data
     */
    private void WXApply(WechatBean.DataBean.ParamsBean data) {
        // Copies the server fields into a PayReq one to one. The payment result does not come back
        // here; it arrives later as a wx_pay event, handled by getErrcode. If WeChat is not
        // installed, nothing is sent and only a tip is shown.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(IndexTrueOrderActivity.this, Constant.WXAPPID);
        boolean wxAppInstalled = msgApi.isWXAppInstalled();
        if (wxAppInstalled) {
            // The app id is registered with the WeChat API before sendReq, as the SDK expects.
            msgApi.registerApp(Constant.WXAPPID);
            PayReq payRequest = new PayReq();
            payRequest.appId = data.getAppid();
            payRequest.partnerId = data.getPartnerid();
            payRequest.prepayId = data.getPrepayid();
            payRequest.nonceStr = data.getNoncestr();
            payRequest.timeStamp = data.getTimestamp();
            payRequest.packageValue = data.getPackageX();
            payRequest.sign = data.getSign();
            msgApi.sendReq(payRequest);
        } else {
            showTipToast("请安装微信");
        }
    }

    @Subscriber(tag = "wx_pay")
    public void getErrcode(int errCode) {
        switch (errCode) {
            case 0:
                showSuccessToast("支付成功");
                Intent intent = new Intent(IndexTrueOrderActivity.this, IndexOrderDetailActivity.class);
                intent.putExtra("state", 1);
                intent.putExtra("orderId", mCommitOrderBean.getData().getId());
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
     * 调取支付宝支付
     *
     * @param payBean
     */
    private void AliPay(String payBean) {
        // A new helper is made for each payment. onSuccess opens the order detail screen like the
        // other success paths, and onFail is reported to the user as a cancellation.
        aliPayUtil = new AliPayUtil();
        aliPayUtil.startPay(payBean, new AliPayUtil.aliPayCallBack() {
            @Override
            public void onSuccess() {
                showSuccessToast("支付成功");
                Intent intent = new Intent(IndexTrueOrderActivity.this, IndexOrderDetailActivity.class);
                intent.putExtra("state", 1);
                intent.putExtra("orderId", mCommitOrderBean.getData().getId());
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
