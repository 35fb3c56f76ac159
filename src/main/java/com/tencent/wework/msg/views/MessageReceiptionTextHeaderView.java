/*
 * Receipt detail header whose content is the message's text.
 */
package com.tencent.wework.msg.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tencent.wework.msg.model.MessageItem;

import unnamed.LayoutRes5;

/** The receipt detail header of a message shown as its text. */
public class MessageReceiptionTextHeaderView extends MessageReceiptionDetailHeaderView {

    public MessageReceiptionTextHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getContentLayout() {
        // setContent casts the content view to TextView, so this layout must produce one.
        return LayoutRes5.message_receiption_text_content;
    }

    /**
     * messageItem must be non-null; its plain content is shown as is.
     */
    @Override
    public void setContent(MessageItem messageItem) {
        ((TextView) getContentView()).setText(messageItem.getContent());
    }
}
