/*
 * Shows the detail of one after-sale request for a purchased order. initData calls requestData,
 * which posts the stored token and the "orderId" intent extra to the after-sale detail endpoint
 * and receives the reply on the main thread. When the reply code is 200, loadData copies the order
 * and after-sale values into the views bound in onCreate. Any other code shows the server message
 * as an error toast, and on failure the error handler closes the progress dialog.
 */
package com.th.socialapp.view.login.order;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;
import com.th.baselibrary.util.PreferenceManager;
import com.th.baselibrary.view.BaseActivity;
import com.th.socialapp.R;
import com.th.socialapp.bean.BaseBean;
import com.th.socialapp.bean.afterOrder.AfterOrderDetailBean;
import com.th.socialapp.networking.ErrorInfo;
import com.th.socialapp.networking.OnError;

import io.reactivex.functions.Consumer;

import rxhttp.wrapper.param.RxHttp;

public class AfterOrderDeailActivity extends BaseActivity {


    /**
     * These fields are filled by ButterKnife.bind in onCreate and must be set before loadData
     * writes to them.
     */
    @Bind(R.id.tv_order_state)
    TextView tvOrderState;
    @Bind(R.id.tv_order_number)
    TextView tvOrderNumber;
    @Bind(R.id.tv_order_time)
    TextView tvOrderTime;
    @Bind(R.id.tv_pay_time)
    TextView tvPayTime;
    @Bind(R.id.layout_pay_time)
    LinearLayout layoutPayTime;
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
    @Bind(R.id.tv_after_state)
    TextView tvAfterState;
    @Bind(R.id.tv_after_price)
    TextView tvafterPrice;
    @Bind(R.id.tv_after_shuom)
    TextView tvAfterShuom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_order_deail);
        // Must come after setContentView, because the ids are looked up in the layout set on the
        // line above.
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
        hideLoadingLayout();
        requestData();


    }




    /**
     * The progress dialog opened here is closed on every path: success, non-200 code and error.
     */
    private void requestData() {
        showProgressDialog();
        RxHttp.postForm("/api/market/my/buy/aftersale/detail")
                .add("token", PreferenceManager.getInstance().spLoadString("token"))
                .add("id",getIntent().getIntExtra("orderId",0))
                .asObject(String.class)
                .as(RxLife.<String>asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        Gson gson = new Gson();
                        // The reply is parsed twice: first as BaseBean to read the code and
                        // message, then as AfterOrderDetailBean only when the code is 200.
                        BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                        if (baseBean.getCode() == 200){
                            AfterOrderDetailBean afterOrderDetailBean = gson.fromJson(s, AfterOrderDetailBean.class);
                            loadData(afterOrderDetailBean.getData());
                        }else {
                            showErrorToast(baseBean.getMessage());
                        }
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Every field except type and explain is read from data.getOrder(), so that nested order
     * object must be present in the reply.
     */
    private void loadData(AfterOrderDetailBean.DataBean data) {
        tvOrderNumber.setText(data.getOrder().getOrder_sn());
        tvOrderState.setText(data.getStatusDup());
        tvOrderTitle.setText(data.getOrder().getGoods_desc());
        tvPayTime.setText(data.getOrder().getPaidAtDup());
        tvOrderTime.setText(data.getOrder().getCreatedAtDup());
        tvOrderGold.setText(data.getOrder().getTotal_price());
        Glide.with(this).load(data.getOrder().getGoods_cover())
                .fallback(R.mipmap.img_zhanweitu_round)
                .into(ivOrderImg);
        // A type of 1 shows the return-and-refund label, and any other value shows the refund-only
        // label.
        if (data.getType()==1){
            tvAfterState.setText("退货退款");
        }else {
            tvAfterState.setText("退款");
        }
        tvAfterShuom.setText(data.getExplain());
        // The after-sale amount field shows the order's pay price.
        tvafterPrice.setText(data.getOrder().getPay_price());

    }


}
