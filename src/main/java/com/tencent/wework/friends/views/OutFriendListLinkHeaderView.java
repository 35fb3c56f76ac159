package com.tencent.wework.friends.views;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The head of the external contact list: a text followed by a tappable action. */
public class OutFriendListLinkHeaderView extends LinearLayout {
    private final TextView textView;

    public OutFriendListLinkHeaderView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        textView = new TextView(context);
        addView(textView);
    }

    /**
     * Shows the text and, when withAction, the action after it; the text is cut to maxLines lines.
     * Tapping the row runs the listener.
     */
    public void setLinkText(CharSequence text, CharSequence action, int maxLines, boolean withAction, OnClickListener listener) {
        SpannableStringBuilder sb = new SpannableStringBuilder(text == null ? "" : text);
        if (withAction && !TextUtils.isEmpty(action)) sb.append(' ').append(action);
        textView.setText(sb);
        textView.setMaxLines(maxLines);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        setOnClickListener(listener);
    }

    public CharSequence getText() {
        return textView.getText();
    }
}
