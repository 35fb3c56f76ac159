/*
 * Builds the header drawn above a message as a vertical, horizontally centred column. It holds the
 * "new messages" separator on top and the time line below it. Both start hidden, so the header
 * takes no height until a caller sets a time or turns the separator on. Each part is toggled on
 * its own.
 */
package com.tencent.wework.msg.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Above a message: the time line and, at the first unread message, the "new messages" separator. */
public class MessageListItemHeaderView extends LinearLayout {
    private final TextView timeView;
    private final TextView newMessageSeparator;

    public MessageListItemHeaderView(Context context) {
        this(context, null);
    }

    public MessageListItemHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        newMessageSeparator = new TextView(context);
        newMessageSeparator.setText(unnamed.StringRes.new_messages_below);
        // Stays hidden until setNewMessageSeperatorVisible(true) marks the first unread message.
        newMessageSeparator.setVisibility(View.GONE);
        timeView = new TextView(context);
        timeView.setVisibility(View.GONE);
        addView(newMessageSeparator);
        addView(timeView);
    }

    /** The time shown; empty hides the line. */
    public void setTimeDescription(CharSequence time) {
        timeView.setText(time);
        // Both null and "" hide the line, so the row shows no empty gap where the time would be.
        timeView.setVisibility(time == null || time.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public CharSequence getTimeDescription() {
        return timeView.getText();
    }

    public void setNewMessageSeperatorVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden separator leaves no space.
        newMessageSeparator.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
