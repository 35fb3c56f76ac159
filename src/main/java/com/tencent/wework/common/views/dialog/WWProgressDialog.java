/*
 * A ProgressDialog with two hooks: the back key goes first to an OnKeyBackListener, and each
 * cancel goes first to a CancelListener. Either listener keeps the dialog up by answering true.
 * create builds one from a message, a cancelable flag and a cancel listener.
 */
package com.tencent.wework.common.views.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

/** The app's progress dialog: a message and a spinner; the back key goes to its listener first. */
public class WWProgressDialog extends ProgressDialog {
    /** Told of the back key while the dialog shows; true keeps the dialog up. */
    public interface OnKeyBackListener {
        boolean onKeyBack(DialogInterface dialog);
    }

    /** Hears a cancel; true keeps the dialog up. */
    public interface CancelListener {
        boolean onCancel(WWProgressDialog dialog);
    }

    private OnKeyBackListener keyBackListener;
    private CancelListener cancelListener;

    public WWProgressDialog(Context context) {
        super(context);
    }

    public static WWProgressDialog create(Context context, CharSequence message, boolean cancelable,
            DialogInterface.OnCancelListener cancelListener) {
        WWProgressDialog dialog = new WWProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        // Touching outside cannot cancel the dialog, even when cancelable is true.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(cancelListener);
        return dialog;
    }

    public void setOnKeyBackListener(OnKeyBackListener listener) {
        keyBackListener = listener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A true answer consumes the key; otherwise the default handling runs, which can cancel a
        // cancelable dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyBackListener != null && keyBackListener.onKeyBack(this)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setContentPadding(int left, int top, int right, int bottom) {
        android.view.View content = findViewById(android.R.id.content);
        if (content != null) {
            content.setPadding(left, top, right, bottom);
        }
    }

    public void setCancelListener(CancelListener listener) {
        cancelListener = listener;
    }

    @Override
    public void cancel() {
        // The dialog cancels, and its OnCancelListener runs, only when there is no listener or the
        // listener answers false.
        if (cancelListener == null || !cancelListener.onCancel(this)) {
            super.cancel();
        }
    }
}
