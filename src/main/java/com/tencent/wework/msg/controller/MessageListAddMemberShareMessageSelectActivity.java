/*
 * Lets the user pick which chat messages to share with members added to a group. The screen shows
 * the conversation's latest messages as multiple-choice rows and pre-checks every row from the
 * opening message to the end. Done hands the checked messages to the add-member share helper and
 * finishes with RESULT_OK. initView fills mMessages and the adapter in the same order, and onDone
 * relies on that shared order to turn checked positions back into messages.
 */
package com.tencent.wework.msg.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tencent.wework.R;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.msg.api.MessageID;
import com.tencent.wework.msg.model.AddMemberShareMessageHelper;
import com.tencent.wework.msg.model.MessageItem;
import com.tencent.weworklocal.foundation.model.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the chat history that members added to a group get to see: the chat's messages, those from the
 * message it was opened on checked; Done keeps the checked ones as the share helper's pick.
 */
public class MessageListAddMemberShareMessageSelectActivity extends SuperActivity {
    public static final String EXTRA_CONVERSATION_ID = "extra_conversation_id";
    public static final String EXTRA_MESSAGE_ID = "extra_message_id";

    public static final Companion Companion = new Companion();

    /**
     * Row i of the adapter shows mMessages.get(i), so the list's checked positions index this list
     * directly.
     */
    private final List<MessageItem> mMessages = new ArrayList<>();
    private ArrayAdapter<CharSequence> mAdapter;
    private ListView mList;

    public static final class Companion {
        public Intent obtainIntent(Context context, ConversationID conversationId, Message message) {
            Intent intent = new Intent(context, MessageListAddMemberShareMessageSelectActivity.class);
            intent.putExtra(EXTRA_CONVERSATION_ID, conversationId);
            // Without a message no message id extra is written, so initView reads null and
            // firstChecked starts the checked part at row 0.
            if (message != null) {
                intent.putExtra(EXTRA_MESSAGE_ID, MessageID.getMessageID(message));
            }
            return intent;
        }
    }

    /** Where the checked part starts: the message's place (by local id), the whole chat when it is not shown. */
    static int firstChecked(List<MessageItem> messages, MessageID from) {
        // Example: rows with local ids 5, 7, 9 and from with local id 7 give 1, so rows 1 and 2
        // get checked; with no match the result is 0 and every row is checked.
        if (from != null) {
            for (int i = 0; i < messages.size(); i++) {
                if (messages.get(i).getLocalId() == from.getLocalId()) {
                    return i;
                }
            }
        }
        return 0;
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        setTitle(R.string.msgscreens_share_select_title);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button done = new Button(this);
        done.setText(R.string.msgscreens_done);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDone();
            }
        });
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, new ArrayList<CharSequence>());
        root.addView(done);
        root.addView(MultiCorpNotificationActivity.messageListLayout(this, mAdapter, R.string.msgscreens_no_messages));
        // The list view comes from the layout built by messageListLayout and is found through
        // android.R.id.list; initView and onDone both use it.
        mList = (ListView) root.findViewById(android.R.id.list);
        mList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        return root;
    }

    @Override
    public void initView() {
        ConversationID conversationId = getIntent().getParcelableExtra(EXTRA_CONVERSATION_ID);
        final MessageID from = getIntent().getParcelableExtra(EXTRA_MESSAGE_ID);
        // A missing conversation id loads with local id 0.
        MultiCorpNotificationActivity.loadMessages(conversationId == null ? 0L : conversationId.getLocalId(),
                MultiCorpNotificationActivity.MAX_MESSAGES, new MultiCorpNotificationActivity.MessagesCallback() {
                    @Override
                    public void onMessages(List<MessageItem> items) {
                        // The contents are replaced rather than appended, so a repeated callback
                        // does not duplicate rows or shift positions.
                        mMessages.clear();
                        mMessages.addAll(items);
                        mAdapter.clear();
                        for (MessageItem item : items) {
                            mAdapter.add(MultiCorpNotificationActivity.rowText(item));
                        }
                        // Rows before the start are only left as they are, never unchecked, so a
                        // check already present before a reload stays.
                        for (int i = firstChecked(items, from); i < items.size(); i++) {
                            mList.setItemChecked(i, true);
                        }
                    }
                });
    }

    void onDone() {
        List<MessageItem> picked = new ArrayList<>();
        // A null array from the list leaves picked empty, so the helper then receives an empty
        // selection.
        SparseBooleanArray checked = mList.getCheckedItemPositions();
        // The loop bounds come from mMessages rather than the checked array, so a checked position
        // with no message is never read.
        for (int i = 0; i < mMessages.size(); i++) {
            if (checked != null && checked.get(i)) {
                picked.add(mMessages.get(i));
            }
        }
        AddMemberShareMessageHelper.Companion.getInstance().setSelectedMessages(picked);
        setResult(Activity.RESULT_OK);
        finish();
    }
}
