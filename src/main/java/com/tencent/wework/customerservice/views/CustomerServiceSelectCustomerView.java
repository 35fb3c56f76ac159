/*
 * Builds a horizontal row in code: a label on the left, sized to its text, and a text on the right
 * that fills the rest and aligns to the end. The right text shows its hint in grey until it is
 * given text. Taps on either text go to a single listener, which can be set or replaced at any
 * time. setSelectEnabled switches both texts on or off together.
 */
package com.tencent.wework.customerservice.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The group-send screen's "send to" row: its label on the left, the chosen customers (or a hint) on the right. */
public class CustomerServiceSelectCustomerView extends LinearLayout {
    /** Hears a tap on the label or on the chosen customers. */
    public interface OnSelectListener {
        void onLeftClick();

        void onRightClick();
    }

    private final TextView leftText;
    private final TextView rightText;
    private OnSelectListener listener;

    public CustomerServiceSelectCustomerView(Context context) {
        this(context, null);
    }

    public CustomerServiceSelectCustomerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The padding is 12dp on every side, for example 24 px at a density of 2. The cast
        // truncates, so a density of 1.5 gives 18.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        leftText = new TextView(context);
        leftText.setTextColor(0xFF222222);
        rightText = new TextView(context);
        rightText.setGravity(Gravity.END);
        rightText.setTextColor(0xFF222222);
        rightText.setHintTextColor(0xFF999999);
        addView(leftText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // A width of 0 with a weight of 1 gives the right text all the space the label leaves, so
        // Gravity.END pushes its text to the far edge.
        addView(rightText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        // The listener is read at tap time, so a tap before setListener, or after it is set to
        // null, does nothing.
        leftText.setOnClickListener(v -> {
            if (listener != null) {
                listener.onLeftClick();
            }
        });
        rightText.setOnClickListener(v -> {
            if (listener != null) {
                listener.onRightClick();
            }
        });
    }

    public void setLeftText(CharSequence text) {
        leftText.setText(text);
    }

    public void setRightText(CharSequence text) {
        rightText.setText(text);
    }

    public CharSequence getRightText() {
        return rightText.getText();
    }

    public void setRightTextColor(int color) {
        rightText.setTextColor(color);
    }

    public void setRightTextHint(CharSequence hint) {
        rightText.setHint(hint);
    }

    public void setListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public void setSelectEnabled(boolean enabled) {
        leftText.setEnabled(enabled);
        rightText.setEnabled(enabled);
    }
}
