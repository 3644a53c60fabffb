/*
 * Hosts the settings screen with a fixed title, hides the loading layout when its data is
 * initialised, and handles every tap in one handler by view id. Most rows open another activity,
 * the contact row opens the dialer, and exit signs the user out.
 */
package com.th.socialapp.view.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.th.baselibrary.util.PreferenceManager;
import com.th.baselibrary.view.BaseActivity;
import com.th.socialapp.R;
import com.th.socialapp.widget.OptingView;

import org.simple.eventbus.EventBus;

public class SettingActivity extends BaseActivity {
    @Bind(R.id.ov_pwd)
    OptingView ovPwd;
    @Bind(R.id.ov_pay)
    OptingView ovPay;
    @Bind(R.id.ov_phone)
    OptingView ovPhone;
    @Bind(R.id.ov_feedback)
    OptingView ovFeedback;
    @Bind(R.id.ov_contact)
    OptingView ovContact;
    @Bind(R.id.ov_about)
    OptingView ovAbout;
    @Bind(R.id.ov_cache)
    OptingView ovCache;
    @Bind(R.id.btn_exit)
    TextView btnExit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "系统设置";
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
    }

    /**
     * This id list matches the views that SettingActivity$$ViewBinder attaches listeners to, so
     * every bound view reaches this switch.
     */
    @OnClick({R.id.ov_pwd, R.id.ov_pay, R.id.ov_phone, R.id.ov_feedback, R.id.ov_contact, R.id.ov_about, R.id.ov_cache, R.id.btn_exit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ov_pwd:
                Intent intent = new Intent(this, UpdateLoginPasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.ov_pay:
                Intent intent3 = new Intent(this, UpdatePayPasswordActivity.class);
                startActivity(intent3);
                break;
            case R.id.ov_phone:
                Intent intent4 = new Intent(this, UpdatePhoneNextActivity.class);
                startActivity(intent4);
                break;
            case R.id.ov_feedback:
                Intent intent5 = new Intent(this, FeelbackActivity.class);
                startActivity(intent5);
                break;
            case R.id.ov_contact:
                // The number is only filled into the dialer; call does not place the call itself.
                call("01234567890");
                break;
            case R.id.ov_about:
                Intent intent6 = new Intent(this, AboutUsActivity.class);
                startActivity(intent6);
                break;
            case R.id.ov_cache:
                break;
            case R.id.btn_exit:
                // Signs out in this order: overwrite the stored token, post the personal event so
                // that subscribers to that tag are notified, open the login screen, then finish so
                // that going back does not return here.
                PreferenceManager.getInstance().spSaveString("token","");
                EventBus.getDefault().post("personal", "personal");
                Intent intent2 = new Intent(this,LoginActivity.class);
                startActivity(intent2);
                finish();
                break;
        }
    }

    /**
     * 打电话
     *
     * @param phone
     */
    private void call(String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in and needs no call
        // permission; FLAG_ACTIVITY_NEW_TASK starts it as its own task.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
