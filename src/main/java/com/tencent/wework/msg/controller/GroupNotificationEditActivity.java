/*
 * Edits a group's notice with a text field and a Save button. initLayout builds the views.
 * initView points the GroupSettingEngine instance at the conversation id from the intent, prefills
 * the field with the current notice and wires Save to send the trimmed text. Only a success
 * callback sets the result and closes the screen.
 */
package com.tencent.wework.msg.controller;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tencent.wework.R;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.msg.model.GroupSettingEngine;

import unnamed.StringRes10;

/** Edits a group's notice; answers RESULT_OK with the text as extra "extra_key_group_notification". */
public class GroupNotificationEditActivity extends SuperActivity {
    public static final String EXTRA_CONVERSATION_ID = "extra_key_conversation_id";

    private EditText mText;
    private Button mSave;

    public static Intent obtainIntent(Context context, long conversationId) {
        Intent intent = new Intent(context, GroupNotificationEditActivity.class);
        intent.putExtra(EXTRA_CONVERSATION_ID, conversationId);
        return intent;
    }


    public static Intent createIntent(Context context, long conversationId) {
        return obtainIntent(context, conversationId);
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        setTitle(StringRes10.Ij);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mText = new EditText(this);
        mSave = new Button(this);
        mSave.setText(R.string.msgscreens_save);
        root.addView(mText);
        root.addView(mSave);
        return root;
    }

    /** The group's notice as it stands; Save sets the text as the group's notice and hands it back. */
    @Override
    public void initView() {
        final GroupSettingEngine engine = GroupSettingEngine.getInstance2();
        // setConversation must come before getNoticeContent, so the notice that is read belongs to
        // this group.
        engine.setConversation(getIntent().getLongExtra(EXTRA_CONVERSATION_ID, 0L));
        mText.setText(engine.getNoticeContent());
        mSave.setOnClickListener(v -> {
            // The trimmed text is captured once, so the returned extra matches exactly what was
            // sent.
            final String notice = mText.getText().toString().trim();
            engine.setGroupNotification(notice, (errCode, conversation) -> {
                // Any non-zero error code leaves the screen open with no result, so the user can
                // press Save again.
                if (errCode == 0) {
                    setResult(RESULT_OK, new Intent().putExtra("extra_key_group_notification", notice));
                    finish();
                }
            });
        });
    }
}
