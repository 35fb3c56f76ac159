package com.tencent.wework.msg.views;

import android.content.Context;

import com.tencent.wework.R;

/** A group notice card in the chat (content types 570/656): the card's title and items drawn in its content. */
public class MessageListGroupNotificationItemView extends MessageListGroupNotificationBaseItemView {
    public static final int TYPE = 278;

    public MessageListGroupNotificationItemView(Context context) {
        super(context);
    }

    @Override
    public int getType() {
        return TYPE;
    }

    @Override
    public int getLayoutResId() {
        return ViewIds.LAYOUT_TYPE_CARD;
    }

    /** A long press opens the card's menu (its codes: MessageListGroupNotificationBaseItemView). */
    @Override
    public boolean isSupportMoreMenu() {
        return true;
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.message_item_group_notification_content;
    }
}
