package com.tencent.wework.common.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A one-line text that is cut in the middle when too long, so its start and end (a name and the time after
 * it) both stay readable.
 */
public class MiddleEllipsizeTextView extends TextView {

    public MiddleEllipsizeTextView(Context context) {
        this(context, null);
    }

    public MiddleEllipsizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MIDDLE);
    }

    /** Shows the head and the tail with a space between; either may be null. */
    public void setText(CharSequence head, CharSequence tail) {
        if (TextUtils.isEmpty(head)) {
            setText(tail == null ? "" : tail);
        } else if (TextUtils.isEmpty(tail)) {
            setText(head);
        } else {
            setText(TextUtils.concat(head, " ", tail));
        }
    }
}
