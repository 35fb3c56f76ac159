package com.tencent.wework.msg.model;

/** A forwarded chat history from a group carries a title; one from a single chat is titled by its two members. */
public class ConversationTypeHelper {
    public static boolean needForwardTitle(int convType) {
        return convType != 0;
    }
}
