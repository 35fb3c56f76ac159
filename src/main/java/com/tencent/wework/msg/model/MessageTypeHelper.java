package com.tencent.wework.msg.model;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** Content types that modules add to the chat (registered by them): they can be forwarded and collected like the built-in ones. */
public class MessageTypeHelper {
    private static final Set<Integer> sExtendedTypes = new CopyOnWriteArraySet<>();

    public static void registerExtendedType(int type) {
        sExtendedTypes.add(type);
    }

    public static boolean isExtendedType(int type) {
        return sExtendedTypes.contains(type);
    }
}
