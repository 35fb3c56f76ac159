package com.tencent.wework.msg.api;

import java.io.Serializable;

/** What a message screen is opened with: the conversation's local id. */
public class Params implements Serializable {
    public long conversationId;
}
