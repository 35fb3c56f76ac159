/*
 * Shows a progress tip dialog whose message displays a percentage and closes itself once progress
 * reaches 100%. The constructor builds the dialog from the loading layout and wires its cancel
 * button and its dismiss event to an optional TipsDialogHelper.TipsListener; setProgress then
 * either updates the text or dismisses. Listener callbacks receive null rather than a helper
 * instance.
 */
package com.tencent.qqmail.utilities.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.tencent.qqmail.qmui.dialog.QMUITipDialog;
import com.tencent.wework.common.utils.WwUtil;

import unnamed.IdRes3;
import unnamed.LayoutRes3;
import unnamed.StringRes7;

public class LoadingDialogHelper {

    public TipsDialogHelper.TipsListener listener;

    public QMUITipDialog tipDialog;

    public TextView messageView;

    /**
     * Fraction of completion, where 1.0 means done; it is stored before any check, so getProgress
     * returns the last value set even when the dialog is missing.
     */
    public double progress = 0;

    public LoadingDialogHelper(Context context) {
        if (tipDialog == null) {
            tipDialog = new QMUITipDialog.Builder(context)
                    .setContent(LayoutRes3.loading_layout)
                    .create();
        }
        messageView = tipDialog.findViewById(IdRes3.tipMessage);
        setProgress(0);
        // A cancel click calls onCancel and then dismisses, which fires the dismiss listener
        // below, so one cancel produces onCancel followed by onHide.
        tipDialog.findViewById(IdRes3.tipCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onCancel(null);
                }
                tipDialog.dismiss();
            }
        });
        tipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (listener != null) {
                    listener.onHide(null);
                }
            }
        });
    }

    public void show() {
        if (tipDialog != null) {
            tipDialog.show();
        }
    }

    public void dismiss() {
        tipDialog.dismiss();
    }

    public TipsDialogHelper.TipsListener getListener() {
        return listener;
    }

    public double getProgress() {
        return progress;
    }

    public void setListener(TipsDialogHelper.TipsListener listener) {
        this.listener = listener;
    }

    public void setProgress(double progress) {
        this.progress = progress;
        if (tipDialog == null) {
            return;
        }
        // The fraction becomes a whole percent by truncation: 0.375 gives 37 and 0.999 gives 99,
        // so only 1.0 or more reaches the dismiss branch.
        int p = (int) (progress * 100);
        if (p >= 100) {
            dismiss();
            return;
        }
        if (messageView != null) {
            String progressText = String.format(WwUtil.appContext.getString(StringRes7.percent), p);
            messageView.setText(progressText);
        }
    }
}
