package com.tencent.wework.msg.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.wework.common.controller.SuperActivity;

/**
 * Who has and has not read a sent message: hosts MessageReceiptDetailFragment with the intent's extras
 * (extra_key_conversation_id, extra_key_message_remote_id, extra_key_message_sub_id).
 */
public class MessageReceiptDetailActivity extends SuperActivity {
    private FrameLayout container;

    /** Opens the screen of the intent, for a result when the context is a screen. */
    public static void start(Context context, Intent intent, int requestCode) {
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        container = new FrameLayout(this);
        container.setId(android.R.id.widget_frame);
        return container;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        MessageReceiptDetailFragment fragment = new MessageReceiptDetailFragment();
        fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(container.getId(), fragment).commitNow();
    }
}
