/*
 * Takes the users looked up for a share and asks ConversationManager to create a conversation with
 * the first one. Once creation succeeds, it forwards the pending share to that conversation
 * through AppInteractHelper with the stored activity and result. An error, a null or empty user
 * list, or a failed creation ends the share with nothing forwarded.
 */
package com.tencent.wework.launch;

import android.app.Activity;

import com.tencent.weworklocal.foundation.callback.IGetUserByIdCallback;
import com.tencent.weworklocal.foundation.model.User;

import unnamed.ConversationManager;
import unnamed.ForwardResult;

/** A share to one member without a chat yet: the single chat is made, then the share goes to it. */
public class SingleUserShareCallback implements IGetUserByIdCallback {
    private final AppInteractHelper helper;
    private final Activity activity;
    private final ForwardResult result;

    public SingleUserShareCallback(AppInteractHelper helper, Activity activity, ForwardResult result) {
        this.helper = helper;
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void onResult(int errorCode, User[] users) {
        if (errorCode != 0 || users == null || users.length == 0) {
            return;
        }
        // Only users[0] is used: if three users come back, the conversation holds just the first.
        ConversationManager.getInstance().createConversation(new User[]{users[0]}, (errCode, conversation, msg) -> {
            if (errCode == 0 && conversation != null) {
                AppInteractHelper.forwardShareToConversation(helper, activity, conversation.getInfo().id, result);
            }
        });
    }
}
