/*
 * Base for fragments, with the same helpers as BaseActivity. Event-bus registration spans the
 * fragment's life, from onCreate to onDestroy. View binding follows the view, so it is redone in
 * each onCreateView and released in onDestroyView. initData runs after each view creation, so it
 * can run again when the fragment returns from the back stack.
 */
package com.th.baselibrary.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.th.baselibrary.R;
import com.th.baselibrary.dialog.DialogUtil;
import com.th.baselibrary.util.ToastUtils;

import org.simple.eventbus.EventBus;

import butterknife.ButterKnife;

/**
 * Inflates and binds the subclass's layout, registers on the event bus, and runs initData each
 * time the view is created.
 */
public abstract class BaseFragment extends Fragment {

    private Dialog progressDialog;
    /**
     * Reused like the activity's, so repeated expiry calls share one dialog.
     */
    private Dialog tokenInvalidDialog;

    protected abstract int setLayoutId();

    protected abstract void initData();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(setLayoutId(), container, false);
        // Binding to the inflated view, not the activity, lets the fragment find its own children.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView returns, so the bound fields are already set.
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding here clears the view references while the fragment itself lives on.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        // The dialog uses the activity as its context, so it is dismissed before the fragment
        // goes.
        dismissProgressDialog();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void showProgressDialog() {
        if (progressDialog == null) {
            // Built from getActivity(), so the fragment must be attached, since getActivity() is
            // null before attach and after detach.
            progressDialog = DialogUtil.createProgressDialog(getActivity());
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
        ToastUtils.getInstanse().showSuccessText(getActivity(), msg);
    }

    public void showErrorToast(String msg) {
        ToastUtils.getInstanse().showErrorText(getActivity(), msg);
    }

    public void showTipToast(String msg) {
        ToastUtils.getInstanse().showTipText(getActivity(), msg);
    }

    /** The login expired: OK opens the app's login screen (named, as this library can't see the app). */
    public void showTokenInvalidDialog() {
        if (tokenInvalidDialog == null) {
            // Shown at once; later calls only reshow the same dialog after it has closed.
            tokenInvalidDialog = DialogUtil.showOKDialog(getActivity(), getString(R.string.base_tip), getString(R.string.base_token_invalid),
                    getString(R.string.base_ok), new DialogUtil.DialogClickLisenter() {
                        @Override
                        public void confirm() {
                            // Uses the activity's package name, so the fragment must still be
                            // attached when OK is pressed.
                            startActivity(new Intent().setClassName(getActivity().getPackageName(),
                                    "com.th.socialapp.view.login.LoginActivity"));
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
}
