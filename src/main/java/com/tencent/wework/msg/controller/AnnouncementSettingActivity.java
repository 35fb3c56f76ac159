/*
 * Shows a group's announcement and saves edits from members allowed to change it. start opens the
 * screen with the conversation id. initView looks the conversation up, points the group-setting
 * engine at it and loads the current text from the new notice or the old notice content. Editing
 * and the save button are turned on only when canEdit allows, and a successful save shows a toast
 * and closes the screen.
 */
package com.tencent.wework.msg.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tencent.wework.R;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.foundation.model.pb.RoomDocNoticeProto;
import com.tencent.wework.msg.model.ConversationEngine;
import com.tencent.wework.msg.model.ConversationItem;
import com.tencent.wework.msg.model.GroupSettingEngine;

import unnamed.StringUtil2;
import unnamed.ToastUtil;

/**
 * A group's announcement: its text, which the owner and the admins may change (anyone, unless only the
 * owner manages the group). Saving publishes the text as the group's notice.
 */
public class AnnouncementSettingActivity extends SuperActivity {
    public static final String EXTRA_CONVERSATION_ID = "extra_conversation_id";

    private long mConversationId;
    private EditText mText;
    private Button mSave;

    public static void start(Context context, long conversationId) {
        Intent intent = new Intent(context, AnnouncementSettingActivity.class);
        intent.putExtra(EXTRA_CONVERSATION_ID, conversationId);
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an activity needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Whether the user may change the group's announcement. */
    static boolean canEdit(ConversationItem item) {
        // No conversation means no editing. Otherwise the owner and admins may always edit, and
        // anyone may when the group is not owner-managed only. For example, a plain member of an
        // open group gets true and one of an owner-only group gets false.
        return item != null && (!item.isOwnerManagerOnly() || item.isOwner() || item.isGroupAdmin());
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        setTitle(R.string.msgscreens_announcement_title);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mText = new EditText(this);
        mText.setHint(R.string.msgscreens_announcement_hint);
        mSave = new Button(this);
        mSave.setText(R.string.msgscreens_save);
        root.addView(mText);
        root.addView(mSave);
        return root;
    }

    @Override
    public void initView() {
        mConversationId = getIntent().getLongExtra(EXTRA_CONVERSATION_ID, 0L);
        ConversationItem item = ConversationEngine.getInstance().getConversationItem(mConversationId);
        final GroupSettingEngine engine = GroupSettingEngine.getInstance2();
        engine.setConversation(mConversationId);
        // When the item or its extras are missing, the old notice content is shown.
        boolean usesNewNotice = item != null && item.getInfo().extras != null
                && item.getInfo().extras.isUsedNewNotice;
        RoomDocNoticeProto.RoomDocNotice notice = usesNewNotice ? engine.getNewNotice() : null;
        // If the new notice is expected but the engine returns none, the text also falls back to
        // the old content.
        mText.setText(notice != null ? StringUtil2.utf8String(notice.buffer) : engine.getNoticeContent());
        boolean editable = canEdit(item);
        mText.setEnabled(editable);
        mSave.setVisibility(editable ? View.VISIBLE : View.GONE);
        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed before saving. On a non-zero error code the screen stays
                // open with the typed text and shows no message.
                engine.setNewGroupNotification2(mText.getText().toString().trim(), "", false, (errorCode, conversation, data) -> {
                    if (errorCode == 0) {
                        ToastUtil.showToastResource(R.string.msgscreens_saved);
                        finish();
                    }
                });
            }
        });
    }
}
