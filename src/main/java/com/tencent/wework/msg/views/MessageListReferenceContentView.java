/*
 * Two stacked text views: the quoted message's title above its text. Both are set directly by the
 * caller.
 */
package com.tencent.wework.msg.views;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The quoted message under a reply: who and what it quotes (title) and the quoted text. */
public class MessageListReferenceContentView extends LinearLayout {
    private final TextView titleView;
    private final TextView contentView;

    public MessageListReferenceContentView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        // The title is kept to one line with an ending ellipsis.
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        contentView = new TextView(context);
        // The quoted text is capped at two lines, so a long quote cannot make the reply row grow
        // without limit.
        contentView.setMaxLines(2);
        contentView.setEllipsize(TextUtils.TruncateAt.END);
        addView(titleView);
        addView(contentView);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setContent(CharSequence content) {
        contentView.setText(content);
    }
}
