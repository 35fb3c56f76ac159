package com.tencent.weworklocal.foundation.callback;

import com.tencent.weworklocal.foundation.model.Conversation;

/** Hears the result of a group setting change, with the group as it now is. */
public interface IConversationOperateCallback2 {
    void onResult(int errorCode, Conversation conversation);
}
