package com.tencent.wework.setting.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A line of plain text in a settings list (e.g. a read-state note under an item). */
public class CommonItemTextView extends TextView {
    public CommonItemTextView(Context context) {
        super(context);
    }

    public CommonItemTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
