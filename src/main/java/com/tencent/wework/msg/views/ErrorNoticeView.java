/*
 * Builds a warning-coloured notice bar with no preset wording (text resource 0) and appends a 14sp
 * close label after the base text. The owner sets the text and wires the close tap through
 * setCloseButtonOnClickListener.
 */
package com.tencent.wework.msg.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.tencent.wework.R;

/** Notice bar with a text that the list sets and a close button. */
public class ErrorNoticeView extends WordingBarView {
    public final TextView closeButton;

    public ErrorNoticeView(Context context) {
        this(context, null);
    }

    public ErrorNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs, 0, R.color.msg_banner_warning_bg, R.color.msg_banner_warning_text);
        closeButton = new TextView(context);
        closeButton.setText(R.string.msg_close);
        closeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        closeButton.setTextColor(context.getResources().getColor(R.color.msg_banner_warning_text, null));
        // Only a 12dp left padding separates the close label from the notice text.
        closeButton.setPadding(dp(12), 0, 0, 0);
        addView(closeButton);
    }

    public void setCloseButtonOnClickListener(View.OnClickListener listener) {
        closeButton.setOnClickListener(listener);
    }
}
