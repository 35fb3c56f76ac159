/*
 * Takes the check of another app's share targets. When the check code is 0 it opens the forward
 * dialog, and only the dialog's confirming result sends. share gathers conversation ids, first
 * from the picked conversations and then from one-person chats made for the picked users, then
 * shares the current content into each and keeps the ids that took it. A nonzero code shows the
 * notice and opens no dialog.
 */
package com.tencent.wework.msg.temp;

import android.app.Activity;

import com.tencent.wework.common.utils.CommonDialogUtil;
import com.tencent.wework.launch.AppInteractHelper;
import com.tencent.wework.msg.api.IMsg;
import com.tencent.wework.msg.utils.ForwardDialogUtil;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.User;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import unnamed.CallbackRef;
import unnamed.ConversationManager;
import unnamed.DialogResult;
import unnamed.ForwardCheckResult;
import unnamed.SendCallback;
import unnamed.ShareRequest;
import unnamed.ThirdShareCallback;
import unnamed.ToastUtil;

/**
 * Another app's share, once its targets were checked: when none refuses, the confirm dialog shows; "send" shares
 * the content into each picked conversation and into a chat with each picked user. A refused target stops the
 * share with a notice.
 */
public class ThirdShareConfirmCallback implements SendCallback {
    private final IMsg api;
    private final CommonDialogUtil.Param dialogParam;
    private final Collection<User> users;
    private final Collection<Conversation> conversations;
    private final Activity activity;
    private final ShareRequest request;
    private final ThirdShareCallback thirdShareCallback;

    public ThirdShareConfirmCallback(IMsg api, CommonDialogUtil.Param dialogParam, Collection<User> users,
            Collection<Conversation> conversations, Activity activity, ShareRequest request, ThirdShareCallback thirdShareCallback) {
        this.api = api;
        this.dialogParam = dialogParam;
        this.users = users;
        this.conversations = conversations;
        this.activity = activity;
        this.request = request;
        this.thirdShareCallback = thirdShareCallback;
    }

    @Override
    public void onCheckResult(int code, ForwardCheckResult result) {
        if (code != 0) {
            ToastUtil.showToastResource(com.tencent.wework.R.string.share_target_refused);
            return;
        }
        ForwardDialogUtil.startForwardDialog(activity, dialogParam, new CallbackRef() {
            @Override
            public void onDialogButtonClick(DialogResult dialogResult) {
                // Only a result code of -1 shares; a null result or any other code does nothing,
                // and the list share returns is not used here.
                if (dialogResult != null && dialogResult.resultCode == -1) {
                    share();
                }
            }
        });
    }

    /** The conversations the content went into. */
    List<Long> share() {
        // Conversations that are null or have no info are skipped; ids keep the order of
        // conversations first, then users, and repeats are not removed, so an id reached both ways
        // is shared to twice.
        List<Long> targets = new ArrayList<>();
        if (conversations != null) {
            for (Conversation conversation : conversations) {
                if (conversation != null && conversation.getInfo() != null) {
                    targets.add(conversation.getInfo().id);
                }
            }
        }
        if (users != null) {
            for (User user : users) {
                // Each user gets a chat of its own, made on the spot; a null user, or a chat that
                // comes back null or without info, adds no id.
                Conversation chat = user == null ? null : ConversationManager.getInstance().createConversationNow(new User[]{user}, null);
                if (chat != null && chat.getInfo() != null) {
                    targets.add(chat.getInfo().id);
                }
            }
        }
        // Only ids for which shareCurrentContent returned true are returned; for example, targets
        // [5, 8] where 8 fails give [5].
        List<Long> shared = new ArrayList<>();
        for (Long id : targets) {
            if (AppInteractHelper.shareCurrentContent(activity, id, true)) {
                shared.add(id);
            }
        }
        return shared;
    }
}
