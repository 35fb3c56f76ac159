package com.tencent.wework.msg.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The tip bar over a list: one line of text on a light band. */
public class MessageListTopTipBarView extends TextView {
    public MessageListTopTipBarView(Context context) {
        this(context, null);
    }

    public MessageListTopTipBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPadding(24, 12, 24, 12);
        setBackgroundColor(0xFFFFF8E1);
        setTextColor(0xFF5D4037);
    }
}
