package com.tencent.wework.msg.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The input bar's line quoting the message being replied to. */
public class MessageReferenceBar extends TextView {
    public MessageReferenceBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
