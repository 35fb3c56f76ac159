/*
 * Lists a group chat's members by display name. createIntent packs a numeric conversation id and a
 * mode into the intent, and initLayout creates the ListView. initView then reads the id back,
 * resolves the conversation through ConversationEngine and fills the list with one name per
 * member.
 */
package com.tencent.wework.msg.controller;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.msg.model.ConversationEngine;
import com.tencent.wework.msg.model.ConversationItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The members of a group chat, by name (mode 0 the list, 1 picking members, 2 picking from the managed group's
 * members).
 */
public class GroupMemberActivity extends SuperActivity {
    public static final String EXTRA_CONVERSATION_ID = "extra_conversation_id";
    public static final String EXTRA_MODE = "extra_mode";

    private ListView listView;

    public static Intent createIntent(Context context, long conversationId, int mode) {
        Intent intent = new Intent(context, GroupMemberActivity.class);
        intent.putExtra(EXTRA_CONVERSATION_ID, conversationId);
        intent.putExtra(EXTRA_MODE, mode);
        return intent;
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        listView = new ListView(this);
        return listView;
    }

    @Override
    public void initView() {
        // A missing extra reads as 0, which is passed to the engine like any other id.
        long conversationId = getIntent().getLongExtra(EXTRA_CONVERSATION_ID, 0L);
        List<String> names = new ArrayList<>();
        ConversationItem item = ConversationEngine.getInstance().getConversationItem(conversationId);
        // A missing item and a null member array both leave names empty, so the screen shows an
        // empty list instead of failing.
        WwConversation.ConvMember[] members = item == null ? null : item.getConversation().getMembers();
        if (members != null) {
            for (WwConversation.ConvMember member : members) {
                // Each name is resolved from the member's remote id together with this
                // conversation's id, and the names keep the member array's order.
                names.add(ConversationEngine.getInstance().getMemberName(member.userRemoteId, conversationId));
            }
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    /**
     * Builds the same intent as createIntent, so callers may use either.
     */
    public static Intent obtainIntent(Context context, long conversationId, int mode) {
        return createIntent(context, conversationId, mode);
    }
}
