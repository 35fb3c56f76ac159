package com.tencent.wework.msg.model;

/** Watches the messages of one key (a conversation) in the message manager. */
public interface MessageObserver {
}
