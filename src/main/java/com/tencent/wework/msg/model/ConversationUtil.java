package com.tencent.wework.msg.model;

import stubs.engine.EngineStore;

/** Conversation rules shared by the message screens. */
public final class ConversationUtil {
    private ConversationUtil() {
    }

    /** Group robots may be added to groups unless the corp turned them off (setting "corp.groupRobotEnabled"). */
    public static boolean isGroupRobotEnabled() {
        return EngineStore.get().getBool("corp.groupRobotEnabled", true);
    }

    /** The corp serves customers in groups (setting "corp.customerServerEnabled"). */
    public static boolean isCustomerServerEnabled() {
        return EngineStore.get().getBool("corp.customerServerEnabled", false);
    }

    /** Counts a tap on a group's auto-reply robot entry, by where it was tapped. */
    public static void logAutoReplyClick(String from) {
        com.tencent.wework.statistics.SS.reportEvent(79505667, "auto_reply_click_" + from, 1);
    }
}
