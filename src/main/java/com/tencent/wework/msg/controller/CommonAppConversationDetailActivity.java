/*
 * Shows one app conversation's messages in a simple text list. createIntent packs the optional
 * title and the conversation id into the launching Intent. initLayout creates an empty adapter and
 * hands it to the list layout shared with MultiCorpNotificationActivity, which shows the
 * no-messages text while the list is empty. initView then works out the title and asks that same
 * helper for up to MAX_MESSAGES messages. Its callback fills the adapter created in initLayout, so
 * the layout must be built before the callback runs.
 */
package com.tencent.wework.msg.controller;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;

import com.tencent.wework.R;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.msg.model.ConversationEngine;
import com.tencent.wework.msg.model.ConversationItem;
import com.tencent.wework.msg.model.MessageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * An app's conversation (notifications an app sends) as a plain list of its messages, oldest first,
 * under the given title or else the conversation's name.
 */
public class CommonAppConversationDetailActivity extends SuperActivity {
    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_CONVERSATION_ID = "extra_conversation_id";

    private ArrayAdapter<CharSequence> mAdapter;

    public static Intent createIntent(Context context, String title, long conversationId) {
        Intent intent = new Intent(context, CommonAppConversationDetailActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_CONVERSATION_ID, conversationId);
        return intent;
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<CharSequence>());
        return MultiCorpNotificationActivity.messageListLayout(this, mAdapter, R.string.msgscreens_no_messages);
    }

    @Override
    public void initView() {
        // A missing extra gives id 0; the lookup below may then return null, which the title
        // fallback handles.
        long conversationId = getIntent().getLongExtra(EXTRA_CONVERSATION_ID, 0L);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        ConversationItem item = ConversationEngine.getInstance().getConversationItem(conversationId);
        // A null or empty title falls back to the conversation's name, or to the generic title
        // when no conversation is found; for example, createIntent(ctx, "", 42) shows conversation
        // 42's name.
        if (title == null || title.isEmpty()) {
            title = item == null ? getString(R.string.msgscreens_app_conv_detail_title) : item.getName();
        }
        setTitle(title);
        MultiCorpNotificationActivity.loadMessages(conversationId, MultiCorpNotificationActivity.MAX_MESSAGES,
                new MultiCorpNotificationActivity.MessagesCallback() {
                    @Override
                    public void onMessages(List<MessageItem> items) {
                        // Clearing first means each delivery replaces the rows instead of adding
                        // to them.
                        mAdapter.clear();
                        for (MessageItem message : items) {
                            mAdapter.add(MultiCorpNotificationActivity.rowText(message));
                        }
                    }
                });
    }
}
