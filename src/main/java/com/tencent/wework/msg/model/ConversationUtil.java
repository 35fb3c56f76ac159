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

    /** Counts a tap in the group robot assistant settings. */
    public static void report(String action) {
        com.tencent.wework.statistics.SS.reportEvent(79505667, "robot_assistant_" + action, 1);
    }

    /**
     * Forwards the message: straight to the given users (their chat, made when missing) when there are any;
     * otherwise it is kept as the message to forward and the forward picker opens from the activity (titled
     * with name; the option's texts go with it). conversationType is the type of the chat the message is from.
     */
    public static void forwardMessage(android.content.Context context, com.tencent.weworklocal.foundation.model.Message msg, int conversationType,
            String name, com.tencent.weworklocal.foundation.model.User[] users, android.content.Intent data,
            com.tencent.wework.contact.api.SelectFactoryConstant$ForwardParam option) {
        if (msg == null || msg.getInfo() == null) {
            return;
        }
        MessageItem item = MessageItem.buildTemp(msg.getInfo().contentType, msg.getInfo().content);
        if (users != null && users.length > 0) {
            unnamed.MessageHelper.get().forwardMessage(context, users, item, (unnamed.SendOptions) null);
            return;
        }
        unnamed.MessageCacheManager.getInstance().setForward(item);
        if (context instanceof android.app.Activity) {
            android.content.Intent intent = data == null ? new android.content.Intent() : data;
            if (option != null) {
                intent.putExtra("extra_key_forward_param", option);
            }
            unnamed.ContactChooseService.getInstance().openSelectForMsgForwardSurpportMulti((android.app.Activity) context, 0, 0,
                    0L, 0L, "", name == null ? "" : name, "", intent);
        }
    }

    public static void report(Object conversation, String action) {
        report(action);
    }

    /** A menu item's title: the string of the first id (the second is its short form, when the first is missing). */
    public static String getMenuTitle(int resId, int shortResId) {
        String title = com.tencent.wework.common.utils.WwUtil.getStringRes(resId);
        return android.text.TextUtils.isEmpty(title) ? com.tencent.wework.common.utils.WwUtil.getStringRes(shortResId) : title;
    }
}
