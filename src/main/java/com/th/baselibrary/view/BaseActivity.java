/*
 * Base for screens. onCreate may switch the status bar to dark icons and registers the activity on
 * the event bus. setContentView wraps the subclass layout in a shared frame with a title bar, back
 * and right actions and a loading layout, binds views, and calls initData. onDestroy undoes the
 * registration and binding. Progress and token-expiry dialogs are created on first need and
 * reused, and toasts go through the shared ToastUtils.
 */
package com.th.baselibrary.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.th.baselibrary.R;
import com.th.baselibrary.dialog.DialogUtil;
import com.th.baselibrary.util.ToastUtils;

import org.simple.eventbus.EventBus;

import butterknife.ButterKnife;

/**
 * Puts the subclass's layout under a title bar and over a loading layout, binds it, registers on
 * the event bus and runs initData once, all from setContentView.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Stays as the frame layout sets it until a subclass calls hideLoadingLayout.
     */
    private View loadingLayout;
    private TextView tvTitle;
    private TextView tvRight;
    private Dialog progressDialog;
    /**
     * Kept so repeated expiry signals reuse one dialog instead of stacking several.
     */
    private Dialog tokenInvalidDialog;

    /** The title shown in the title bar (null for none). */
    protected abstract String setTitleText();

    /** Runs once, after the layout is set and bound. */
    protected abstract void initData();

    /**
     * Override to return true to hide the title bar.
     */
    public boolean titleBarIsGone() {
        return false;
    }

    /** 2: a light screen without the coloured bar, so the status bar gets dark icons. */
    protected int setUi() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The light-status-bar flag needs API 23; on older versions the bar keeps its default
        // icons.
        if (setUi() == 2 && Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Registered here and unregistered in onDestroy; a subclass that skips super in either
        // breaks the pairing.
        EventBus.getDefault().register(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        View root = getLayoutInflater().inflate(R.layout.base_activity, null);
        ViewGroup content = root.findViewById(R.id.base_content);
        // Inflated against base_content but not attached, so the subclass root keeps its layout
        // params, then inserted at index 0, below any view the frame already has there.
        content.addView(getLayoutInflater().inflate(layoutResID, content, false), 0);
        loadingLayout = root.findViewById(R.id.base_loading);
        tvTitle = root.findViewById(R.id.base_title);
        tvRight = root.findViewById(R.id.tv_right);
        root.findViewById(R.id.base_title_bar).setVisibility(titleBarIsGone() ? View.GONE : View.VISIBLE);
        root.findViewById(R.id.base_back).setOnClickListener(v -> onBackClick());
        tvRight.setOnClickListener(v -> onRightClick());
        // Passes the abstract method's value to the public setter; the two share a name and differ
        // only by argument.
        setTitleText(setTitleText());
        // Views must be in the window before ButterKnife.bind(this) finds them, and initData then
        // relies on the bound fields.
        super.setContentView(root);
        ButterKnife.bind(this);
        // Calling setContentView a second time would inflate the frame again and run initData
        // again.
        initData();
    }

    public void setTitleText(String title) {
        tvTitle.setText(title);
    }

    public void setRightText(String text) {
        tvRight.setText(text);
    }

    public void onBackClick() {
        finish();
    }

    public void onRightClick() {
    }

    public void hideLoadingLayout() {
        loadingLayout.setVisibility(View.GONE);
    }

    public void showProgressDialog() {
        // Created on first use and reused after that; calling show while it is already showing
        // does nothing.
        if (progressDialog == null) {
            progressDialog = DialogUtil.createProgressDialog(this);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showSuccessToast(String msg) {
        ToastUtils.getInstanse().showSuccessText(this, msg);
    }

    public void showErrorToast(String msg) {
        ToastUtils.getInstanse().showErrorText(this, msg);
    }

    public void showTipToast(String msg) {
        ToastUtils.getInstanse().showTipText(this, msg);
    }

    /** The login expired: OK opens the app's login screen (named, as this library can't see the app). */
    public void showTokenInvalidDialog() {
        if (tokenInvalidDialog == null) {
            // showOKDialog already shows it; later calls only reshow it if it has been closed.
            tokenInvalidDialog = DialogUtil.showOKDialog(this, getString(R.string.base_tip), getString(R.string.base_token_invalid),
                    getString(R.string.base_ok), new DialogUtil.DialogClickLisenter() {
                        @Override
                        public void confirm() {
                            // Opened by class name within this app's package. No flags are set, so
                            // the login screen opens on top of this one.
                            startActivity(new Intent().setClassName(getPackageName(), "com.th.socialapp.view.login.LoginActivity"));
                        }

                        @Override
                        public void cancel() {
                        }

                        @Override
                        public void onDismiss() {
                        }
                    });
        } else if (!tokenInvalidDialog.isShowing()) {
            tokenInvalidDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed first so the progress dialog isn't left attached to a finishing activity.
        dismissProgressDialog();
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
