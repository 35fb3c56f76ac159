package com.tencent.qqmail.qmui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import unnamed.StyleRes;

/** A tip window whose content is a caller's layout, centred, not cancelled by an outside touch. */
public class QMUITipDialog extends Dialog {

    public QMUITipDialog(Context context) {
        super(context, StyleRes.tip_dialog);
        setCanceledOnTouchOutside(false);
    }

    /** Builder: Builder(context), then setContent(layout), then create() makes the dialog. */
    public static class Builder {
        private final Context context;
        private int layoutResId;

        public Builder(Context context) {
            this.context = context;
        }

        /** The content layout. */
        public Builder setContent(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        /** Creates the dialog with the content inflated, so its views can be looked up at once. */
        public QMUITipDialog create() {
            QMUITipDialog dialog = new QMUITipDialog(context);
            FrameLayout root = new FrameLayout(context);
            if (layoutResId != 0) {
                LayoutInflater.from(context).inflate(layoutResId, root, true);
            }
            dialog.setContentView(root, new ViewGroup.LayoutParams(-2, -2));
            return dialog;
        }
    }
}
