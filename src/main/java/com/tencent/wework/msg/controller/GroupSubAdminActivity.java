/*
 * Lists a group's sub-admins by name and is the base page for its subclasses. Callers go through
 * the Companion: a Param holds the conversation id, and createIntent opens the chosen subclass
 * with that id as an extra. initView reads the id back, looks the conversation up in
 * ConversationEngine and shows one name per entry of its sub-admin array.
 */
package com.tencent.wework.msg.controller;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.msg.model.ConversationEngine;
import com.tencent.wework.msg.model.ConversationItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The sub-admins of a group chat, by name. The subclasses are the owner's editable page, the page opened from
 * the chat, and the read-only page (Kotlin callers: GroupSubAdminActivity.Companion).
 */
public class GroupSubAdminActivity extends SuperActivity {
    public static final String EXTRA_CONVERSATION_ID = "extra_conversation_id";

    /**
     * createIntent is an instance method, so Java callers reach it through this single instance.
     */
    public static final Companion Companion = new Companion();

    private ListView listView;

    public static final class Companion {
        /** Which group's sub-admins to show. */
        public static final class Param {
            private long conversationId;

            public void setConversationId(long conversationId) {
                this.conversationId = conversationId;
            }

            /**
             * Wraps the stored number in a new ConversationID on every call.
             */
            public com.tencent.wework.msg.api.ConversationID getConversationId() {
                return new com.tencent.wework.msg.api.ConversationID(conversationId);
            }
        }

        /**
         * The page class picks which subclass opens, and each one reads the same extra.
         */
        public Intent createIntent(Context context, Class<? extends GroupSubAdminActivity> page, Param param) {
            Intent intent = new Intent(context, page);
            intent.putExtra(EXTRA_CONVERSATION_ID, param.conversationId);
            return intent;
        }
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        listView = new ListView(this);
        return listView;
    }

    @Override
    public void initView() {
        long conversationId = getIntent().getLongExtra(EXTRA_CONVERSATION_ID, 0L);
        List<String> names = new ArrayList<>();
        ConversationItem item = ConversationEngine.getInstance().getConversationItem(conversationId);
        // A missing conversation and a null array both leave the list empty.
        long[] subAdmins = item == null ? null : item.getInfo().subAdmins;
        if (subAdmins != null) {
            for (long vid : subAdmins) {
                names.add(ConversationEngine.getInstance().getMemberName(vid, conversationId));
            }
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }
}
