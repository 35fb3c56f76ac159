package com.tencent.wework.msg.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A one-line notice bar at the head of the conversation list: a coloured strip holding one text.
 * The notices (no network, server error, upgrade ...) differ only in text and colours.
 */
public class WordingBarView extends LinearLayout {
    public final TextView textView;

    public WordingBarView(Context context, AttributeSet attrs, int textRes, int bgColorRes, int textColorRes) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(12);
        setPadding(pad * 4 / 3, pad, pad * 4 / 3, pad);
        setBackgroundColor(context.getResources().getColor(bgColorRes, null));
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(context.getResources().getColor(textColorRes, null));
        if (textRes != 0) {
            textView.setText(textRes);
        }
        addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public final int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public void setContentText(CharSequence text) {
        textView.setText(text);
    }

    public void setContentText(int textRes) {
        textView.setText(textRes);
    }

    public CharSequence getContentText() {
        return textView.getText();
    }
}
