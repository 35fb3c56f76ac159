/*
 * A screen that takes a user from its intent, lets the account type a note, and asks the contact
 * service to add that user with it. obtainIntent builds the launch intent, and initData reads the
 * user back under the same key. initLayout builds an input and a button, and the button trims the
 * text and calls send. The service's callback puts its code and message into the result and closes
 * the screen.
 */
package com.tencent.wework.friends.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.model.FriendAddType;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.weworklocal.foundation.logic.ContactService;
import com.tencent.weworklocal.foundation.model.User;

import unnamed.FriendsManager;
import unnamed.StringIds2;

/**
 * Where the account writes why it adds a user, and sends the request. The screen answers
 * RESULT_OK with the engine's code under FriendsManager.EXTRA_VERIFY_RESULT (0: added).
 */
public class FriendAddVerifyActivity extends SuperActivity {
    /**
     * obtainIntent and initData share this key; changing it on one side alone leaves mUser null.
     */
    public static final String EXTRA_USER = "extra_key_user_info";

    public User mUser;
    public EditText mInput;

    public static Intent obtainIntent(Context context, User user, FriendAddType addType, int source, Bundle extras) {
        Intent intent = new Intent(context, FriendAddVerifyActivity.class);
        intent.putExtra(EXTRA_USER, user);
        intent.putExtra("extra_key_add_friend_type", addType);
        intent.putExtra("extra_key_source", source);
        // extras is optional, and its keys are merged in after the fixed ones, so a key it shares
        // with them replaces that value.
        if (extras != null) {
            intent.putExtras(extras);
        }
        return intent;
    }

    @Override
    public void initData(Context context, android.util.AttributeSet attrs) {
        mUser = getIntent().getParcelableExtra(EXTRA_USER);
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mInput = new EditText(this);
        root.addView(mInput);
        Button send = new Button(this);
        send.setText(WwUtil.getString(StringIds2.addContact));
        // Because of the trim, a note of only spaces is sent as an empty string.
        send.setOnClickListener(v -> send(mInput.getText().toString().trim()));
        root.addView(send);
        return root;
    }

    /** Sends the add request with the words; the engine's answer closes the screen. */
    public void send(String words) {
        // Without a user there is nothing to add, so the screen closes without setting a result.
        if (mUser == null) {
            finish();
            return;
        }
        ContactService.getService().OperateContact(ContactService.OPERATE_ADD, words, mUser, (code, message) -> {
            Intent data = new Intent();
            data.putExtra(FriendsManager.EXTRA_VERIFY_RESULT, code);
            data.putExtra(FriendsManager.EXTRA_VERIFY_ERROR_MSG, message);
            setResult(Activity.RESULT_OK, data);
            finish();
        });
    }
}
