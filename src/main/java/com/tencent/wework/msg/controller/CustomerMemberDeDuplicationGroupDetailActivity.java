/*
 * Shows how many customers a customer group has and lists them. The launch intent carries the
 * conversation's remote id, a wrapped uid and the room data as protobuf bytes. initView looks the
 * conversation up by that id and titles the screen with its name. It then walks the members
 * without apps and keeps those whose corp id is set and differs from the account's. The count line
 * is filled after the list, from the adapter's size.
 */
package com.tencent.wework.msg.controller;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.R;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwCrmRoom;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.User;

import java.util.ArrayList;

import stubs.engine.EngineStore;

/**
 * A customer group as the duplicate-member clean-up shows it: the group's name and its customers (the
 * members from outside the user's organization), by name.
 */
public class CustomerMemberDeDuplicationGroupDetailActivity extends SuperActivity {
    public static final String EXTRA_CONVERSATION_REMOTE_ID = "extra_conversation_remote_id";
    public static final String EXTRA_WRAPPED_CONVERSATION_UID = "extra_wrapped_conversation_uid";
    public static final String EXTRA_ROOM_DATA = "extra_room_data";

    private TextView mCount;
    private ArrayAdapter<String> mAdapter;

    public static Intent obtainIntent(Context context, Conversation conversation, String wrappedConversationUid,
            WwCrmRoom.RoomData roomData) {
        Intent intent = new Intent(context, CustomerMemberDeDuplicationGroupDetailActivity.class);
        // Only the remote id crosses the intent, and initView finds the conversation again from
        // it; 0 is stored when there is no conversation.
        intent.putExtra(EXTRA_CONVERSATION_REMOTE_ID, conversation == null ? 0L : conversation.getInfo().remoteId);
        intent.putExtra(EXTRA_WRAPPED_CONVERSATION_UID, wrappedConversationUid);
        // Room data is serialized with MessageNano only when present, so otherwise the extra is
        // absent.
        if (roomData != null) {
            intent.putExtra(EXTRA_ROOM_DATA, MessageNano.toByteArray(roomData));
        }
        return intent;
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mCount = new TextView(this);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        root.addView(mCount);
        // The list and its empty text are built by MultiCorpNotificationActivity's helper around
        // mAdapter; the count line sits above it.
        root.addView(MultiCorpNotificationActivity.messageListLayout(this, mAdapter, R.string.msgscreens_dedup_empty));
        return root;
    }

    @Override
    public void initView() {
        Conversation conversation = Conversation.find(getIntent().getLongExtra(EXTRA_CONVERSATION_REMOTE_ID, 0L));
        setTitle(conversation == null || conversation.getInfo().name == null ? getString(R.string.msgscreens_dedup_title)
                : conversation.getInfo().name);
        // The account's corp id is read once; members of that corp, and members whose corp id is
        // 0, are left out, so only outside members are listed.
        long corpId = EngineStore.get().accountCorpId();
        if (conversation != null) {
            for (WwConversation.ConvMember member : conversation.getMembersFilterApp()) {
                if (member.userCorpId != 0 && member.userCorpId != corpId) {
                    User user = User.find(member.userRemoteId);
                    // A member with no known user is shown by its remote id, so every outside
                    // member still counts.
                    mAdapter.add(user == null ? String.valueOf(member.userRemoteId) : user.getDisplayName());
                }
            }
        }
        // Set after the loop so the count matches the rows added; with no conversation it shows 0.
        mCount.setText(getString(R.string.msgscreens_dedup_members, mAdapter.getCount()));
    }
}
