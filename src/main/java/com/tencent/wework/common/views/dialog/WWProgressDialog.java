package com.tencent.wework.common.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A small waiting dialog: a spinner and a line of text; a cancel listener may keep it from being cancelled. */
public class WWProgressDialog extends Dialog {
    /** Hears a cancel; true keeps the dialog up. */
    public interface CancelListener {
        boolean onCancel(WWProgressDialog dialog);
    }

    private final LinearLayout content;
    private final TextView message;
    private CancelListener cancelListener;

    public WWProgressDialog(Context context) {
        super(context);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(new ProgressBar(context));
        message = new TextView(context);
        content.addView(message);
        setContentView(content);
    }

    public void setMessage(CharSequence text) {
        message.setText(text);
    }

    public CharSequence getMessage() {
        return message.getText();
    }

    public void setContentPadding(int left, int top, int right, int bottom) {
        content.setPadding(left, top, right, bottom);
    }

    public void setCancelListener(CancelListener listener) {
        cancelListener = listener;
    }

    @Override
    public void cancel() {
        if (cancelListener == null || !cancelListener.onCancel(this)) {
            super.cancel();
        }
    }
}
