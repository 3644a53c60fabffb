/*
 * Shows the detail of one order that the current user sold, and offers actions that depend on the
 * order's status. The order id comes from the launching intent. requestOrder posts it with the
 * stored token, then hands the parsed data to loadingBean. loadingBean fills the views that
 * ButterKnife bound. It then uses a switch on the status to choose which buttons and rows are
 * shown and which screens they open. Deleting goes through showDeleteDialog and then deleteOrder,
 * which re-runs requestOrder on success so the screen reflects the server.
 */
package com.th.socialapp.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;
import com.th.baselibrary.dialog.DialogUtil;
import com.th.baselibrary.util.PreferenceManager;
import com.th.baselibrary.view.BaseActivity;
import com.th.socialapp.R;
import com.th.socialapp.bean.BaseBean;
import com.th.socialapp.bean.GoodMode;
import com.th.socialapp.bean.IndexOrderDetailBean;
import com.th.socialapp.networking.ErrorInfo;
import com.th.socialapp.networking.OnError;
import com.th.socialapp.view.index.ImIndexOrderActivity;
import com.th.socialapp.view.login.order.LogisticsActivity;
import com.th.socialapp.view.login.order.OrderSendActivity;

import io.reactivex.functions.Consumer;

import rxhttp.wrapper.param.RxHttp;

/**
 * All view fields are package-visible because the generated ViewBinder assigns them directly, so
 * making them private would break binding.
 */
public class OutOrderDetailActivity extends BaseActivity {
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
    /**
     * Buttons with no fixed meaning: loadingBean gives each one its label, visibility and listener
     * per order status.
     */
    @Bind(R.id.tv_submit_type1)
    TextView tvSubmitType1;
    @Bind(R.id.tv_submit_type2)
    TextView tvSubmitType2;
    @Bind(R.id.tv_submit_type3)
    TextView tvSubmitType3;

    /**
     * The layout must be set before ButterKnife.bind, because binding looks up every bound id in
     * the inflated views and fails if one is missing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_out_order_detail);
        ButterKnife.bind(this);
    }


    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return null;
    }

    /**
     * Hides the base class loading layout and fetches the order. The progress dialog from
     * requestOrder then stands in as the loading indicator.
     */
    @Override
    protected void initData() {
        hideLoadingLayout();
        requestOrder();
    }

    /**
     * An orderId extra of 0, or no extra at all (it defaults to 0), is treated as a missing order:
     * no request is sent and an error toast is shown instead.
     */
    private void requestOrder() {
        if (getIntent().getIntExtra("orderId", 0) != 0) {
            showProgressDialog();
            // RxLife.asOnMain delivers the result on the main thread and ties the subscription to
            // this activity's lifecycle. That is what lets the callbacks touch views directly.
            RxHttp.postForm("/api/market/my/sale/order/detail")
                    .add("token", PreferenceManager.getInstance().spLoadString("token"))
                    .add("id", getIntent().getIntExtra("orderId", 0))
                    .asObject(String.class)
                    .as(RxLife.asOnMain(OutOrderDetailActivity.this))
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            // The dialog is dismissed before parsing, so it closes even if the
                            // body later turns out to be an error response.
                            dismissProgressDialog();
                            Gson gson = new Gson();
                            // The body is parsed twice. First it is read as BaseBean to check the
                            // code, and only a 200 response is parsed again as the full detail
                            // bean.
                            BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                            if (baseBean.getCode() == 200) {
                                IndexOrderDetailBean indexOrderDetailBean = gson.fromJson(s, IndexOrderDetailBean.class);
                                loadingBean(indexOrderDetailBean.getData());
                            } else showErrorToast(baseBean.getMessage());
                        }
                    }, new OnError() {
                        @Override
                        public void onError(ErrorInfo error) throws Exception {
                            // On a network failure the dialog is closed but no toast is shown, so
                            // the screen simply stays empty.
                            dismissProgressDialog();
                        }

                    });
        } else showErrorToast("该订单不存在");
    }

    /**
     * Fills the views that all statuses share, then branches on the status. Each case sets the
     * three button labels, their visibility and their listeners. The listeners capture this data
     * object, so a later reload replaces them only on the buttons that the new case assigns.
     */
    private void loadingBean(IndexOrderDetailBean.DataBean data) {
        // The four address parts are joined with no separators. For example, "A", "B", "C" and "D"
        // become "ABCD".
        tvAddress.setText(data.getRec_province() + data.getRec_city() + data.getRec_area() + data.getRec_address());
        tvName.setText(data.getRec_name());
        tvPhone.setText(data.getRec_phone());
        tvOrderTitle.setText(data.getGoods_desc());
        // The same total_price value appears in both tvOrderGold and tvOrderPrice.
        tvOrderGold.setText(data.getTotal_price());
        // fallback shows the placeholder image when the cover URL is null.
        Glide.with(this).load(data.getGoods_cover()).fallback(R.mipmap.img_zhanweitu_round).into(ivOrderImg);
        tvOrderNumber.setText(data.getOrder_sn());
        tvOrderPrice.setText(data.getTotal_price());
        // An is_pinkage value of 0 shows the not-free-shipping label, and any other value shows
        // free shipping.
        if (data.getIs_pinkage() == 0) tvYunfei.setText("不包邮");
        else tvYunfei.setText("包邮");
        tvOrderTime.setText(data.getCreatedAtDup());
        // Only statuses 0 to 3 are handled. Any other value leaves the state text, the buttons and
        // the rows as the layout or an earlier load set them.
        switch (data.getStatus()) {
            // Status 0 is awaiting payment: only the first button shows, and it opens a chat with
            // the buyer. The pay and shipping rows are not touched here.
            case 0:
                tvState.setText("待买家付款");
                tvSubmitType1.setVisibility(View.VISIBLE);
                tvSubmitType2.setVisibility(View.GONE);
                tvSubmitType3.setVisibility(View.GONE);
                tvSubmitType1.setText("联系买家");
                lianximaijia(tvSubmitType1, data);
                break;
            // Status 1 is awaiting shipment. The contact-buyer button stays, and a second button
            // opens OrderSendActivity for this order.
            case 1:
                tvState.setText("待发货");
                tvSubmitType1.setVisibility(View.VISIBLE);
                tvSubmitType2.setVisibility(View.VISIBLE);
                tvSubmitType2.setText("去发货");
                tvSubmitType1.setText("联系买家");
                tvSubmitType3.setVisibility(View.GONE);
                // The cases only ever set these rows to VISIBLE and never to GONE, so once shown
                // they stay shown after a reload.
                layoutPayPrice.setVisibility(View.VISIBLE);
                layoutPayType.setVisibility(View.VISIBLE);
                layoutPayTime.setVisibility(View.VISIBLE);
                // Pay type 1, 2 or 3 maps to balance, WeChat or Alipay. Any other value leaves the
                // previous pay-type text.
                if (data.getPay_type() == 1) tvPayType.setText("余额支付");
                else if (data.getPay_type() == 2) tvPayType.setText("微信支付");
                else if (data.getPay_type() == 3) tvPayType.setText("支付宝支付");
                tvPayTime.setText(data.getPaidAtDup());
                tvPayPrice.setText(data.getPay_price());
                lianximaijia(tvSubmitType1, data);
                tvSubmitType2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(OutOrderDetailActivity.this, OrderSendActivity.class);
                        // The order id is passed under the same "orderId" key that requestOrder
                        // reads.
                        intent.putExtra("orderId", data.getId());
                        startActivity(intent);
                    }
                });
                break;
            // Status 2 is awaiting receipt. Only the second button is visible and it opens
            // logistics. Buttons one and three get labels but remain hidden.
            case 2:
                tvState.setText("待收货");
                tvSubmitType1.setVisibility(View.GONE);
                tvSubmitType1.setText("确认收货");
                tvSubmitType2.setVisibility(View.VISIBLE);
                tvSubmitType2.setText("查看物流");
                tvSubmitType3.setVisibility(View.GONE);
                tvSubmitType3.setText("申请售后");
                layoutPayPrice.setVisibility(View.VISIBLE);
                layoutPayType.setVisibility(View.VISIBLE);
                layoutPayTime.setVisibility(View.VISIBLE);
                layoutSendNumber.setVisibility(View.VISIBLE);
                layoutSendTime.setVisibility(View.VISIBLE);
                if (data.getPay_type() == 1) tvPayType.setText("余额支付");
                else if (data.getPay_type() == 2) tvPayType.setText("微信支付");
                else if (data.getPay_type() == 3) tvPayType.setText("支付宝支付");
                tvPayTime.setText(data.getPaidAtDup());
                tvPayPrice.setText(data.getPay_price());
                tvSendTime.setText(data.getSendAtDup());
                tvSendNumber.setText(data.getExp_number());
                // Passes tvSubmitType2 as the logistics button for this status. Status 3 passes
                // tvSubmitType3 instead.
                selectLogistoc(tvSubmitType2, data);
                break;
            // Status 3 is completed. The second button deletes the order after confirmation, and
            // the third opens logistics.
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
                if (data.getPay_type() == 1) tvPayType.setText("余额支付");
                else if (data.getPay_type() == 2) tvPayType.setText("微信支付");
                else if (data.getPay_type() == 3) tvPayType.setText("支付宝支付");
                tvPayTime.setText(data.getPaidAtDup());
                tvPayPrice.setText(data.getPay_price());
                tvSendTime.setText(data.getSendAtDup());
                tvSendNumber.setText(data.getExp_number());
                tvSubmitType2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag "删除" is the only one that showDeleteDialog's confirm handler
                        // turns into a call to deleteOrder.
                        showDeleteDialog("是否确认删除订单？", "删除", data.getId());
                    }
                });
                selectLogistoc(tvSubmitType3, data);
                break;
        }
    }

    /**
     * Makes the given button open LogisticsActivity, passing the courier code as "code" and the
     * tracking number as "num".
     */
    private void selectLogistoc(TextView tvSubmitType2, IndexOrderDetailBean.DataBean data) {
        tvSubmitType2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OutOrderDetailActivity.this, LogisticsActivity.class);
                intent.putExtra("code", data.getExp_sub());
                intent.putExtra("num", data.getExp_number());
                startActivity(intent);
            }
        });
    }

    /**
     * Makes the given button open the order chat. It packs the goods and the order's saler fields
     * into a GoodMode that travels as the "good" extra.
     */
    private void lianximaijia(TextView tvSubmitType1, IndexOrderDetailBean.DataBean data) {
        tvSubmitType1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OutOrderDetailActivity.this, ImIndexOrderActivity.class);
                GoodMode goodMode = new GoodMode();
                goodMode.setId(data.getGid());
                goodMode.setName(data.getGoods_desc());
                goodMode.setPrice(data.getTotal_price());
                goodMode.setThumb(data.getGoods_cover());
                // data.getSaler() must be non-null when the button is clicked, otherwise this line
                // throws.
                goodMode.setUserId(data.getSaler().getId());
                goodMode.setUserThumb(data.getSaler().getPortrait());
                goodMode.setUserName(data.getSaler().getUsername());
                intent.putExtra("good", goodMode);
                // Sends isOrder as 1 so that ImIndexOrderActivity can tell this chat was started
                // from an order.
                intent.putExtra("isOrder", 1);
                startActivity(intent);
            }
        });
    }

    /**
     * Shows a two-button confirm dialog. The tag picks what happens on confirm, and orderId is
     * used only by the delete branch.
     */
    private void showDeleteDialog(String title, String tag, int orderId) {
        // The dialog is created with true as its second argument, and the cancel and onDismiss
        // callbacks do nothing.
        DialogUtil.showTwoBtnDialog(this, true, "温馨提示", getResources().getColor(R.color.color_33),
                title, getResources().getColor(R.color.color_33),
                "取消", getResources().getColor(R.color.color_cc),
                "确定", getResources().getColor(R.color.color_fe), new DialogUtil.DialogClickLisenter() {

                    @Override
                    public void cancel() {
                    }

                    @Override
                    public void confirm() {
                        // The branches compare the tag with fixed labels. Only the "删除" branch has
                        // code, so any other tag confirms without any effect.
                        if (TextUtils.equals(tag, "取消订单")) {//取消订单
                        } else if (TextUtils.equals(tag, "评价订单")) {//评价订单

                        } else if (TextUtils.equals(tag, "申请售后")) {//申请售后

                        } else if (TextUtils.equals(tag, "立即付款")) {

                        } else if (TextUtils.equals(tag, "确认收货")) {//确认收货
                        } else if (TextUtils.equals(tag, "删除")) {
                            deleteOrder(orderId);
                        }
                    }

                    @Override
                    public void onDismiss() {
                    }
                });
    }

    /**
     * Posts the delete request with the stored token. On success it shows the server message and
     * reloads the detail; on failure it shows the message or a generic error.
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
                        BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                        if (baseBean.getCode() == 200) {
                            showSuccessToast(baseBean.getMessage());
                            // Reloads with the same orderId extra, so the view reflects whatever
                            // the server now returns for this order.
                            requestOrder();
                        } else {
                            showErrorToast(baseBean.getMessage());
                        }

                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        dismissProgressDialog();
                        // Unlike requestOrder, a network failure here does show an error toast.
                        showErrorToast("请求失败");
                    }
                });
    }
}
