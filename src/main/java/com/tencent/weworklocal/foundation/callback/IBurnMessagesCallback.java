package com.tencent.weworklocal.foundation.callback;

/** Engine callback: answers the clearing of a conversation's read-and-burn messages. */
public interface IBurnMessagesCallback {
    void onResult(int errorCode);
}
