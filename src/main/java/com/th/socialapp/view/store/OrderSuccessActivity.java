/*
 * Shows the payment result with two exits: open the order's detail screen, or return to
 * MainActivity. initData only hides the loading layout, and the title comes from setTitleText.
 */
package com.th.socialapp.view.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.th.baselibrary.view.BaseActivity;
import com.th.socialapp.MainActivity;
import com.th.socialapp.R;
import com.th.socialapp.view.login.store.GoodOrderDetailActivity;

/**
 * 支付成功
 */
public class OrderSuccessActivity extends BaseActivity {
    @Bind(R.id.img_state)
    ImageView imgState;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.btn_order)
    Button btnOrder;
    @Bind(R.id.btn_return_main)
    Button btnReturnMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_success);
        ButterKnife.bind(this);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "支付状态";
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
    }


    @OnClick({R.id.btn_order, R.id.btn_return_main})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_order:
                Intent intent=new Intent(OrderSuccessActivity.this,GoodOrderDetailActivity.class);
                // Passes on the "orderId" extra this screen received, or 0 when it was absent.
                intent.putExtra("orderId",getIntent().getIntExtra("orderId",0));
                startActivity(intent);
                // finish removes this screen, so going back from the order detail does not return
                // here.
                finish();
                break;

            case R.id.btn_return_main:
                Intent mainIntent=new Intent(OrderSuccessActivity.this, MainActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing MainActivity
                // in the task, returning to it instead of stacking a new one.
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mainIntent);
                break;
        }
    }
}
