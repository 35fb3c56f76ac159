/*
 * Builds the intent that opens a group nickname editor. A Param carries the conversation and the
 * starting nickname, and obtainIntent copies both into extras. startForResult then launches that
 * intent, so the caller gets the result under its request code.
 */
package com.tencent.wework.msg.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.msg.api.ConversationID;

/** Edits the signed-in user's nickname in a group; answers RESULT_OK once it is changed. */
public class GroupNickNameEditActivity extends SuperActivity {
    public static final String EXTRA_CONVERSATION = "extra_key_conversation";
    public static final String EXTRA_NICK_NAME = "extra_key_nick_name";

    /** The group and the nickname the editor starts with. */
    public static class Param {
        public ConversationID mConversationID;
        private String nickName = "";

        public void setNickName(String nickName) {
            // Null becomes an empty string, and the field also starts as one, so obtainIntent
            // never puts a null nickname.
            this.nickName = nickName == null ? "" : nickName;
        }
    }

    public static Intent obtainIntent(Context context, Param param) {
        Intent intent = new Intent(context, GroupNickNameEditActivity.class);
        intent.putExtra(EXTRA_CONVERSATION, param.mConversationID);
        intent.putExtra(EXTRA_NICK_NAME, param.nickName);
        return intent;
    }

    /**
     * The requestCode is the caller's, and onActivityResult uses it to tell this editor's answer
     * apart.
     */
    public static void startForResult(Activity activity, int requestCode, Intent intent) {
        activity.startActivityForResult(intent, requestCode);
    }


    /**
     * Returns exactly what obtainIntent builds.
     */
    public static Intent createIntent(Context context, Param param) {
        return obtainIntent(context, param);
    }
}
