package com.tencent.wework.msg.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.wework.common.views.BaseLinearLayout;
import com.tencent.wework.msg.api.MessageID;

/**
 * The content of a picture-and-text message (a group notification card): its parts, laid out one under another in
 * the content layout that the card's drawer fills.
 */
public class MessageListPicTxtMessageContentView extends LinearLayout {
    private final BaseLinearLayout contentView;
    private MessageID messageID;

    public MessageListPicTxtMessageContentView(Context context) {
        this(context, null);
    }

    public MessageListPicTxtMessageContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        contentView = new BaseLinearLayout(context);
        contentView.setOrientation(VERTICAL);
        addView(contentView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** The message the content shows (its parts open things of that message). */
    public void setMessageID(MessageID messageID) {
        this.messageID = messageID;
        setTag(messageID);
    }

    public BaseLinearLayout getContentView() {
        return contentView;
    }

    /** Lays the content out again after its parts changed. */
    public void refreshView() {
        contentView.requestLayout();
        invalidate();
    }
}
