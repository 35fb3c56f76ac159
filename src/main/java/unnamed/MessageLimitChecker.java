package unnamed;

import com.tencent.wework.foundation.model.pb.WwMessageLimit;
import com.tencent.wework.msg.model.MessageItem;

import java.util.List;
import java.util.Locale;

import stubs.engine.EngineStore;

/**
 * The corp's limits on what may be sent or opened: each condition names a message type and,
 * optionally, a file-name ending. The conditions are those the engine holds (table
 * "message_limit").
 */
public class MessageLimitChecker {
    public static final String TABLE = "message_limit";
    private static final MessageLimitChecker sInstance = new MessageLimitChecker();

    public static MessageLimitChecker getInstance() {
        return sInstance;
    }

    /** True when a condition matches the item: its content type and, if set, its file ending. */
    public boolean shouldLimit(MessageItem item, boolean showTip) {
        if (item == null) {
            return false;
        }
        List<WwMessageLimit.MessageCondition> conditions = EngineStore.get().list(TABLE);
        String name = String.valueOf(item.getName()).toLowerCase(Locale.ROOT);
        for (WwMessageLimit.MessageCondition c : conditions) {
            if (c.messageType != item.getContentType()) {
                continue;
            }
            String postfix = StringUtil2.bytesToString(c.postfix);
            if (postfix.isEmpty() || name.endsWith(postfix.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }

    /** Same rule, asked before a file is fetched: true stops the fetch. */
    public boolean checkLimit(MessageItem item, boolean showTip) {
        return shouldLimit(item, showTip);
    }

    /** The corp's limit on the target item (its type and file ending) as the limit service answers it. */
    public WwMessageLimit.MessageLimitResp getLimitResp(long conversationId, MessageItem item, MessageItem target, boolean showTip) {
        WwMessageLimit.MessageLimitReq req = new WwMessageLimit.MessageLimitReq();
        MessageItem of = target != null ? target : item;
        if (of != null) {
            WwMessageLimit.MessageCondition condition = new WwMessageLimit.MessageCondition();
            condition.messageType = of.getContentType();
            String name = String.valueOf(of.getName());
            int dot = name.lastIndexOf('.');
            condition.postfix = dot < 0 ? new byte[0] : name.substring(dot + 1).toLowerCase(Locale.ROOT).getBytes();
            req.messageCondition = new WwMessageLimit.MessageCondition[]{condition};
        }
        return com.tencent.weworklocal.foundation.logic.MessageLimitService.getService().doLimitMessage(req);
    }

    /** True when the corp forbids (limit code LIMIT) one of the items in the conversation. */
    public boolean isIntercepted(com.tencent.wework.msg.model.ConversationItem conversation, MessageItem context, MessageItem[] items) {
        if (items == null) {
            return false;
        }
        long conversationId = conversation == null ? 0L : conversation.getId();
        for (MessageItem item : items) {
            if (item == null) {
                continue;
            }
            byte[] code = getLimitResp(conversationId, context, item, false).code;
            if (String.valueOf(com.tencent.weworklocal.foundation.logic.MessageLimitService.LIMIT)
                    .equals(StringUtil2.bytesToString(code).trim())) {
                return true;
            }
        }
        return false;
    }

    /**
     * A limit request for a message being file-checked: one condition with the message's content type (the caller
     * rewrites type and file ending per file). Null without a message.
     */
    public WwMessageLimit.MessageLimitReq buildLimitReq(com.tencent.weworklocal.foundation.model.Conversation conversation,
            com.tencent.wework.foundation.model.pb.WwMessage.Message message) {
        if (message == null) {
            return null;
        }
        WwMessageLimit.MessageLimitReq req = new WwMessageLimit.MessageLimitReq();
        WwMessageLimit.MessageCondition condition = new WwMessageLimit.MessageCondition();
        condition.messageType = message.contentType;
        req.messageCondition = new WwMessageLimit.MessageCondition[]{condition};
        return req;
    }

    /** The same rule for an item of the message API. */
    public boolean isLimitAction(com.tencent.wework.msg.api.IMsgItem item, boolean showTip) {
        return shouldLimit(MessageItem.safeCast(item), showTip);
    }

    /** A file check that ended in a pass. */
    public boolean isPass(FileCheckResult result) {
        return result != null && result.isPass;
    }


    /** The corp's limit on the item in the conversation (context: the message it belongs to, if any). */
    public WwMessageLimit.MessageLimitResp check(com.tencent.wework.msg.model.ConversationItem conversation, MessageItem context,
            MessageItem item, boolean showTip) {
        return getLimitResp(conversation == null ? 0 : conversation.getLocalId(), context, item, showTip);
    }

    /** No limit: an answer with code 0. */
    public static WwMessageLimit.MessageLimitResp emptyResponse() {
        return new WwMessageLimit.MessageLimitResp();
    }

    /** Tells the user on the screen that the corp limits the message (one "OK"); a closing screen shows nothing. */
    public void showLimitDialog(android.app.Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        DialogHelper.showDialog(activity, (android.graphics.drawable.Drawable) null, null,
                com.tencent.wework.common.utils.WwUtil.getString(StringRes.message_limit_tip), 0,
                com.tencent.wework.common.utils.WwUtil.getString(StringRes10.confirm_ok), null);
    }

    /** The corp's limit on a message of the conversation, as the limit service answers its request. */
    public WwMessageLimit.MessageLimitResp checkLimit(boolean showTip, boolean forward, long ownerId, long messageId,
            com.tencent.weworklocal.foundation.model.Conversation conversation, com.tencent.wework.foundation.model.pb.WwMessage.Message message) {
        return com.tencent.weworklocal.foundation.logic.MessageLimitService.getService().doLimitMessage(buildLimitReq(conversation, message));
    }
}
