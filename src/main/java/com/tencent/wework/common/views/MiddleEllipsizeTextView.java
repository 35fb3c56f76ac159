package com.tencent.wework.common.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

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
    private int rightTextColor;

    /** The name, then the suffix (separated by a space when both are there); rightRightIcon is the icon after them (0 none). */
    public void setText(CharSequence name, CharSequence suffix, boolean withSpace, int rightRightIcon) {
        SpannableStringBuilder text = new SpannableStringBuilder(name == null ? "" : name);
        if (!TextUtils.isEmpty(suffix)) {
            if (withSpace && text.length() > 0) {
                text.append(' ');
            }
            int start = text.length();
            text.append(suffix);
            if (rightTextColor != 0) {
                text.setSpan(new ForegroundColorSpan(rightTextColor), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        setText(text);
        setRightRightDrawable(rightRightIcon);
    }

    /** The name, the icon after it (0 none), then the suffix. */
    public void setText(CharSequence name, int iconRes, CharSequence suffix) {
        setText(name, suffix, true, iconRes);
    }

    public void setRightRightDrawable(int resId) {
        setCompoundDrawablesWithIntrinsicBounds(0, 0, resId > 0 ? resId : 0, 0);
    }

    public void setRightTextColor(int color) {
        rightTextColor = color;
    }

    public int getLeftTextColor() {
        return getCurrentTextColor();
    }

    /** The name and, after it, the remark (rightAlign: the remark stands apart, after a space). */
    public void setText(CharSequence name, String remark, boolean rightAlign) {
        setText(name, remark, rightAlign, 0);
    }
}
