package com.tencent.wework.msg.model;

import android.content.Context;

import com.tencent.weworklocal.foundation.callback.ICommonResultCallback;
import com.tencent.weworklocal.foundation.model.User;

import java.util.Collection;

/** The members of a conversation as other parts change them. */
public class ConversationMemberManager {
    private ConversationMemberManager() {
    }

    /**
     * Inviting users into the conversation: true when it may go ahead at once; false when the user is asked
     * first (the group would pass its member limit), the answer then comes through the callback (0 = go ahead).
     */
    public static boolean checkInviteMemberForExternalConversation(Context context, long conversationId,
            Collection<User> users, ICommonResultCallback callback) {
        return GroupSettingEngine.confirmInviteMembers(context, conversationId, users, callback);
    }
}
