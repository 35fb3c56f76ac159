package com.tencent.wework.msg.controller;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.wework.R;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.msg.api.Params;
import com.tencent.wework.msg.model.ConversationEngine;
import com.tencent.wework.msg.model.ConversationItem;
import com.tencent.wework.msg.model.MessageItem;
import com.tencent.weworklocal.foundation.logic.ConversationService;
import com.tencent.weworklocal.foundation.model.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * The notifications that the user's other organizations sent (the conversation list's multi-corp
 * notification row): the conversation's messages, oldest first. Opened without a conversation, it
 * shows the multi-corp notification conversation (local id 10090).
 */
public class MultiCorpNotificationActivity extends SuperActivity {
    public static final String EXTRA_KEY_PARAMS = "extra_key_params";
    /** Local id of the conversation that gathers the other organizations' notifications. */
    public static final long MULTI_CORP_NOTIFICATION_CONVERSATION_ID = 10090L;
    /** The most messages shown. */
    static final int MAX_MESSAGES = 200;

    protected ArrayAdapter<CharSequence> mAdapter;
    protected long mConversationId;

    public static Intent obtainIntent(Context context, Params params) {
        return obtainIntent(context, MultiCorpNotificationActivity.class, params);
    }

    static Intent obtainIntent(Context context, Class<?> screen, Params params) {
        Intent intent = new Intent(context, screen);
        intent.putExtra(EXTRA_KEY_PARAMS, params);
        return intent;
    }

    /** The conversation the params name, else the multi-corp notification conversation. */
    static long conversationIdOf(Params params) {
        return params == null || params.conversationId == 0 ? MULTI_CORP_NOTIFICATION_CONVERSATION_ID : params.conversationId;
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        Object params = getIntent().getSerializableExtra(EXTRA_KEY_PARAMS);
        mConversationId = conversationIdOf(params instanceof Params ? (Params) params : null);
        setTitle(R.string.msgscreens_multi_corp_title);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<CharSequence>());
        return messageListLayout(this, mAdapter, R.string.msgscreens_multi_corp_empty);
    }

    @Override
    public void initView() {
        loadMessages(mConversationId, MAX_MESSAGES, new MessagesCallback() {
            @Override
            public void onMessages(List<MessageItem> items) {
                mAdapter.clear();
                for (MessageItem item : items) {
                    mAdapter.add(rowText(item));
                }
            }
        });
    }

    /** A list with its empty text. */
    static View messageListLayout(Context context, ArrayAdapter<?> adapter, int emptyRes) {
        FrameLayout root = new FrameLayout(context);
        ListView list = new ListView(context);
        list.setId(android.R.id.list);
        TextView empty = new TextView(context);
        empty.setId(android.R.id.empty);
        empty.setText(emptyRes);
        root.addView(list);
        root.addView(empty);
        list.setEmptyView(empty);
        list.setAdapter(adapter);
        return root;
    }

    /** A message as a row shows it: its text, else its summary. */
    static CharSequence rowText(MessageItem item) {
        return item.getContent().length() > 0 ? item.getContent() : item.getSummary();
    }

    public interface MessagesCallback {
        void onMessages(List<MessageItem> items);
    }

    /** The newest count messages of the conversation (by local id), oldest first; none for an unknown conversation. */
    static void loadMessages(long conversationId, int count, final MessagesCallback callback) {
        final ConversationItem conversation = ConversationEngine.getInstance().getConversationItem(conversationId);
        if (conversation == null) {
            callback.onMessages(new ArrayList<MessageItem>());
            return;
        }
        ConversationService.getService().GetHistoryMessage(conversation.getConversation(), null, count, true,
                (errorCode, messages) -> {
                    List<MessageItem> items = new ArrayList<>();
                    if (errorCode == 0) {
                        for (Message message : messages) {
                            items.addAll(MessageItem.build(conversation.getLocalId(), conversation.getConversationType(), message));
                        }
                    }
                    callback.onMessages(items);
                });
    }
}
