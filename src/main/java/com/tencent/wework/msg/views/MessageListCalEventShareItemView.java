package com.tencent.wework.msg.views;

import android.content.Context;

import com.tencent.wework.R;
import com.tencent.wework.msg.model.ConversationItem;
import com.tencent.wework.msg.model.MessageItem;

/** A shared calendar event in the chat (content type 516): the event's card, drawn when the row is bound. */
public class MessageListCalEventShareItemView extends MessageListCalEventShareBaseItemView {
    public static final int TYPE = 296;

    public MessageListCalEventShareItemView(Context context) {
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

    @Override
    public int getContentLayoutResId() {
        return R.layout.message_item_cal_share_content;
    }

    /** A long press opens the card's menu (its codes: MessageListCalEventShareBaseItemView). */
    @Override
    public boolean isSupportMoreMenu() {
        return true;
    }

    @Override
    public void onItemBound(ConversationItem convItem, MessageItem msgItem) {
        super.onItemBound(convItem, msgItem);
        setEncryptState(convItem, msgItem);
    }
}
