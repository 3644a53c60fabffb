/*
 * Shows a submission-success screen whose two buttons both lead back to MainActivity.
 */
package com.th.socialapp.view.login;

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

public class JoinSuccessActivity extends BaseActivity {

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
        setContentView(R.layout.activity_join_success);
        ButterKnife.bind(this);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "提交成功";
    }

    /**
     * initData only hides the loading layout; imgState and tvPrice are not filled in this class.
     */
    @Override
    protected void initData() {
        hideLoadingLayout();
    }

    @OnClick({R.id.btn_order, R.id.btn_return_main})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_order:
                Intent intent=new Intent(this,MainActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP finishes every activity above an existing MainActivity
                // in the task, so this screen and those that led here close. Both branches do the
                // same thing.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.btn_return_main:
                Intent intent1=new Intent(this,MainActivity.class);
                intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent1);
                break;
        }
    }
}
