/*
 * Builds a title, an intro text and a single button in code. initView then looks up the
 * conversation by the id the intent carries, and the button opens that conversation's message
 * list. Start the screen through obtainIntent, because initView reads EXTRA_CONVERSATION_ID. mOpen
 * exists because SuperActivity.onCreate runs initLayout before initView.
 */
package com.tencent.wework.common.controller;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.R;
import com.tencent.wework.msg.controller.MessageListActivity;
import com.tencent.wework.msg.model.ConversationEngine;
import com.tencent.wework.msg.model.ConversationItem;

/**
 * What the meeting app does (opened from the meeting home's top bar), with the way into the meeting
 * app's conversation when the user has it.
 */
public class MeetingAppIntroActivity extends SuperActivity {
    public static final String EXTRA_CONVERSATION_ID = "extra_conversation_id";

    private Button mOpen;

    public static Intent obtainIntent(Context context, long conversationId) {
        Intent intent = new Intent(context, MeetingAppIntroActivity.class);
        intent.putExtra(EXTRA_CONVERSATION_ID, conversationId);
        return intent;
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        setTitle(R.string.msgscreens_meeting_intro_title);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(this);
        text.setText(R.string.msgscreens_meeting_intro_text);
        mOpen = new Button(this);
        mOpen.setText(R.string.msgscreens_meeting_intro_open);
        root.addView(text);
        root.addView(mOpen);
        return root;
    }

    @Override
    public void initView() {
        // A missing extra reads as 0. When no conversation item comes back, the button is hidden,
        // so the click handler runs only with a non-null conversation.
        final ConversationItem conversation = ConversationEngine.getInstance().getConversationItem(
                getIntent().getLongExtra(EXTRA_CONVERSATION_ID, 0L));
        mOpen.setVisibility(conversation == null ? View.GONE : View.VISIBLE);
        mOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(MessageListActivity.getStartIntent(conversation.getLocalId()));
            }
        });
    }
}
