/*
 * Shows a group's rich notice read-only. A caller builds the launch intent with
 * Companion.obtainIntent, passing the conversation id and the notice's buffer. initLayout makes a
 * GroupNotificationWebView the whole page. initView then reads both extras back, sets the page
 * title and hands the buffer to that web view in preview mode. initView depends on mWebView having
 * been set by initLayout.
 */
package com.tencent.wework.msg.groupnotification;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.wework.R;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.msg.model.ConversationEngine;
import com.tencent.wework.msg.model.ConversationItem;

/**
 * A group's rich notice read-only (a notice kept in the favorites): the notice's document in the
 * notice editor's page, not editable, under the group's name.
 */
public class RichGrpNotificationPreviewActivity extends SuperActivity {
    public static final String EXTRA_CONVERSATION_ID = "extra_conversation_id";
    public static final String EXTRA_NOTICE_BUFFER = "extra_notice_buffer";

    public static final Companion Companion = new Companion();

    private GroupNotificationWebView mWebView;

    public static final class Companion {
        public Intent obtainIntent(Context context, Long conversationId, String noticeBuffer) {
            Intent intent = new Intent(context, RichGrpNotificationPreviewActivity.class);
            // A null id is stored as 0, the same default initView reads back. A missing id then
            // finds no conversation, and the page falls back to the generic preview title.
            intent.putExtra(EXTRA_CONVERSATION_ID, conversationId == null ? 0L : conversationId);
            intent.putExtra(EXTRA_NOTICE_BUFFER, noticeBuffer);
            return intent;
        }
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        mWebView = new GroupNotificationWebView(this);
        mWebView.setActivity(this);
        return mWebView;
    }

    @Override
    public void initView() {
        ConversationItem group = ConversationEngine.getInstance().getConversationItem(
                getIntent().getLongExtra(EXTRA_CONVERSATION_ID, 0L));
        setTitle(group == null ? getString(R.string.msgscreens_rich_grp_preview_title) : group.getName());
        String buffer = getIntent().getStringExtra(EXTRA_NOTICE_BUFFER);
        mWebView.setPreviewMode(true);
        // A missing buffer is passed as an empty string, so the web view is never handed null.
        mWebView.setGroupNotication(buffer == null ? "" : buffer);
    }
}
