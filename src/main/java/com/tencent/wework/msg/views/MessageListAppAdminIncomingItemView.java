package com.tencent.wework.msg.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.wework.R;
import com.tencent.wework.msg.model.ConversationItem;
import com.tencent.wework.msg.model.MessageItem;

/** A notice an app's admin sends into the app's chat (content type 501): its text in a card. */
public class MessageListAppAdminIncomingItemView extends MessageListBaseItemView<MessageItem> {
    public static final int TYPE = 501;

    public MessageListAppAdminIncomingItemView(Context context) {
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
        return R.layout.message_item_card_content;
    }

    /** The notice's text; the card's title line is the sending app (the row's title). */
    @Override
    public void onItemBound(ConversationItem convItem, MessageItem msgItem) {
        super.onItemBound(convItem, msgItem);
        if (msgItem == null || getContentView() == null) {
            return;
        }
        setMessageItem(msgItem);
        TextView title = getContentView().findViewById(R.id.message_card_title);
        title.setVisibility(View.GONE);
        CharSequence text = msgItem.getContent();
        ((TextView) getContentView().findViewById(R.id.message_card_subject)).setText(TextUtils.isEmpty(text) ? msgItem.getSummary() : text);
    }
}
