package com.tencent.wework.msg.model;

/** Conversation types: 0 single chat, 1 group, 5 an app's notices. */
public class ConversationTypeUtil {
    public static boolean isSingleConversation(int type) {
        return type == 0;
    }

    public static boolean isAppMessageType(int type) {
        return type == 5;
    }

    /** A room (group chat) conversation. */
    public static boolean isRoomType(int type) {
        return type == 1;
    }
}
