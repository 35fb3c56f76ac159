package com.tencent.wework.msg.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A centred information line in the message list (system notices between messages). */
public class MessageListInfoItemView extends TextView {
    public MessageListInfoItemView(Context context) {
        super(context);
    }

    public MessageListInfoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The line's text (a system notice). */
    public void setContent(CharSequence content) {
        setText(content);
    }
}
