package com.tencent.wework.msg.controller;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.WwUtil;

import unnamed.StringRes10;

/** The mail conversation's screen, opened from the conversation list. */
public class MailMessageListActivity extends SuperActivity {
    public static void start(boolean isRoot) {
        WwUtil.startActivitySimple(new Intent(WwUtil.getTopContext(), MailMessageListActivity.class).putExtra("extra_key_is_root", isRoot));
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        TextView title = new TextView(this);
        title.setText(StringRes10.mail_conversation_title);
        return title;
    }
}
