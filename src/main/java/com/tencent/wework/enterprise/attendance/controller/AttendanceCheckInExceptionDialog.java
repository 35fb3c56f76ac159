package com.tencent.wework.enterprise.attendance.controller;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.R;

import unnamed.Ids;

/**
 * Tells the member what is wrong with a check-in about to be made (Wi-Fi, place, time, device,
 * account) and offers to check in all the same (the button Ids.dialogConfirmButton) or not.
 */
public class AttendanceCheckInExceptionDialog extends Dialog {
    /** What the dialog says, and whether it offers to check in all the same. */
    public static final class DialogContent {
        public final String message;
        public final boolean canConfirm;

        DialogContent(String message, boolean canConfirm) {
            this.message = message;
            this.canConfirm = canConfirm;
        }

        /** The account can't check in here; wording is the engine's text, when it gives one. */
        public static DialogContent accountException(String wording) {
            return new DialogContent(TextUtils.isEmpty(wording) ? text(R.string.att_exception_account) : wording, false);
        }

        public static DialogContent wifiException() {
            return new DialogContent(text(R.string.att_exception_wifi), true);
        }

        public static DialogContent locationException() {
            return new DialogContent(text(R.string.att_exception_location), true);
        }

        /** An off-work check-in before the end of work (types 2, 5, 7), else a late one. */
        public static DialogContent timeException(int checkinType) {
            return new DialogContent(text(LaunchLog.isOffWorkType(checkinType) ? R.string.att_exception_early : R.string.att_exception_late), true);
        }

        public static DialogContent deviceException() {
            return new DialogContent(text(R.string.att_exception_device), true);
        }

        private static String text(int res) {
            return com.tencent.wework.common.utils.WwUtil.getString(res);
        }
    }

    private View.OnClickListener buttonListener;

    public AttendanceCheckInExceptionDialog(Activity activity, DialogContent content) {
        super(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView message = new TextView(activity);
        message.setText(content.message);
        root.addView(message);
        Button cancel = new Button(activity);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(this::onButton);
        root.addView(cancel);
        if (content.canConfirm) {
            Button confirm = new Button(activity);
            confirm.setId(Ids.dialogConfirmButton);
            confirm.setText(R.string.att_check_in_anyway);
            confirm.setOnClickListener(this::onButton);
            root.addView(confirm);
        }
        setContentView(root);
    }

    public void setOnButtonClickListener(View.OnClickListener listener) {
        this.buttonListener = listener;
    }

    private void onButton(View v) {
        dismiss();
        if (buttonListener != null) {
            buttonListener.onClick(v);
        }
    }
}
