package com.tencent.wework.common.views;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A closable banner over the picker's list: its text and a close button that tells the callback. */
public class CommonSelectListHeaderView extends LinearLayout {
    /** Told when the banner's close button is clicked. */
    public interface Callback {
        void onClose();
    }

    private final TextView mMainText;
    private Callback mCallback;

    public CommonSelectListHeaderView(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, 0, pad, 0);
        mMainText = new TextView(context);
        addView(mMainText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        TextView close = new TextView(context);
        close.setText("\u00d7");
        close.setOnClickListener(v -> {
            if (mCallback != null) mCallback.onClose();
        });
        addView(close);
    }

    public void setMainText(String text) {
        mMainText.setText(text);
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }
}
