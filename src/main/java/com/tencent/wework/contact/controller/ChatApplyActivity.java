package com.tencent.wework.contact.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.weworklocal.foundation.logic.ContactService;
import com.tencent.weworklocal.foundation.model.User;

import unnamed.StringIds2;
import unnamed.ToastUtil;

/**
 * Asks a user for leave to chat: the words typed go with the request, which the engine keeps as
 * the user's application content.
 */
public class ChatApplyActivity extends SuperActivity {
    public static final String EXTRA_REMOTE_ID = "extra_key_remote_id";
    public static final String EXTRA_FROM_PROFILE = "extra_key_from_profile";

    public long mRemoteId;
    public EditText mInput;

    public static Intent obtainIntent(Context context, long remoteId, boolean fromProfile) {
        Intent intent = new Intent(context, ChatApplyActivity.class);
        intent.putExtra(EXTRA_REMOTE_ID, remoteId);
        intent.putExtra(EXTRA_FROM_PROFILE, fromProfile);
        return intent;
    }

    @Override
    public void initData(Context context, android.util.AttributeSet attrs) {
        mRemoteId = getIntent().getLongExtra(EXTRA_REMOTE_ID, 0L);
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mInput = new EditText(this);
        mInput.setHint(WwUtil.getString(StringIds2.chatApplyMessage));
        root.addView(mInput);
        Button send = new Button(this);
        send.setText(WwUtil.getString(StringIds2.chatApplyAction));
        send.setOnClickListener(v -> send(mInput.getText().toString().trim()));
        root.addView(send);
        return root;
    }

    /** Sends the request; the screen closes with RESULT_OK once the engine keeps it. */
    public void send(String words) {
        User user = User.find(mRemoteId);
        if (user == null) {
            ToastUtil.show(WwUtil.getString(StringIds2.userNotFound));
            return;
        }
        ContactService.getService().OperateContact(ContactService.OPERATE_ADD, words, user, (code, message) -> {
            if (code == 0) {
                ToastUtil.show(WwUtil.getString(StringIds2.inviteSent));
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                ToastUtil.show(message == null || message.isEmpty() ? WwUtil.getString(StringIds2.addPermissionDenied) : message);
            }
        });
    }
}
