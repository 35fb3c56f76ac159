package com.tencent.wework.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The app's text view: a TextView that layouts declare (and code finds) under this name.
 */
public class ConfigurableTextView extends TextView {
    public ConfigurableTextView(Context context) {
        super(context);
    }

    public ConfigurableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConfigurableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The colour of the text (the left part of the row's name). */
    public void setLeftTextColor(int color) {
        setTextColor(color);
    }

    /** Sets the text size in the given unit (a TypedValue.COMPLEX_UNIT_* constant). */
    public void applyTextSize(int unit, float size) {
        setTextSize(unit, size);
    }
}
