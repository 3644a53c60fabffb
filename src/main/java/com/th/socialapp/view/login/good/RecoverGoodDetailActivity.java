/*
 * Shows one recovered goods item, chosen by the int extra "gid", with the actions its status
 * allows. initData starts requestData, which posts the saved token and that id. A code-200 reply
 * is parsed into RecoverOrderDetailBean and passed to loadingData, which fills the text views. By
 * status, it then shows or hides the address and express sections and up to three buttons, and
 * sets their click handlers. Buttons open another screen with ids from the bean, or call
 * deleteOrder or cancelOrder, which finish the activity on success. Each request opens a progress
 * dialog that both of its callbacks close.
 */
package com.th.socialapp.view.login.good;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;
import com.th.baselibrary.util.ImageUtil;
import com.th.baselibrary.util.PreferenceManager;
import com.th.baselibrary.view.BaseActivity;
import com.th.socialapp.R;
import com.th.socialapp.bean.BaseBean;
import com.th.socialapp.bean.RecoverOrderDetailBean;
import com.th.socialapp.networking.ErrorInfo;
import com.th.socialapp.networking.OnError;
import com.th.socialapp.view.login.SendGoodsActivity;
import com.th.socialapp.view.login.order.LogisticsActivity;

import io.reactivex.functions.Consumer;

import rxhttp.wrapper.param.RxHttp;

public class RecoverGoodDetailActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate through the matching binder; every view field is null
     * before that, so loadingData can only run after onCreate.
     */
    @Bind(R.id.tv_state)
    TextView tvState;
    @Bind(R.id.tv_state_content)
    TextView tvStateContent;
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
    @Bind(R.id.tv_good_number)
    TextView tvGoodNumber;
    @Bind(R.id.tv_public_time)
    TextView tvPublicTime;
    @Bind(R.id.tv_chengruo)
    TextView tvChengruo;
    @Bind(R.id.tv_exu)
    TextView tvExu;
    @Bind(R.id.tv_exucompany)
    TextView tvExucompany;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.layout_address)
    LinearLayout layoutAddress;
    @Bind(R.id.tv_submit_type1)
    TextView tvSubmitType1;
    @Bind(R.id.tv_submit_type2)
    TextView tvSubmitType2;
    @Bind(R.id.tv_submit_type3)
    TextView tvSubmitType3;
    @Bind(R.id.layout_exu)
    LinearLayout layoutExu;
    @Bind(R.id.tv_re_exu)
    TextView tvReExu;
    @Bind(R.id.tv_re_exucompany)
    TextView tvReExucompany;
    @Bind(R.id.layout_re_exu)
    LinearLayout layoutReExu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recover_good_detail);
        // Must come after setContentView, because the binder looks up every id in the inflated
        // layout and throws for any id that is missing.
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

    @Override
    protected void initData() {
        // The loading layout is hidden before the request starts; the wait is signalled instead by
        // the progress dialog that requestData opens.
        hideLoadingLayout();
        requestData();
    }

    private void requestData() {
        // Opened here and dismissed as the first step of both callbacks, so a reply of any kind,
        // or a failure, closes it.
        showProgressDialog();
        // Form post of the token saved in preferences and the item id; a missing "gid" extra sends
        // id 0. asOnMain delivers the callbacks on the main thread, where views may be touched,
        // and drops them once the activity is destroyed.
        RxHttp.postForm("/api/market/my/goods/acquisition/detail")
                .add("token", PreferenceManager.getInstance().spLoadString("token"))
                .add("id", getIntent().getIntExtra("gid", 0))
                .asObject(String.class).as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        Gson gson = new Gson();
                        // The same string is parsed twice: first into BaseBean only to read code
                        // and message, then, on success, into the full detail bean. A reply with
                        // code 200 reaches loadingData. Any other code, say 401, shows the
                        // server's message and leaves the views unfilled.
                        BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                        if (baseBean.getCode() == 200) {
                            RecoverOrderDetailBean personalBean = gson.fromJson(s, RecoverOrderDetailBean.class);
                            loadingData(personalBean.getData());
                        } else {
                            showErrorToast(baseBean.getMessage());
                        }
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        // Reached when the request fails; the dialog is closed and a fixed error
                        // text is shown, since there is no server message to use.
                        dismissProgressDialog();
                        showErrorToast("请求失败");
                    }
                });
    }

    /**
     * dataBean comes from a successful detail reply. The text fields are filled the same way for
     * every status; only the visibility, labels and click handlers below depend on status.
     */
    private void loadingData(RecoverOrderDetailBean.DataBean dataBean) {
        tvState.setText(dataBean.getStatusrDup());
        tvStateContent.setText(dataBean.getReason());
        tvOrderTitle.setText(dataBean.getDesc());
        tvOrderGold.setText(dataBean.getPrice());
        ImageUtil.setImage(this, dataBean.getCover(), ivOrderImg, R.mipmap.img_zhanweitu);
        tvGoodNumber.setText(dataBean.getCodeX());
        tvPublicTime.setText(dataBean.getCreatedAtDup());
        tvChengruo.setText(dataBean.getPromise());
        // Express number and company come from the order part of the bean, and name, phone and
        // address from the sendback part; both parts are read here whatever the status.
        tvExu.setText(dataBean.getOrder().getExp_number());
        tvExucompany.setText(dataBean.getOrder().getExp_name());
        tvName.setText(dataBean.getSendback().getRec_name());
        tvPhone.setText(dataBean.getSendback().getRec_phone());
        // The address is joined as province, city, area, then street, with no separator between
        // them.
        tvAddress.setText(dataBean.getSendback().getRec_province() + dataBean.getSendback().getRec_city() +
                dataBean.getSendback().getRec_area() +
                dataBean.getSendback().getAddress());

        // Status picks which sections and buttons show. The handled values are 0, 1, 2, 3, 4, -1
        // and -2; any other value changes no visibility and attaches no handlers, so the layout's
        // own defaults remain.
        switch (dataBean.getStatus()) {
            // Status 0: no address or express sections; button 2 deletes, and button 3 opens
            // EditLeaveActivity with the item id as "gid".
            case 0:
                layoutAddress.setVisibility(View.GONE);
                layoutExu.setVisibility(View.GONE);
                layoutReExu.setVisibility(View.GONE);
                tvSubmitType1.setVisibility(View.GONE);
                tvSubmitType2.setVisibility(View.VISIBLE);
                tvSubmitType3.setVisibility(View.VISIBLE);
                tvSubmitType2.setText("删除");
                // The listener captures dataBean, so the id used on click is the one from this
                // reply.
                tvSubmitType2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteOrder(dataBean.getId());
                    }
                });
                tvSubmitType3.setText("修改编辑");
                tvSubmitType3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(RecoverGoodDetailActivity.this, EditLeaveActivity.class);
                        intent.putExtra("gid", dataBean.getId());
                        startActivity(intent);
                    }
                });
                break;
            // Status 1: sections hidden; button 1 opens SendGoodsActivity with the order id as
            // "orderId" and the item id as "gid", and button 2 cancels.
            case 1:
                layoutAddress.setVisibility(View.GONE);
                layoutExu.setVisibility(View.GONE);
                layoutReExu.setVisibility(View.GONE);
                tvSubmitType1.setVisibility(View.VISIBLE);
                tvSubmitType2.setVisibility(View.VISIBLE);
                tvSubmitType3.setVisibility(View.GONE);
                tvSubmitType2.setText("取消");
                tvSubmitType2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelOrder(dataBean.getId());
                    }
                });
                tvSubmitType1.setText("去发货");
                tvSubmitType1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(RecoverGoodDetailActivity.this, SendGoodsActivity.class);
                        intent.putExtra("orderId", dataBean.getOrder().getId());
                        intent.putExtra("gid", dataBean.getId());
                        startActivity(intent);
                    }
                });
                break;
            // Status 2: the address and outgoing express sections show; the buttons match status
            // 1, except that SendGoodsActivity gets only "gid".
            case 2:
                layoutAddress.setVisibility(View.VISIBLE);
                layoutExu.setVisibility(View.VISIBLE);
                layoutReExu.setVisibility(View.GONE);
                tvSubmitType1.setVisibility(View.VISIBLE);
                tvSubmitType2.setVisibility(View.VISIBLE);
                tvSubmitType3.setVisibility(View.GONE);
                tvSubmitType2.setText("取消");
                tvSubmitType2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelOrder(dataBean.getId());
                    }
                });
                tvSubmitType1.setText("去发货");
                tvSubmitType1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(RecoverGoodDetailActivity.this, SendGoodsActivity.class);
                        intent.putExtra("gid", dataBean.getId());
                        startActivity(intent);
                    }
                });
                break;
            // Status -1: only button 3 shows, and it deletes.
            case -1:
                layoutAddress.setVisibility(View.GONE);
                layoutExu.setVisibility(View.GONE);
                tvSubmitType1.setVisibility(View.GONE);
                tvSubmitType2.setVisibility(View.GONE);
                tvSubmitType3.setVisibility(View.VISIBLE);
                tvSubmitType3.setText("删除订单");
                tvSubmitType3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteOrder(dataBean.getId());
                    }
                });
                break;
            // Statuses 3 and 4 are handled identically: everything is hidden except button 2,
            // which deletes.
            case 3:
                layoutAddress.setVisibility(View.GONE);
                layoutExu.setVisibility(View.GONE);
                layoutReExu.setVisibility(View.GONE);
                tvSubmitType1.setVisibility(View.GONE);
                tvSubmitType2.setVisibility(View.VISIBLE);
                tvSubmitType3.setVisibility(View.GONE);
                tvSubmitType2.setText("删除订单");
                tvSubmitType2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteOrder(dataBean.getId());
                    }
                });
                break;
            case 4:
                layoutAddress.setVisibility(View.GONE);
                layoutExu.setVisibility(View.GONE);
                layoutReExu.setVisibility(View.GONE);
                tvSubmitType1.setVisibility(View.GONE);
                tvSubmitType2.setVisibility(View.VISIBLE);
                tvSubmitType3.setVisibility(View.GONE);
                tvSubmitType2.setText("删除订单");
                tvSubmitType2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteOrder(dataBean.getId());
                    }
                });
                break;
            // Status -2 shows all three sections and all three buttons. Button 1 deletes. Buttons
            // 2 and 3 both open LogisticsActivity with "code" and "num" extras, taken from the
            // order's express data for button 2 and from the sendback's for button 3.
            case -2:
                layoutAddress.setVisibility(View.VISIBLE);
                layoutExu.setVisibility(View.VISIBLE);
                layoutReExu.setVisibility(View.VISIBLE);
                tvSubmitType1.setVisibility(View.VISIBLE);
                tvSubmitType2.setVisibility(View.VISIBLE);
                tvSubmitType3.setVisibility(View.VISIBLE);
                tvSubmitType1.setText("删除订单");
                tvSubmitType1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteOrder(dataBean.getId());
                    }
                });
                tvSubmitType2.setText("查看物流");
                tvSubmitType3.setText("回寄物流");
                tvSubmitType2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(RecoverGoodDetailActivity.this, LogisticsActivity.class);
                        intent.putExtra("code", dataBean.getOrder().getExp_sub());
                        intent.putExtra("num", dataBean.getOrder().getExp_number());
                        startActivity(intent);
                    }
                });
                tvSubmitType3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(RecoverGoodDetailActivity.this, LogisticsActivity.class);
                        intent.putExtra("code", dataBean.getSendback().getExp_sub());
                        intent.putExtra("num", dataBean.getSendback().getExp_number());
                        startActivity(intent);
                    }
                });
                break;
        }
    }


    /**
     * Posts the token and the screen's "gid" extra as id, defaulting to 0 like requestData. On
     * code 200 the server message is shown as a success and the activity finishes, returning to
     * the previous screen; any other code keeps the screen open and shows the server message.
     */
    private void deleteOrder(int id) {
        showProgressDialog();
        RxHttp.postForm("/api/market/goods/delete")
                .add("token", PreferenceManager.getInstance().spLoadString("token"))
                .add("id", getIntent().getIntExtra("gid", 0))
                .asObject(String.class).as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        Gson gson = new Gson();
                        BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                        if (baseBean.getCode() == 200) {
                            showSuccessToast(baseBean.getMessage());
                            finish();
                        } else {
                            showErrorToast(baseBean.getMessage());
                        }
                    }
                }, new OnError() {
                    // A failure closes the dialog and leaves the screen open with a fixed error
                    // text.
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        dismissProgressDialog();
                        showErrorToast("请求失败");
                    }
                });
    }

    /**
     * Same request and reply handling as deleteOrder, against the cancel endpoint; the buttons for
     * statuses 1 and 2 call it.
     */
    private void cancelOrder(int id) {
        showProgressDialog();
        RxHttp.postForm("/api/market/my/buy/order/cancel")
                .add("token", PreferenceManager.getInstance().spLoadString("token"))
                .add("id", getIntent().getIntExtra("gid", 0))
                .asObject(String.class).as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        Gson gson = new Gson();
                        BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                        // Success closes the screen as in deleteOrder, so the changed status is
                        // never redrawn here.
                        if (baseBean.getCode() == 200) {
                            showSuccessToast(baseBean.getMessage());
                            finish();
                        } else {
                            showErrorToast(baseBean.getMessage());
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
}
