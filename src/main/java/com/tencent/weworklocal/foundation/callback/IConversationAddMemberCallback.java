package com.tencent.weworklocal.foundation.callback;

import com.tencent.weworklocal.foundation.model.Conversation;

/** Hears the result of a change to a group (a new notice …): the group as it now is and the engine's answer. */
public interface IConversationAddMemberCallback {
    void onResult(int errorCode, Conversation conversation, byte[] data);
}
