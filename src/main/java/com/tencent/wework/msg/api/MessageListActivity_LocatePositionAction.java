package com.tencent.wework.msg.api;

/** Runs once the chat screen opened at a located message has shown it (the caller's follow-up, e.g. a highlight). */
public interface MessageListActivity_LocatePositionAction {
    void onLocated(long conversationId, long messageId);
}
