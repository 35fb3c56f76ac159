package com.tencent.wework.msg.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.msg.model.ConversationEngine;
import com.tencent.wework.msg.model.ConversationItem;

/**
 * The mail conversation's screen, opened from the conversation list: hosts MailMessageListFragment for the mail
 * conversation (the system conversation 10004), the intent's extras as its arguments.
 */
public class MailMessageListActivity extends SuperActivity {
    private FrameLayout container;

    public static void start(boolean isRoot) {
        WwUtil.startActivitySimple(new Intent(WwUtil.getTopContext(), MailMessageListActivity.class).putExtra("extra_key_is_root", isRoot));
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        container = new FrameLayout(this);
        container.setId(View.generateViewId());
        return container;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        MailMessageListFragment fragment = new MailMessageListFragment();
        fragment.setArguments(getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras());
        ConversationItem mail = ConversationEngine.getInstance().getConversationByBusinessId(ConversationItem.ID_MAIL);
        fragment.setConversationId(mail == null ? -1 : mail.getLocalId());
        getSupportFragmentManager().beginTransaction().replace(container.getId(), fragment).commitNow();
    }

    /** Opens the mail conversation's screen as a screen over the current one (not the task's root). */
    public static void start() {
        start(false);
    }
}
