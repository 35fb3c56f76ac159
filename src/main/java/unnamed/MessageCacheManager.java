package unnamed;

import stubs.engine.EngineStore;

/**
 * What the send path keeps between calls: whether the check before a forward is turned off
 * (setting "msg.forwardCheckDisabled"), and the tip the forward confirmation shows.
 */
public class MessageCacheManager {
    private static final MessageCacheManager sInstance = new MessageCacheManager();

    private String forwardTip = "";

    public static MessageCacheManager getInstance() {
        return sInstance;
    }

    public boolean isCheckDisabled() {
        return EngineStore.get().getBool("msg.forwardCheckDisabled", false);
    }

    public synchronized void setForwardTip(String tip) {
        forwardTip = tip == null ? "" : tip;
    }

    /** The messages picked for a forward (in picking order), and the single message forwarded from a screen. */
    private final java.util.List<com.tencent.wework.msg.model.MessageItem> forwardItems = new java.util.ArrayList<>();
    private com.tencent.wework.msg.model.MessageItem forwardItem;

    public synchronized void addMessages(java.util.Collection<com.tencent.wework.msg.api.IMsgItem> items) {
        if (items == null) {
            return;
        }
        for (com.tencent.wework.msg.api.IMsgItem item : items) {
            com.tencent.wework.msg.model.MessageItem messageItem = com.tencent.wework.msg.model.MessageItem.safeCast(item);
            if (messageItem != null && !forwardItems.contains(messageItem)) {
                forwardItems.add(messageItem);
            }
        }
    }

    public synchronized void setForward(com.tencent.wework.msg.model.MessageItem item) {
        forwardItem = item;
    }

    public synchronized com.tencent.wework.msg.model.MessageItem getForwardMessage() {
        return forwardItem;
    }

    public synchronized java.util.List<com.tencent.wework.msg.model.MessageItem> getForwardItems() {
        return new java.util.ArrayList<>(forwardItems);
    }

    public java.util.List<com.tencent.wework.msg.model.MessageItem> getForwardMessageItemList() {
        return getForwardItems();
    }

    /** The engine messages of the picked items. */
    public synchronized java.util.List<com.tencent.weworklocal.foundation.model.Message> getForwardMessageList() {
        java.util.List<com.tencent.weworklocal.foundation.model.Message> list = new java.util.ArrayList<>();
        for (com.tencent.wework.msg.model.MessageItem item : forwardItems) {
            if (item.getMessage() != null) {
                list.add(item.getMessage());
            }
        }
        return list;
    }

    /** The forward ended: the picked messages, the single one and the tip are dropped. */
    public synchronized void reset() {
        forwardItems.clear();
        forwardItem = null;
        forwardTip = "";
    }

    /** The tip the forward confirmation shows ("" for none). */
    public synchronized CharSequence getTipText() {
        return forwardTip;
    }

    public synchronized void setTipText(String tip) {
        setForwardTip(tip);
    }

    /** The one message a screen forwards: it is the whole forward list and the single forwarded message. */
    public synchronized void setForwardItem(com.tencent.wework.msg.model.MessageItem item) {
        forwardItems.clear();
        if (item != null) {
            forwardItems.add(item);
        }
        forwardItem = item;
    }

    /** The message about to be forwarded. */
    public synchronized void prepareForward(com.tencent.wework.msg.model.MessageItem item) {
        setForward(item);
    }

    /** The message picked for forwarding from the image viewer. */
    public void setForwardMessage(com.tencent.wework.msg.model.MessageItem item) {
        setForward(item);
    }

    public com.tencent.wework.msg.model.MessageItem getCachedMessageItem() {
        return getForwardMessage();
    }

    public void cacheMessageItem(com.tencent.wework.msg.model.MessageItem item) {
        setForward(item);
    }

    /**
     * Checks the forward targets before the confirm dialog: a dismissed group, a group where the account is
     * muted, or a user who left the corp refuses the forward; the callback's onCheckResult hears 0 when none
     * refuses, else 1, with the refused targets.
     */
    public void checkForwardTargets(android.content.Context context, java.util.Collection<com.tencent.weworklocal.foundation.model.User> users,
            java.util.Collection<com.tencent.weworklocal.foundation.model.Conversation> conversations, boolean fromMessage, SendCallback callback) {
        ForwardCheckResult result = new ForwardCheckResult();
        if (conversations != null) {
            for (com.tencent.weworklocal.foundation.model.Conversation conversation : conversations) {
                com.tencent.wework.msg.model.ConversationItem item = new com.tencent.wework.msg.model.ConversationItem(conversation);
                if (item.isDismissed() || item.isBanned()) {
                    result.refusedConversations.add(conversation);
                }
            }
        }
        if (users != null) {
            for (com.tencent.weworklocal.foundation.model.User user : users) {
                if (new UserAbstract(user).isDeleted()) {
                    result.refusedUsers.add(user);
                }
            }
        }
        if (callback != null) {
            callback.onCheckResult(result.isPassed() ? 0 : 1, result);
        }
    }

    /** The same check for the messages kept for forwarding (a forward of messages, not of a picked file). */
    public void checkMessageForward(android.content.Context context, java.util.Collection<com.tencent.weworklocal.foundation.model.User> users,
            java.util.Collection<com.tencent.weworklocal.foundation.model.Conversation> conversations, boolean fromMessage, SendCallback callback) {
        checkForwardTargets(context, users, conversations, true, callback);
    }

    /** The same check for the targets of another app's share (its content is not a message of this app). */
    public void checkShareTargets(android.content.Context context, java.util.Collection<com.tencent.weworklocal.foundation.model.User> users,
            java.util.Collection<com.tencent.weworklocal.foundation.model.Conversation> conversations, boolean fromMessage, SendCallback callback) {
        checkForwardTargets(context, users, conversations, fromMessage, callback);
    }
}
