package com.tencent.wework.msg.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.wework.R;
import com.tencent.wework.msg.model.MessageItem;
import com.tencent.wework.setting.api.IAnnounceItem;

/** An announcement of the corp in the message list, a row of its own: its title and text under its time. */
public class MessageListAnnouncementItemView extends MessageListBaseItemView<MessageItem> {
    public static final int TYPE = 601;

    public MessageListAnnouncementItemView(Context context) {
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

    /** Shows the announcement: its title, and its text when it has one. */
    public void setAnnouncementInfo(IAnnounceItem item) {
        View content = getContentView();
        if (content == null) {
            return;
        }
        ((TextView) content.findViewById(R.id.message_card_title)).setText(item == null ? "" : item.getTitle());
        TextView subject = content.findViewById(R.id.message_card_subject);
        CharSequence summary = item == null ? null : item.getSummary();
        subject.setText(summary);
        subject.setVisibility(TextUtils.isEmpty(summary) ? View.GONE : View.VISIBLE);
    }
}
