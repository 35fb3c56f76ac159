package com.tencent.wework.msg.model;

import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.weworklocal.foundation.callback.IHideConversationCallback;
import com.tencent.weworklocal.foundation.model.Conversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stubs.engine.Engine;
import stubs.engine.EngineStore;
import unnamed.WwLog;

/**
 * The conversation list's data: the engine's conversations as {@link ConversationItem}s, pinned ones first, then
 * newest first. The list follows the engine's conversation table; a conversation hidden from the list stays out
 * of it until the engine stores it again.
 */
public class ConversationEngine extends KTConversationEngine implements EngineStore.Listener {
    private static ConversationEngine instance;

    private final List<ConversationItem> items = new ArrayList<>();
    private final Set<Long> hiddenRemoteIds = new HashSet<>();
    private boolean loaded;

    public static synchronized ConversationEngine getInstance() {
        if (instance == null) {
            instance = new ConversationEngine();
            EngineStore.get().addListener(instance);
        }
        return instance;
    }

    /** The ids of the folder entries the list holds: the folders that gather other conversations out of the list. */
    public static List<Long> getFolderIds() {
        List<Long> ids = new ArrayList<>();
        for (ConversationItem item : getInstance().getConversationItems()) {
            if (item.isFolder()) {
                ids.add(item.getRemoteId());
            }
        }
        return ids;
    }

    @Override
    public synchronized List<ConversationItem> getConversationItems() {
        if (!loaded) {
            reload();
        }
        return new ArrayList<>(items);
    }

    private void reload() {
        List<WwConversation.Conversation> stored = EngineStore.get().list(Conversation.TABLE);
        List<ConversationItem> list = new ArrayList<>();
        for (WwConversation.Conversation c : stored) {
            if (!hiddenRemoteIds.contains(c.remoteId)) {
                list.add(new ConversationItem(new Conversation(c)));
            }
        }
        Collections.sort(list, (a, b) -> {
            if (a.getInfo().isTop != b.getInfo().isTop) {
                return a.getInfo().isTop ? -1 : 1;
            }
            if (a.getInfo().lastMessageTime != b.getInfo().lastMessageTime) {
                return Integer.compare(b.getInfo().lastMessageTime, a.getInfo().lastMessageTime);
            }
            return Long.compare(b.getRemoteId(), a.getRemoteId());
        });
        items.clear();
        items.addAll(list);
        loaded = true;
    }

    /** A local id finds by it, else the remote id does. */
    @Override
    public synchronized ConversationItem findConversationItem(ConversationID convID) {
        if (convID == null || convID.isEmpty()) {
            return null;
        }
        for (ConversationItem item : getConversationItems()) {
            if (convID.getId() != 0 ? item.getLocalId() == convID.getId() : item.getRemoteId() == convID.getRemoteId()) {
                return item;
            }
        }
        return null;
    }

    public ConversationItem getConversationItem(ConversationID convID) {
        return findConversationItem(convID);
    }

    public ConversationItem getConversationItemById(long localId) {
        return localId == 0 ? null : findConversationItem(new ConversationID(localId));
    }

    /** Takes the conversation of the local id out of the list; answers 1 when the list does not hold it. */
    @Override
    public synchronized void removeConversationLocal(long conversationId, final IHideConversationCallback callback) {
        final ConversationItem item = getConversationItemById(conversationId);
        if (item != null) {
            hiddenRemoteIds.add(item.getRemoteId());
            items.remove(item);
        }
        WwLog.logDebug("ConversationEngine", "removeConversationLocal", conversationId, "found", item != null);
        if (callback != null) {
            Engine.post(() -> callback.onResult(item != null ? 0 : 1, item != null ? item.getConversation() : null));
        }
    }

    /** A stored (or stored again) conversation comes back into the list. */
    @Override
    public synchronized void onChanged(String table, long id) {
        if (Conversation.TABLE.equals(table)) {
            if (EngineStore.get().find(Conversation.TABLE, id) != null) {
                hiddenRemoteIds.remove(id);
            }
            loaded = false;
        }
    }

    /** The conversation of the local id (0: none). */
    public ConversationItem getConversationItem(long localId) {
        return getConversationItemById(localId);
    }

    // ---- the names and ids the message items show ------------------------------------------------------

    /** A user's name as a conversation shows it ("" for an unknown user). */
    public String getDisplayName(long vid, long conversationId) {
        return unnamed.ConversationManager.getInstance().getUserName(vid, conversationId, false);
    }

    public String getMemberName(long vid, long conversationId) {
        return getDisplayName(vid, conversationId);
    }

    public String getUserName(long vid, long conversationId) {
        return getDisplayName(vid, conversationId);
    }

    public String getUserNameInConversation(long vid, long conversationId) {
        return getDisplayName(vid, conversationId);
    }

    /** A user's name, the real name when asked for. */
    public String getUserName(long vid, boolean realName) {
        return unnamed.ConversationManager.getInstance().getUserName(vid, 0L, realName);
    }

    public String getSenderName(long vid, long conversationId) {
        return unnamed.ConversationManager.getInstance().composeSenderName(vid, conversationId);
    }

    /** The user of a vid with the engine's record of them (null when the engine has none). */
    public unnamed.ContactInfo getContactInfo(long vid) {
        return new unnamed.ContactInfo(vid, com.tencent.weworklocal.foundation.model.User.find(vid));
    }

    /** A conversation the local engine holds, not one of the SaaS side. */
    public boolean isLocalConversation(long conversationId) {
        Conversation c = Conversation.find(conversationId);
        return c != null && !c.isSaasConversation();
    }

    // ---- the conversation list's calls ---------------------------------------------------------------

    private boolean initialized;

    public static com.tencent.weworklocal.foundation.logic.ConversationService getConversationService() {
        return com.tencent.weworklocal.foundation.logic.ConversationService.getService();
    }

    /** Starts following the events the list's data depends on (once, until release). */
    public synchronized void initialize() {
        if (!initialized) {
            initialized = true;
            com.tencent.wework.common.utils.WwUtil.getTpfCenter().register(this, getEventTopics());
            registerNotificationObserver();
        }
    }

    public synchronized void release() {
        if (initialized) {
            initialized = false;
            com.tencent.wework.common.utils.WwUtil.getTpfCenter().unregister(getEventTopics(), this);
            if (getNotificationListener() != null) {
                getNotificationListener().removeObserver(87, getNotificationObserver());
            }
        }
    }

    /** The list reads the engine's conversations afresh. */
    public synchronized void refreshSessionList() {
        reload();
    }

    /** The list's data is not read yet. */
    public synchronized boolean isConversationInitializing() {
        return !loaded;
    }

    public ConversationItem findItemById(ConversationID convID) {
        return findConversationItem(convID);
    }

    public ConversationItem findItemByLocalId(long localId) {
        return getConversationItemById(localId);
    }

    public ConversationItem findItemByRemoteId(long remoteId) {
        for (ConversationItem item : getConversationItems()) {
            if (item.getRemoteId() == remoteId) {
                return item;
            }
        }
        return null;
    }

    /** The engine's record of the conversation of a remote id; null when it holds none. */
    public WwConversation.Conversation findConversation(long remoteId) {
        ConversationItem item = findItemByRemoteId(remoteId);
        return item == null ? null : item.getInfo();
    }

    /** The unread messages of the conversations the root list shows. */
    public int getUnreadCount() {
        int count = 0;
        for (ConversationItem item : getConversationItems()) {
            if (shouldDisplayInList(item)) {
                count += item.getUnreadCount();
            }
        }
        return count;
    }

    public long getCurrentConversationId() {
        return unnamed.ConversationManager.getInstance().getCurrentConversationId();
    }

    // ---- what the message items ask of the engine ---------------------------------------------------

    /** The engine's record of the conversation of a local id; null when it holds none. */
    public WwConversation.Conversation getConversation(long localId) {
        ConversationItem item = getConversationItemById(localId);
        return item == null ? null : item.getInfo();
    }

    /** The conversation of a type and remote id (corpId 0: any corp); null when none. */
    public synchronized ConversationItem findConversation(int type, long remoteId, long corpId) {
        for (ConversationItem item : getConversationItems()) {
            WwConversation.Conversation c = item.getInfo();
            if (c.type == type && c.remoteId == remoteId && (corpId == 0L || c.corpid == corpId)) {
                return item;
            }
        }
        return null;
    }

    /** An app's avatar: of the app user (isUser) or of the app's conversation. */
    public String getAppPhotoUrl(long id, boolean isUser) {
        if (isUser) {
            return getUserPhotoUrl(id, 0L);
        }
        ConversationItem item = getConversationItemById(id);
        return item == null ? "" : item.getPhotoUrl();
    }

    public String getUserPhotoUrl(long vid, long conversationId) {
        com.tencent.weworklocal.foundation.model.User user = com.tencent.weworklocal.foundation.model.User.find(vid);
        String url = user == null ? null : user.getHeadUrl();
        return url == null ? "" : url;
    }

    public unnamed.ContactInfo getContact(long vid, boolean isSaas) {
        return getContactInfo(vid);
    }

    /** The engine's wording for a content type this client can't show (setting "msg.unsupportedTip.<type>"); "" for the default tip. */
    public static String getUnsupportedTip(int contentType) {
        return EngineStore.get().getSetting("msg.unsupportedTip." + contentType, "");
    }

    /** Read receipts are on for the corp (setting "corp.receipt"). */
    public static boolean isReceiptEnabled() {
        return EngineStore.get().getBool("corp.receipt", false);
    }

    /** Conversations that are in receipt mode as a whole: 8, the receipt group. */
    public static boolean isReceiptModeConversation(int type) {
        return type == 8;
    }

    public static boolean isUserConversationType(int type) {
        return type == Conversation.TYPE_SINGLE || type == Conversation.TYPE_GROUP;
    }

    /** Members may join the group by themselves unless it asks the owner to confirm. */
    public boolean isSelfJoinAllowed(long conversationId) {
        ConversationItem item = getConversationItemById(conversationId);
        return item != null && !item.getConversation().IsAddMemberNeedConfirm();
    }

    /** Keeps the users the engine answered (a name lookup for a conversation). */
    public void updateUsers(com.tencent.weworklocal.foundation.model.User[] users, long conversationId, boolean notify) {
        if (users == null) {
            return;
        }
        for (com.tencent.weworklocal.foundation.model.User u : users) {
            if (u != null && u.getInfo() != null) {
                com.tencent.weworklocal.foundation.model.User.save(u.getInfo());
            }
        }
        if (notify) {
            EngineStore.get().notifyChanged(Conversation.TABLE, conversationId);
        }
    }

    /** A stored user as the engine holds it (the scene says why it is asked for); null when unknown. */
    public com.tencent.weworklocal.foundation.model.User getUser(long vid, com.tencent.wework.common.model.UserSceneType scene, boolean update) {
        return com.tencent.weworklocal.foundation.model.User.find(vid);
    }

    /** A user's name in a conversation (realName: the real name); the signed-in user is called by selfNameRes. */
    public String getDisplayName(long vid, long conversationId, boolean realName, int selfNameRes) {
        if (vid != 0 && vid == unnamed.AccountManager.getInstance().getLoginUserId()) {
            return com.tencent.wework.common.utils.WwUtil.getString(selfNameRes);
        }
        return unnamed.ConversationManager.getInstance().getUserName(vid, conversationId, realName);
    }
}
