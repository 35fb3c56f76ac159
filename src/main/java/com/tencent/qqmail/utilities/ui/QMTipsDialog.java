package com.tencent.qqmail.utilities.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import unnamed.IdRes3;

/**
 * The small centred tip window: a spinner while loading, an icon for a finished tip, and one or
 * two lines of text. Cancelling it (back key, outside touch) is handed to its cancel listener.
 */
public class QMTipsDialog extends Dialog {

    public interface OnTipsCancelListener {
        void onCancel(QMTipsDialog dialog);
    }

    public ProgressBar progressView;
    public ImageView iconView;
    public TextView titleView;
    public TextView messageView;
    public OnTipsCancelListener tipsCancelListener;

    public QMTipsDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /** Looks up the views of the content set before; call after setContentView. */
    public void init() {
        progressView = findViewById(IdRes3.tips_progress);
        iconView = findViewById(IdRes3.tips_icon);
        titleView = findViewById(IdRes3.tips_title);
        messageView = findViewById(IdRes3.tips_message);
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (tipsCancelListener != null) {
                    tipsCancelListener.onCancel(QMTipsDialog.this);
                }
            }
        });
    }

    public void setOnTipsCancelListener(OnTipsCancelListener listener) {
        this.tipsCancelListener = listener;
    }

    private void showParts(boolean progress, boolean icon, String title, String message) {
        if (progressView != null) progressView.setVisibility(progress ? View.VISIBLE : View.GONE);
        if (iconView != null) iconView.setVisibility(icon ? View.VISIBLE : View.GONE);
        updateTitle(title);
        updateMessage(message);
    }

    public void showLoading(String text) {
        showParts(true, false, text, null);
    }

    public void setBriefTip(String tip) {
        showParts(false, true, tip, null);
    }

    public void setTip(String tip) {
        showParts(false, true, tip, null);
    }

    public void setTextTip(String tip) {
        showParts(false, false, tip, null);
    }

    public void setTwoLineTip(String title, String subtitle) {
        showParts(false, false, title, subtitle);
    }

    /** A null or empty text hides its line. */
    public void updateTitle(String title) {
        setLine(titleView, title);
    }

    public void updateMessage(String message) {
        setLine(messageView, message);
    }

    private static void setLine(TextView view, String text) {
        if (view == null) return;
        view.setText(text);
        view.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
    }

    /** Drops the listeners and closes the window, for a dialog that will not be shown again. */
    public void release() {
        tipsCancelListener = null;
        setOnCancelListener(null);
        setOnDismissListener(null);
        if (isShowing()) {
            dismiss();
        }
    }
}
