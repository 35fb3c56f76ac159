package com.tencent.wework.msg.views;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

/** A text of a message or tip that may hold tappable links. */
public class MessageItemTextView extends TextView {
    public MessageItemTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    /** Adds paint flags (android.graphics.Paint.*_FLAG) to the text. */
    public void setTextFlags(int flags) {
        setPaintFlags(getPaintFlags() | flags);
    }
}
