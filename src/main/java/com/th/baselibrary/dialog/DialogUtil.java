/*
 * Builds the app's dialogs on one themed style. Plain message dialogs go through messageDialog,
 * which fills the shared title, message and two-button layout, dismisses before calling the
 * listener, and relays dismissal. The public variants then adjust colours or cancelability and
 * show the dialog. Layout-driven dialogs go through viewDialog, which inflates the caller's layout
 * and hands it back for setup before showing. The privacy and password dialogs wire their own
 * buttons and leave dismissing to the caller.
 */
package com.th.baselibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.th.baselibrary.R;

/**
 * The app's dialogs. Each show method builds the dialog, shows it and returns it where callers keep it.
 */
public class DialogUtil {

    /**
     * Callbacks for message dialogs. The dialog is already dismissed when confirm or cancel runs,
     * and onDismiss follows any close, including a cancel.
     */
    public interface DialogClickLisenter {
        void confirm();

        void cancel();

        void onDismiss();
    }

    /**
     * Callbacks for the privacy dialog. Each one receives the dialog because nothing here
     * dismisses it.
     */
    public interface DialogClickLisenterYS {
        void cancel(Dialog dialog);

        void confirm(Dialog dialog);

        void openRule1(Dialog dialog);

        void openRule2(Dialog dialog);

        void onDismiss();
    }

    /**
     * finish gets the six characters and the still-open dialog; forget leaves the dialog open.
     */
    public interface DialogOrderClickLisenter {
        void finish(String password, Dialog dialog);

        void forget();
    }

    /**
     * A caller-supplied layout. getLayoutId is read first, then initView gets the inflated view to
     * find children and set listeners, and onDismiss runs when the dialog closes.
     */
    public interface InitDialogView {
        int getLayoutId();

        void initView(Dialog dialog, View conentView);

        void onDismiss();
    }

    /** One button; the dialog closes on it. */
    public static Dialog showOKDialog(Context context, String title, String msg, String btn, DialogClickLisenter lisenter) {
        // Passing null as the cancel text hides the cancel button, leaving only the confirm one.
        Dialog dialog = messageDialog(context, title, msg, null, btn, lisenter);
        dialog.show();
        return dialog;
    }

    public static void showDefaultDialog(Context context, String title, String msg, String cancelText, String confirmText,
                                         int cancelColor, int confirmColor, DialogClickLisenter lisenter) {
        Dialog dialog = messageDialog(context, title, msg, cancelText, confirmText, lisenter);
        ((TextView) dialog.findViewById(R.id.base_dialog_cancel)).setTextColor(cancelColor);
        ((TextView) dialog.findViewById(R.id.base_dialog_confirm)).setTextColor(confirmColor);
        dialog.show();
    }

    public static void showTwoBtnDialog(Context context, boolean cancelable, String title, int titleColor, String msg, int msgColor,
                                        String cancelText, int cancelColor, String okText, int okColor, DialogClickLisenter lisenter) {
        Dialog dialog = messageDialog(context, title, msg, cancelText, okText, lisenter);
        // Back-press cancelling is up to the caller here. The colours below are applied after
        // messageDialog has set the texts.
        dialog.setCancelable(cancelable);
        ((TextView) dialog.findViewById(R.id.base_dialog_title)).setTextColor(titleColor);
        ((TextView) dialog.findViewById(R.id.base_dialog_msg)).setTextColor(msgColor);
        ((TextView) dialog.findViewById(R.id.base_dialog_cancel)).setTextColor(cancelColor);
        ((TextView) dialog.findViewById(R.id.base_dialog_confirm)).setTextColor(okColor);
        dialog.show();
    }

    /** Agree / disagree and the two rule links; the listener dismisses the dialog itself. */
    public static void showPrivacyPolicyDialog(Context context, final DialogClickLisenterYS lisenter) {
        final Dialog dialog = create(context, R.layout.base_dialog);
        // Not cancelable, so back does nothing and the user must pick agree or disagree.
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.base_dialog_title)).setText(R.string.base_privacy_title);
        ((TextView) dialog.findViewById(R.id.base_dialog_msg)).setText(R.string.base_privacy_msg);
        // Only this dialog shows the rule-links part of the shared layout.
        dialog.findViewById(R.id.base_dialog_rules).setVisibility(View.VISIBLE);
        TextView cancel = dialog.findViewById(R.id.base_dialog_cancel);
        TextView confirm = dialog.findViewById(R.id.base_dialog_confirm);
        cancel.setText(R.string.base_disagree);
        confirm.setText(R.string.base_agree);
        // Unlike messageDialog, these clicks don't dismiss, so the dialog can stay up while a rule
        // link is followed.
        cancel.setOnClickListener(v -> lisenter.cancel(dialog));
        confirm.setOnClickListener(v -> lisenter.confirm(dialog));
        dialog.findViewById(R.id.base_dialog_rule1).setOnClickListener(v -> lisenter.openRule1(dialog));
        dialog.findViewById(R.id.base_dialog_rule2).setOnClickListener(v -> lisenter.openRule2(dialog));
        dialog.setOnDismissListener(d -> lisenter.onDismiss());
        dialog.show();
    }

    /** "Are you sure?" after a refusal: cancel is exit, confirm goes back. */
    public static void showNotPrivacyPolicyDialog(Context context, DialogClickLisenter lisenter) {
        Dialog dialog = messageDialog(context, context.getString(R.string.base_tip), context.getString(R.string.base_not_privacy_msg),
                context.getString(R.string.base_exit), context.getString(R.string.base_back), lisenter);
        // Back is off so the user must choose exit or back.
        dialog.setCancelable(false);
        dialog.show();
    }

    /** Six-digit pay password: finish is called once six digits are typed; the caller dismisses. */
    public static Dialog showOrderPasswordDialog(Context context, final DialogOrderClickLisenter lisenter, String title) {
        final Dialog dialog = create(context, R.layout.base_dialog_password);
        ((TextView) dialog.findViewById(R.id.base_dialog_title)).setText(title);
        EditText password = dialog.findViewById(R.id.base_dialog_password);
        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires only at exactly six characters. If the field allows more, a 7th character
                // does not fire, and deleting back to 6 fires again.
                if (s.length() == 6) {
                    lisenter.finish(s.toString(), dialog);
                }
            }
        });
        // Forget doesn't dismiss, so the caller decides whether the dialog stays.
        dialog.findViewById(R.id.base_dialog_forget).setOnClickListener(v -> lisenter.forget());
        dialog.show();
        return dialog;
    }

    /** The caller's layout in a centred dialog. */
    public static void showViewDialog(Context context, InitDialogView initDialogView) {
        viewDialog(context, initDialogView).show();
    }

    /** The caller's layout at the bottom, full width. */
    public static void showBottomToTopDialog(Context context, boolean cancelable, InitDialogView initDialogView) {
        Dialog dialog = viewDialog(context, initDialogView);
        // This flag only governs taps outside the dialog; back can still close it.
        dialog.setCanceledOnTouchOutside(cancelable);
        Window window = dialog.getWindow();
        // Gravity and width are set on the window before show, so the dialog opens at the bottom
        // spanning the screen width.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    public static Dialog createProgressDialog(Context context) {
        Dialog dialog = new Dialog(context, R.style.base_dialog);
        // A bare spinner. Touching outside doesn't close it, though back still can.
        dialog.setContentView(new ProgressBar(context));
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    private static Dialog viewDialog(Context context, final InitDialogView initDialogView) {
        // Inflated with no parent, so the layout root's own layout params are dropped and the
        // dialog window sizes it.
        View view = LayoutInflater.from(context).inflate(initDialogView.getLayoutId(), null);
        Dialog dialog = new Dialog(context, R.style.base_dialog);
        dialog.setContentView(view);
        // initView runs before show, so the caller's setup is in place when the dialog appears.
        initDialogView.initView(dialog, view);
        dialog.setOnDismissListener(d -> initDialogView.onDismiss());
        return dialog;
    }

    private static Dialog messageDialog(Context context, String title, String msg, String cancelText, String confirmText,
                                        final DialogClickLisenter lisenter) {
        final Dialog dialog = create(context, R.layout.base_dialog);
        ((TextView) dialog.findViewById(R.id.base_dialog_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.base_dialog_msg)).setText(msg);
        TextView cancel = dialog.findViewById(R.id.base_dialog_cancel);
        TextView confirm = dialog.findViewById(R.id.base_dialog_confirm);
        // The hidden button still gets its text and listener below; it just can't be tapped.
        if (cancelText == null) {
            cancel.setVisibility(View.GONE);
        }
        cancel.setText(cancelText);
        confirm.setText(confirmText);
        cancel.setOnClickListener(v -> {
            // The dialog closes before the listener runs, so a listener that opens another dialog
            // doesn't stack it on this one.
            dialog.dismiss();
            lisenter.cancel();
        });
        confirm.setOnClickListener(v -> {
            dialog.dismiss();
            lisenter.confirm();
        });
        // Relays any close, whether from a button or a cancel.
        dialog.setOnDismissListener(d -> lisenter.onDismiss());
        return dialog;
    }

    private static Dialog create(Context context, int layoutId) {
        // Inflated with no parent, as in viewDialog; all dialogs here share the base_dialog style.
        Dialog dialog = new Dialog(context, R.style.base_dialog);
        dialog.setContentView(LayoutInflater.from(context).inflate(layoutId, null));
        return dialog;
    }
}
