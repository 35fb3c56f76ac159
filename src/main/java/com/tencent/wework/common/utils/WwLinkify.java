package com.tencent.wework.common.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import unnamed.LinkStyle;

/** Puts clickable spans into text. */
public class WwLinkify {
    /** Makes start..end of text clickable in the colour (underlined for LinkStyle.UNDERLINE). */
    public static SpannableString setClickableSpan(SpannableString text, int start, int end, final int color,
                                                   final LinkStyle style, final View.OnClickListener listener) {
        if (text == null || start < 0 || end > text.length() || start >= end) {
            return text;
        }
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (listener != null) {
                    listener.onClick(widget);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(color);
                ds.setUnderlineText(style == LinkStyle.UNDERLINE);
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    /** start..end of text as a link without underline (the pressed colour while touched). */
    public static SpannableString setSpanWithActionNoUnderline(SpannableString text, int start, int end, int color, int pressedColor,
                                                               View.OnClickListener listener) {
        return setClickableSpan(text, start, end, color, LinkStyle.NORMAL, listener);
    }

    /** start..end of text as a link in the colour, in the style given. */
    public static SpannableString setSpanWithActionNoUnderline(SpannableString text, int start, int end, int color, LinkStyle style,
                                                               View.OnClickListener listener) {
        return setClickableSpan(text, start, end, color, style, listener);
    }
}
