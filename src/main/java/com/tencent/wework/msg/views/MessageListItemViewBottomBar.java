/*
 * Shows a source name with an optional icon placed before the text. The icon is scaled to a square
 * matching the text size.
 */
package com.tencent.wework.msg.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/** The line under a message naming the app or assistant it came from, with its icon. */
public class MessageListItemViewBottomBar extends TextView {
    public MessageListItemViewBottomBar(Context context) {
        super(context);
    }

    public MessageListItemViewBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContent(Drawable icon, CharSequence name) {
        if (icon != null) {
            // The side equals the text size in px; for example, 42px text gives a 42x42 icon. The
            // bounds must be set here, because setCompoundDrawablesRelative draws the drawable at
            // its current bounds.
            int size = (int) getTextSize();
            icon.setBounds(0, 0, size, size);
        }
        setCompoundDrawablesRelative(icon, null, null, null);
        setText(name);
    }

    public void setContent(int iconRes, CharSequence name) {
        // A resource of 0 means no icon, and only the name is shown.
        setContent(iconRes == 0 ? null : getContext().getDrawable(iconRes), name);
    }
}
