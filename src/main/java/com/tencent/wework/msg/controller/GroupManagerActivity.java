/*
 * Builds a management screen whose only view is a tappable text row. Tapping it reads the
 * ConversationID parcel from the starting intent, looks up that conversation's item in
 * ConversationEngine and hands the item to GroupSettingEngine.openGroupSubAdmin.
 */
package com.tencent.wework.msg.controller;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.msg.model.ConversationEngine;
import com.tencent.wework.msg.model.GroupSettingEngine;

import unnamed.StringRes10;

/**
 * A group's management screen (owner and admins); the conversation comes as extra "conversation_id" (a ConversationID).
 * Its row opens the group's sub-admins.
 */
public class GroupManagerActivity extends SuperActivity {
    /**
     * Puts no extra in the intent, so the caller must add "conversation_id" itself, or the row has
     * no conversation to look up.
     */
    public static Intent obtainIntent(Context context) {
        return new Intent(context, GroupManagerActivity.class);
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        TextView subAdmins = new TextView(this);
        subAdmins.setText(WwUtil.getStringRes(StringRes10.group_sub_admin_title));
        subAdmins.setPadding(32, 24, 32, 24);
        // The lookup runs on each tap, so it uses the engine's state at that moment.
        subAdmins.setOnClickListener(v -> GroupSettingEngine.openGroupSubAdmin(this,
                ConversationEngine.getInstance().getConversationItem((ConversationID) getIntent().getParcelableExtra("conversation_id"))));
        return subAdmins;
    }
}
