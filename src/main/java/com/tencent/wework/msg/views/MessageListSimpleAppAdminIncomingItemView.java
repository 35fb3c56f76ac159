package com.tencent.wework.msg.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.wework.R;
import com.tencent.wework.msg.model.MessageItem;

/**
 * A notice of an app in its chat, drawn simply: its topic, its subject and, when it has one, the line that opens what
 * it is about.
 */
public class MessageListSimpleAppAdminIncomingItemView extends MessageListBaseItemView<MessageItem> {
    public static final int TYPE = 502;

    public MessageListSimpleAppAdminIncomingItemView(Context context) {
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

    private TextView contentText(int id) {
        View content = getContentView();
        return content == null ? null : (TextView) content.findViewById(id);
    }

    public void setTopic(String topic) {
        TextView view = contentText(R.id.message_card_title);
        if (view != null) {
            view.setText(topic);
        }
    }

    public void setSubject(String subject) {
        TextView view = contentText(R.id.message_card_subject);
        if (view != null) {
            view.setText(subject);
        }
    }

    /** The action line: its text (none hides it) and the kind of action it stands for. */
    public void setActionData(String text, int type) {
        TextView view = contentText(R.id.message_card_action);
        if (view != null) {
            view.setText(text);
            view.setTag(type);
            view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
    }
}
