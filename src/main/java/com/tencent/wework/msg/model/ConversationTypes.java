package com.tencent.wework.msg.model;

/** How a forwarded record is titled by the kind of conversation it came from. */
public class ConversationTypes {
    /** A group's record takes the generic title; a single chat's names the two people. */
    public static boolean useGenericForwardTitle(int convType) {
        return convType != 0;
    }
}
