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

    /** A stored (or stored again) conversation comes back into the list; the list's screens are told (list update 100). */
    @Override
    public synchronized void onChanged(String table, long id) {
        if (Conversation.TABLE.equals(table)) {
            if (EngineStore.get().find(Conversation.TABLE, id) != null) {
                hiddenRemoteIds.remove(id);
            }
            loaded = false;
            Engine.post(() -> com.tencent.wework.common.utils.WwUtil.getSingletonHelper().sendEvent("event_topic_conversation_list_updata", 100, 0, 0, null));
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

    /** A stored user by vid; null when unknown. */
    public com.tencent.weworklocal.foundation.model.User getUser(long vid) {
        return com.tencent.weworklocal.foundation.model.User.find(vid);
    }

    /** A stored user as the engine holds it (the scene says why it is asked for); null when unknown. */
    public com.tencent.weworklocal.foundation.model.User getUser(long vid, com.tencent.wework.common.model.UserSceneType scene, boolean update) {
        return com.tencent.weworklocal.foundation.model.User.find(vid);
    }

    /** A user for a conversation: the stored one at once (null when unknown), and the engine's answer through the callback. */
    public com.tencent.wework.contact.model.ContactItem getUserAsync(long vid, long conversationId, boolean saas,
            com.tencent.weworklocal.foundation.callback.IGetUserByIdCallback callback) {
        unnamed.UserService.getInstance().getUserByIdWithScene(new long[]{vid}, 2, conversationId, callback);
        com.tencent.weworklocal.foundation.model.User user = getUser(vid);
        return user == null ? null : new com.tencent.wework.contact.model.ContactItem(com.tencent.wework.contact.model.ContactItem.TYPE_USER, user, false);
    }

    /** A user's name in a conversation (realName: the real name); the signed-in user is called by selfNameRes. */
    public String getDisplayName(long vid, long conversationId, boolean realName, int selfNameRes) {
        if (vid != 0 && vid == unnamed.AccountManager.getInstance().getLoginUserId()) {
            return com.tencent.wework.common.utils.WwUtil.getString(selfNameRes);
        }
        return unnamed.ConversationManager.getInstance().getUserName(vid, conversationId, realName);
    }

    // ---- what the message manager asks of the engine (msg2) ---------------------------------------

    private long activeConversationId;

    public ConversationItem findItem(long localId) {
        return getConversationItemById(localId);
    }

    public ConversationItem getConversationByRemoteId(long remoteId) {
        return findItemByRemoteId(remoteId);
    }

    public List<ConversationItem> getAllItems() {
        return getConversationItems();
    }

    /** The conversation the user has open (0: none); the list leaves its unread count alone. */
    public synchronized void setActiveConversationId(long localId) {
        activeConversationId = localId;
    }

    public void setCurrentConversationId(long localId) {
        setActiveConversationId(localId);
    }

    /** Refreshes the given conversations (index by index) with what the engine now holds. */
    public void resolveConversations(Conversation[] conversations) {
        if (conversations == null) {
            return;
        }
        for (int i = 0; i < conversations.length; i++) {
            if (conversations[i] != null && conversations[i].getInfo() != null) {
                Conversation stored = Conversation.find(conversations[i].getInfo().remoteId);
                if (stored != null) {
                    conversations[i] = stored;
                }
            }
        }
    }

    /** Creates (or finds) the conversation with these users. */
    public void createConversation(com.tencent.weworklocal.foundation.model.User[] users,
            com.tencent.weworklocal.foundation.callback.ICommonConversationOperateCallback callback) {
        unnamed.ConversationManager.get().createConversation(users, callback);
    }

    public unnamed.ContactInfo getContactById(long vid) {
        return getContactInfo(vid);
    }

    /** A user as a scene needs them (the scene and its id do not change who it is). */
    public unnamed.ContactInfo getContact(long vid, int scene, long sceneId) {
        return getContactInfo(vid);
    }

    /** A member of a conversation (remote id), with the conversation's record of them. */
    public unnamed.ContactInfo getMemberContact(long vid, long conversationRemoteId) {
        return getContactInfo(vid);
    }

    /** A member's name as the conversation shows it. */
    public String getMemberDisplayName(long vid, ConversationID conversationId) {
        return getDisplayName(vid, conversationId == null ? 0L : conversationId.getLocalId());
    }

    public String getUserDisplayName(long vid, int scene, long sceneId, boolean realName) {
        return getUserName(vid, realName);
    }

    public String getUserName(long vid, long conversationId, boolean realName) {
        return unnamed.ConversationManager.getInstance().getUserName(vid, conversationId, realName);
    }

    public String getUserAvatarUrl(long vid, com.tencent.wework.common.model.UserSceneType scene) {
        return getUserPhotoUrl(vid, 0L);
    }

    /** The avatar of a conversation (remote id when asked, else local id). */
    public String getConversationAvatarUrl(long id, boolean isRemoteId) {
        ConversationItem item = isRemoteId ? findItemByRemoteId(id) : getConversationItemById(id);
        return item == null ? "" : item.getPhotoUrl();
    }

    private ConversationItem item(long localId) {
        return getConversationItemById(localId);
    }

    public boolean isConversationAvailable(long localId) {
        ConversationItem item = item(localId);
        return item != null && !item.isUnavailable() && !item.hasExited();
    }

    public boolean isConversationDismissed(long localId) {
        ConversationItem item = item(localId);
        return item != null && item.isDismissed();
    }

    public boolean isExternalConversation(long localId) {
        ConversationItem item = item(localId);
        return item != null && item.isExternal();
    }

    /** Every member belongs to the signed-in user's corp. */
    public boolean isSameCorpConversation(long localId) {
        ConversationItem item = item(localId);
        return item != null && !item.isCrossCorpGroup() && !item.isOuterContact();
    }

    public boolean hasExternalMember(long localId) {
        ConversationItem item = item(localId);
        return item != null && (item.isOuterContact() || item.isCrossCorpGroup());
    }

    /** A chat with a (WeChat) friend outside the corp. */
    public boolean isFriendConversation(long localId) {
        ConversationItem item = item(localId);
        return item != null && item.isOuterContact();
    }

    /** The corp lets this conversation talk to people outside (setting "conv.allowExternal.<local id>"). */
    public boolean isAllowedExternal(long localId) {
        return "1".equals(EngineStore.get().getSetting("conv.allowExternal." + localId, "0"));
    }

    /** A conversation held on this network (not the cloud-service side). */
    public boolean isLocalNetConversation(long localId) {
        return isLocalConversation(localId);
    }

    /** Large files and pictures are checked (and noticed) before sending to people outside. */
    public boolean isSizeLimitedConversation(long localId) {
        ConversationItem item = item(localId);
        return item != null && item.isOuterConversation();
    }

    public boolean shouldCheckSendLimit(long localId) {
        return isSizeLimitedConversation(localId);
    }

    /** Forwarding into a conversation with people outside asks the user first. */
    public boolean isNoticeRequired(long localId) {
        ConversationItem item = item(localId);
        return item != null && item.isOuterConversation();
    }

    /** The signed-in user may not speak here (all muted, or muted as a member): told, and true. */
    public boolean checkShowMemberBanDialog(android.content.Context context, long localId) {
        ConversationItem item = item(localId);
        if (item == null) {
            return false;
        }
        WwConversation.ConvMember self = item.getConversation().getMemberByVid(unnamed.AccountManager2.getSelfVid());
        boolean banned = item.getInfo().allForbidden && item.getInfo().ownerId != unnamed.AccountManager2.getSelfVid()
                || self != null && self.forbidSpeak;
        if (banned) {
            unnamed.ToastUtil.show(unnamed.StringRes10.memberBanned);
        }
        return banned;
    }

    /** Group read records of the colleague board are kept (setting "bbs.record"). */
    public static boolean isBbsRecordEnabled() {
        return "1".equals(EngineStore.get().getSetting("bbs.record", "0"));
    }

    /** Receipts that keep being asked for work in groups of this corp only. */
    public static boolean supportsContinuousReceipt(long localId) {
        ConversationItem item = getInstance().getConversationItemById(localId);
        return item != null && item.isNormalGroup();
    }

    /** A whole-staff group may only be written to by its owner. False (and told) when the user may not. */
    public static boolean checkWholeStaffConversationValidity(android.content.Context context, long localId) {
        ConversationItem item = getInstance().getConversationItemById(localId);
        if (item == null || (item.getInfo().flags & Conversation.FLAG_WHOLE_STAFF) == 0
                || !item.getInfo().ownerManagerOnly || item.getInfo().ownerId == unnamed.AccountManager2.getSelfVid()) {
            return true;
        }
        unnamed.ToastUtil.show(unnamed.StringRes10.wholeStaffOwnerOnly);
        return false;
    }

    /** A department group that was dismissed takes no messages; the tip is shown. */
    public static boolean checkDepartmentGroupValidity(android.content.Context context, long localId, String tip) {
        ConversationItem item = getInstance().getConversationItemById(localId);
        if (item == null || !item.isDismissed()) {
            return true;
        }
        unnamed.ToastUtil.show(tip);
        return false;
    }

    /** A single chat whose other member left the corp takes no messages. */
    public static boolean checkOtherMemberValidity(android.content.Context context, long localId) {
        ConversationItem item = getInstance().getConversationItemById(localId);
        if (item == null || !item.isSingleChat()) {
            return true;
        }
        for (WwConversation.ConvMember member : item.getConversation().getMembers()) {
            if (member != null && member.userRemoteId != unnamed.AccountManager2.getSelfVid()
                    && com.tencent.weworklocal.foundation.model.User.find(member.userRemoteId) == null) {
                unnamed.ToastUtil.show(unnamed.StringRes10.memberLeft);
                return false;
            }
        }
        return true;
    }

    /** Tells why a conversation could not be created; true when the caller should also show its own toast. */
    public static boolean handleCreateConversationError(android.content.Context context, int errorCode, String errorMessage,
            Boolean showToast, com.tencent.weworklocal.foundation.model.User[] users) {
        WwLog.logInfo("ConversationEngine", "create conversation failed", errorCode, errorMessage);
        if (!android.text.TextUtils.isEmpty(errorMessage)) {
            unnamed.ToastUtil.show(errorMessage);
            return false;
        }
        return showToast != null && showToast;
    }

    public static boolean handleCreateError(android.content.Context context, int errorCode, String errorMessage,
            Boolean showToast, com.tencent.weworklocal.foundation.model.User[] users) {
        return handleCreateConversationError(context, errorCode, errorMessage, showToast, users);
    }

    public static void showCreateConversationError(android.content.Context context, int errorCode, String errorMessage, boolean showToast) {
        showCreateConversationError(context, errorCode, errorMessage, showToast, null);
    }

    public static void showCreateConversationError(android.content.Context context, int errorCode, String errorMessage,
            boolean showToast, com.tencent.weworklocal.foundation.model.User[] users) {
        if (handleCreateConversationError(context, errorCode, errorMessage, showToast, users)) {
            unnamed.ToastUtil.show(unnamed.StringRes10.conversation_create_failed);
        }
    }

    public unnamed.ContactInfo getContact(long vid) {
        return getContactInfo(vid);
    }

    public String getUserName(long vid, int scene, long sceneId, boolean realName) {
        return getUserDisplayName(vid, scene, sceneId, realName);
    }

    /** The user of a vid with the engine's record of them; null when the engine has none. */
    public unnamed.ContactInfo getContactByVid(long vid) {
        com.tencent.weworklocal.foundation.model.User user = com.tencent.weworklocal.foundation.model.User.find(vid);
        return user == null ? null : new unnamed.ContactInfo(vid, user);
    }

    /** Answers the stored users of the vids (those the engine holds) to the callback: 0 and the users. */
    public void requestUsersById(long[] vids, long conversationId, final com.tencent.weworklocal.foundation.callback.IGetUserByIdCallback callback) {
        final List<com.tencent.weworklocal.foundation.model.User> found = new ArrayList<>();
        if (vids != null) {
            for (long vid : vids) {
                com.tencent.weworklocal.foundation.model.User u = com.tencent.weworklocal.foundation.model.User.find(vid);
                if (u != null) {
                    found.add(u);
                }
            }
        }
        if (callback != null) {
            Engine.post(() -> callback.onResult(0, found.toArray(new com.tencent.weworklocal.foundation.model.User[0])));
        }
    }

    // ---------------------------------------------------------------- members the open-API engine calls

    /** The conversation of the app appId (its app conversation); null when there is none. */
    public synchronized ConversationItem getConversationByAppId(long appId) {
        for (ConversationItem item : getConversationItems()) {
            if (item.getConversationType() == Conversation.TYPE_APP && item.getRemoteId() == appId) {
                return item;
            }
        }
        return null;
    }

    public ConversationItem getConversationById(long localId) {
        return getConversationItemById(localId);
    }

    /** The conversation belongs to another corp (it names one). */
    public boolean hasCorpId(long conversationId) {
        ConversationItem item = getConversationItemById(conversationId);
        return item != null && item.getInfo().corpid != 0;
    }

    /** An app page may open in the conversation as a masked app (setting "conversation.maskedApp.<id>"). */
    public boolean isMaskedAppEnable(long conversationId) {
        return EngineStore.get().getBool("conversation.maskedApp." + conversationId, false);
    }

    /** The conversation takes friendly resources (setting "conversation.friendlyRes.<id>"). */
    public boolean isFriendlyResEnable(long conversationId) {
        return EngineStore.get().getBool("conversation.friendlyRes." + conversationId, false);
    }

    /** The conversation takes friendly web pages (setting "conversation.friendlyWeb.<id>"). */
    public boolean isFriendlyWebEnable(long conversationId) {
        return EngineStore.get().getBool("conversation.friendlyWeb." + conversationId, false);
    }

    /** Mutes (shields) the conversation. */
    public void setMuted(long localId, boolean muted, com.tencent.weworklocal.foundation.callback.ISetShieldCallback callback) {
        ConversationItem item = getConversationItemById(localId);
        if (item != null) {
            getConversationService().SetShield(item.getConversation(), muted, callback);
        }
    }

    /** Pins the conversation on top of the list. */
    public void setStickied(long localId, boolean stickied) {
        ConversationItem item = getConversationItemById(localId);
        if (item != null) {
            item.getInfo().isStickied = stickied;
            item.getInfo().isTop = stickied;
            Conversation.save(item.getInfo());
        }
    }

    /** Keeps the user the engine answered. */
    public void updateUser(com.tencent.weworklocal.foundation.model.User user, long vid) {
        if (user != null) {
            updateUsers(new com.tencent.weworklocal.foundation.model.User[]{user}, 0L, false);
        }
    }

    /** The conversation with these users (made when there is none yet); the callback hears null on failure. */
    public void fetchConversationByUserIds(List<Long> vids, com.tencent.wework.common.model.UserSceneType scene,
                                           final unnamed.ItemCallback<ConversationItem> callback) {
        List<com.tencent.weworklocal.foundation.model.User> users = new ArrayList<>();
        for (Long vid : vids) {
            com.tencent.weworklocal.foundation.model.User user = vid == null ? null : com.tencent.weworklocal.foundation.model.User.find(vid);
            if (user != null) {
                users.add(user);
            }
        }
        createConversation(users.toArray(new com.tencent.weworklocal.foundation.model.User[0]),
                (code, conversation, message) -> {
                    if (callback != null) {
                        callback.call(code == 0 ? ConversationItem.fromConversation(conversation) : null);
                    }
                });
    }

    /** Opens the chat with the user vid. */
    public static void startChat(final android.app.Activity activity, long vid, int from, boolean isRoot, boolean fromNotification) {
        getInstance().fetchConversationByUserIds(java.util.Collections.singletonList(vid),
                new com.tencent.wework.common.model.UserSceneType(999, 0L), conv -> {
                    if (conv != null) {
                        com.tencent.wework.msg.controller.MessageListActivity.openConversation(conv.getLocalId(), 0L, isRoot, null, fromNotification);
                    }
                });
    }

    /** Opens a conversation: the app conversation of the app id, else the conversation of that local id. */
    public static void openConversation(long id, int from) {
        ConversationItem item = getInstance().getConversationByAppId(id);
        long localId = item != null ? item.getLocalId() : id;
        com.tencent.wework.msg.controller.MessageListActivity.openConversation(localId, 0L, false, null, false);
    }

    // ---------------------------------------------------------------- what the group settings call

    public String getMemberDisplayName(long vid, long conversationId) {
        return getMemberName(vid, conversationId);
    }

    public unnamed.ContactInfo getContactInfoByRemoteId(long vid) {
        return getContactInfo(vid);
    }

    public unnamed.ContactInfo getContactInfo(long vid, boolean isSaas) {
        return getContact(vid, isSaas);
    }

    public String getDisplayName(long vid, boolean realName) {
        return getUserName(vid, realName);
    }

    /** The group can still be changed: it is available and not dismissed. */
    public boolean isOperationAllowed(long localId) {
        return isConversationAvailable(localId) && !isConversationDismissed(localId);
    }

    /** The group is blocked (made inactive). */
    public boolean isConversationBlocked(long localId) {
        ConversationItem item = getConversationItemById(localId);
        return item != null && item.getInfo().inactive;
    }

    public static void removeMembersFromConversation(Conversation conversation, com.tencent.weworklocal.foundation.model.User[] users,
                                                     com.tencent.weworklocal.foundation.callback.IRemoveMembersCallback callback) {
        getConversationService().RemoveMembers(conversation, users, callback);
    }

    /** Keeps the conversations the engine answered and tells the list. */
    public void updateConversations(Conversation[] conversations) {
        if (conversations == null) {
            return;
        }
        for (Conversation c : conversations) {
            if (c != null && c.getInfo() != null) {
                Conversation.save(c.getInfo());
                EngineStore.get().notifyChanged(Conversation.TABLE, c.getInfo().remoteId);
            }
        }
    }

    /** How many members a group with WeChat users may have (corp setting "wechat_room_member_limit", else 200). */
    public static int getWechatGroupMemberLimit(ConversationID conversationId) {
        long limit = unnamed.CorpManager.getInstance().getSystemInfo("wechat_room_member_limit");
        return limit > 0 ? (int) limit : 200;
    }

    /** How many members a group may have (corp setting "room_member_limit", else 500). */
    public static int getGroupMemberLimit() {
        long limit = unnamed.CorpManager.getInstance().getSystemInfo("room_member_limit");
        return limit > 0 ? (int) limit : 500;
    }

    /** Tells the user that the invitation waits for the owner's confirmation. */
    public static void showInviteConfirm(android.content.Context context, Conversation conversation, String title,
                                         com.tencent.wework.contact.api.IContactItem[] items, boolean fromScan) {
        unnamed.DialogHelper.showAlert(context, title,
                com.tencent.wework.common.utils.WwUtil.getString(unnamed.StringRes10.inviteConfirmMessage),
                com.tencent.wework.common.utils.WwUtil.getString(unnamed.StringRes10.okButton), null);
    }

    /** The conversation again as the engine holds it (code 1 when it holds none). */
    public void createConversation(boolean isSaas, ConversationID conversationId,
                                   final com.tencent.weworklocal.foundation.callback.ICreateConversationCallback callback) {
        ConversationItem item = findConversationItem(conversationId);
        final Conversation conversation = item == null ? null : item.getConversation();
        if (callback != null) {
            Engine.post(() -> callback.onResult(conversation == null ? 1 : 0, conversation));
        }
    }

    // ---- the conversation list's paging, flags and sync (ConversationListFragment) ---------------------------

    /** When the first sync of the session ended (ms), -2 once the start-up report has taken it; 0 until then. */
    public static final class SyncTimeHolder {
        public Object value = 0L;
    }

    private final SyncTimeHolder syncTimeHolder = new SyncTimeHolder();
    private long resumedAt;

    public SyncTimeHolder getSyncTimeHolder() {
        return syncTimeHolder;
    }

    /** The engine has not finished its first sync of the conversations (sync state 2). */
    public static boolean isFirstSyncing() {
        return getConversationService().GetSyncState() == 2 && (Long) getInstance().syncTimeHolder.value == 0L;
    }

    /** The picker type a new conversation starts from: members (1). */
    public static int getNewConversationSelectType() {
        return 1;
    }

    /** The list holds every stored conversation already, so no page is left to load. */
    public boolean shouldLoadMore(boolean otherCorpFolder, int labelIndex) {
        return !loaded;
    }

    public void loadMoreConversations(int labelIndex, final com.tencent.weworklocal.foundation.callback.IFetchSessionListCallback callback) {
        refreshSessionList();
        if (callback != null) {
            Engine.post(callback::onResult);
        }
    }

    public void loadMoreOtherCorpConversations(com.tencent.weworklocal.foundation.callback.IFetchSessionListCallback callback) {
        loadMoreConversations(0, callback);
    }

    /** Reads a conversation's stored messages ahead of its opening; the callback gets them. */
    public void preloadConversationMessages(Long localId, final com.tencent.weworklocal.foundation.callback.IGetHistoryMessageCallback callback) {
        ConversationItem item = localId == null ? null : getConversationItemById(localId);
        if (item == null) {
            if (callback != null) {
                Engine.post(() -> callback.onResult(1, new com.tencent.weworklocal.foundation.model.Message[0]));
            }
            return;
        }
        getConversationService().GetMessagesByConversation(item.getRemoteId(), (result, messages) -> {
            if (callback != null) {
                callback.onResult(result, messages);
            }
        });
    }

    /** Pins (or unpins) the conversation of the local id in the engine. */
    public void setConversationFlag(long localId, boolean top, final com.tencent.weworklocal.foundation.callback.ICommonResultCallback callback) {
        ConversationItem item = getConversationItemById(localId);
        if (item == null) {
            if (callback != null) {
                callback.onResult(1);
            }
            return;
        }
        getConversationService().SetTop(item.getConversation(), top, (code, conversation) -> {
            refreshSessionList();
            if (callback != null) {
                callback.onResult(code);
            }
        });
    }

    /** Deletes the conversation's messages in the engine. */
    public void clearMessages(long localId, final com.tencent.weworklocal.foundation.callback.ICommonResultCallback callback) {
        final ConversationItem item = getConversationItemById(localId);
        if (item == null) {
            if (callback != null) {
                callback.onResult(1);
            }
            return;
        }
        getConversationService().GetMessagesByConversation(item.getRemoteId(), (result, messages) ->
                getConversationService().DeleteMsg(item.getConversation(), messages, code -> {
                    refreshSessionList();
                    if (callback != null) {
                        callback.onResult(code);
                    }
                }));
    }

    /** The list came to the front again. */
    public void updateResumeState() {
        resumedAt = System.currentTimeMillis();
    }

    private long[] visibleIds = new long[0];

    /** The conversations the list shows now (their messages are read first). */
    public void updateVisibleIds(long[] ids) {
        visibleIds = ids == null ? new long[0] : ids;
    }

    /** Finds the stored conversation of a type and remote id; the callback gets 0 and its local id, or 1 and 0. */
    public static void loadConversationItem(int type, long remoteId, final unnamed.ConversationIdCallback callback) {
        ConversationItem item = getInstance().findItemByRemoteId(remoteId);
        final long localId = item == null ? 0L : item.getLocalId();
        if (callback != null) {
            Engine.post(() -> callback.onConversationResult(localId == 0L ? 1 : 0, localId));
        }
    }

    /** The list reloads (a conversation's draft or state changed); the store's listeners hear of it. */
    public void notifyConversationListChanged() {
        EngineStore.get().notifyChanged(Conversation.TABLE, 0L);
    }

    public ConversationItem findConversationItem(long localId) {
        return findConversationItem(new ConversationID(localId));
    }

    // ---------------------------------------------------------------- what the group settings screen asks

    /** The signed-in user owns the group. */
    public boolean isOwnerConversation(long localId) {
        ConversationItem item = getConversationItemById(localId);
        return item != null && item.getInfo().ownerId == unnamed.AccountManager2.getSelfVid();
    }

    /** The group can no longer be changed: gone, left, dismissed or blocked. */
    public boolean isClosedConv(long localId) {
        return !isOperationAllowed(localId) || isConversationBlocked(localId);
    }

    /** The group is switched off for its members (blocked). */
    public boolean isDisabledForGroup(long localId) {
        return isConversationBlocked(localId);
    }

    /** A group that can be saved to the contacts. */
    public boolean isCollectable(long localId) {
        ConversationItem item = getConversationItemById(localId);
        return item != null && item.getConversationType() == Conversation.TYPE_GROUP && !item.isDismissed();
    }

    public boolean isPersonalConv(long localId) {
        ConversationItem item = getConversationItemById(localId);
        return item != null && item.isPersonalChat();
    }

    /** The group can be reached; otherwise the tip (when given) is shown and false comes back. */
    public static boolean checkConvAccess(android.content.Context context, long localId, String tip) {
        if (getInstance().isConversationAvailable(localId)) {
            return true;
        }
        if (!android.text.TextUtils.isEmpty(tip)) {
            unnamed.ToastUtil.show(tip);
        }
        return false;
    }

    /** How many members the group may have: WeChat-user groups have their own limit. */
    public static int getMemberLimit(ConversationID conversationId) {
        ConversationItem item = conversationId == null ? null : getInstance().getConversationItem(conversationId);
        return item != null && item.isExternal() ? getWechatGroupMemberLimit(conversationId) : getGroupMemberLimit();
    }

    /** Whether the user may send now: 10506 while a verification the server asked for is pending, else 0. */
    public static void checkSendPermission(com.tencent.weworklocal.foundation.callback.ISendMessagePermissionCallback callback) {
        if (callback == null) {
            return;
        }
        if (unnamed.MessageHelper.getInstance().shouldShowVerifyPage()) {
            callback.onResult(10506, "");
        } else {
            callback.onResult(0, "");
        }
    }

    /** The user may not do this (permission check failed): told. */
    public static void handleAuthError(android.content.Context context, String message) {
        unnamed.ToastUtil.show(android.text.TextUtils.isEmpty(message) ? com.tencent.wework.common.utils.WwUtil.getStringRes(unnamed.StringRes10.Oz) : message);
    }

    /** Tells why a group operation failed; true when the caller should also show its own toast. */
    public static boolean handleConvError(android.content.Context context, int errorCode, String errorMessage, Boolean showToast) {
        return handleConvError(context, errorCode, errorMessage, showToast, null, null, null, null);
    }

    public static boolean handleConvError(android.content.Context context, int errorCode, String errorMessage, Boolean showToast,
                                          java.util.ArrayList<com.tencent.weworklocal.foundation.model.User> users) {
        return handleConvError(context, errorCode, errorMessage, showToast, users, null, null, null);
    }

    public static boolean handleConvError(android.content.Context context, int errorCode, String errorMessage, Boolean showToast,
                                          java.util.ArrayList<com.tencent.weworklocal.foundation.model.User> users, Conversation conversation,
                                          com.tencent.wework.contact.api.IContactItem[] items) {
        return handleConvError(context, errorCode, errorMessage, showToast, users, conversation, items, null);
    }

    /** As handleCreateConversationError: the server's message when there is one, else the caller's own toast. */
    public static boolean handleConvError(android.content.Context context, int errorCode, String errorMessage, Boolean showToast,
                                          java.util.ArrayList<com.tencent.weworklocal.foundation.model.User> users, Conversation conversation,
                                          com.tencent.wework.contact.api.IContactItem[] items,
                                          com.tencent.wework.foundation.model.pb.RoomTipProto.MultiRoomTipsList tips) {
        return handleCreateConversationError(context, errorCode, errorMessage, showToast,
                users == null ? null : users.toArray(new com.tencent.weworklocal.foundation.model.User[0]));
    }

    /** A user's name in a conversation (realName: the real name, not the nickname there). */
    public String getDisplayName(long vid, long conversationId, boolean realName) {
        return unnamed.ConversationManager.getInstance().getUserName(vid, conversationId, realName);
    }

    /**
     * The engine's items are built from the store and kept: dropping them makes the next read build the
     * conversation (its info, extras and last messages) again.
     */
    public synchronized void clearItemCache(long conversationId) {
        loaded = false;
    }

    public void clearInfoCache(long conversationId) {
        clearItemCache(conversationId);
    }

    public void clearExtraCache(long conversationId) {
        clearItemCache(conversationId);
    }

    public void clearMessageCache(long conversationId) {
        clearItemCache(conversationId);
    }

    /** A business's own conversation (the system conversation of that id, e.g. 10004 mail); null when none. */
    public ConversationItem getConversationByBusinessId(long businessId) {
        return findConversation(ConversationItem.TYPE_SYSTEM, businessId, 0L);
    }

    /** The conversation's mails come from a mail account synced into it (setting "mail.syncConfigured.<local id>"). */
    public boolean isSyncMailConfigured(long conversationId) {
        return EngineStore.get().getBool("mail.syncConfigured." + conversationId, false);
    }

    private boolean tempImportantUnread;

    /** The list's data is dropped; the next read loads it from the engine again. */
    public synchronized void clearCache() {
        items.clear();
        hiddenRemoteIds.clear();
        loaded = false;
    }

    /** Signing out / switching corp: events are no longer followed and the list is dropped. */
    public void reset() {
        release();
        clearCache();
    }

    /** Marks the list as (not) being read: while initializing, the next read loads it again. */
    public synchronized void setInitializing(boolean initializing) {
        loaded = !initializing;
    }

    /** The local id of the conversation of a remote id; 0 when the list holds none. */
    public long convertToLocalId(long remoteId) {
        ConversationItem item = findItemByRemoteId(remoteId);
        return item == null ? 0 : item.getLocalId();
    }

    /** The unread counts changed: the list's listeners (the tab badge) read them again. */
    public void refreshBadgeCount() {
        notifyConversationListChanged();
    }

    /** The conversations with external contacts. */
    public List<ConversationItem> getExternalItems() {
        List<ConversationItem> list = new ArrayList<>();
        for (ConversationItem item : getConversationItems()) {
            if (item.isExternal()) {
                list.add(item);
            }
        }
        return list;
    }

    /** The list in its shown order: pinned first, then the newest. */
    public List<ConversationItem> getSortedConversationList() {
        return getConversationItems();
    }

    /** The corp's all-staff group may be used (setting "conv.whole_staff.enabled"). */
    public boolean isWholeStaffConversationEnabled() {
        return EngineStore.get().getBool("conv.whole_staff.enabled", false);
    }

    public void setWholeStaffEnabled(boolean enabled, com.tencent.weworklocal.foundation.callback.SetConversationOpenCallback callback) {
        EngineStore.get().putSetting("conv.whole_staff.enabled", String.valueOf(enabled));
        if (callback != null) {
            callback.onResult(0);
        }
    }

    /** Important messages stay counted as unread for now (until the list is opened). */
    public void setTempImportantUnread(boolean unread) {
        tempImportantUnread = unread;
        refreshBadgeCount();
    }

    // ---------------------------------------------------------------- what the group settings ask

    /** The corp's all-staff group on or off (setting "corp.wholeStaffConversation"); answers 0. */
    public void setWholeStaffConversationEnabled(boolean disband, com.tencent.weworklocal.foundation.callback.SetConversationOpenCallback callback) {
        stubs.engine.EngineStore.get().putSetting("corp.wholeStaffConversation", String.valueOf(!disband));
        if (callback != null) {
            callback.onResult(0);
        }
    }

    /** The conversation was marked for a refresh from the server (setting "conv.needsSvrUpdate.&lt;id&gt;"). */
    public boolean needsSvrUpdate(long conversationId) {
        return stubs.engine.EngineStore.get().getBool("conv.needsSvrUpdate." + conversationId, false);
    }

    /** Reads the stored conversation again: its watchers hear it changed, and the mark for a refresh goes. */
    public void refreshConversation(long conversationId) {
        ConversationItem item = getConversationItem(conversationId);
        stubs.engine.EngineStore.get().putSetting("conv.needsSvrUpdate." + conversationId, "false");
        if (item != null) {
            stubs.engine.EngineStore.get().notifyChanged(com.tencent.weworklocal.foundation.model.Conversation.TABLE, item.getRemoteId());
        }
    }

    /** Keeps the signed-in user's remark of the group (QuoteTextHelper reads it) and answers 0 with the conversation. */
    public static void modifyConversationRemark(com.tencent.weworklocal.foundation.model.Conversation conversation, String remark,
            com.tencent.weworklocal.foundation.callback.ICommonConversationOperateCallback callback) {
        if (conversation == null) {
            return;
        }
        stubs.engine.EngineStore.get().putSetting(unnamed.QuoteTextHelper.keyOf(conversation.getInfo().id), remark == null ? "" : remark);
        if (callback != null) {
            callback.onResult(0, conversation, "");
        }
    }

    /** The short name of the corp the group's creator belongs to ("" when the creator is unknown). */
    public String getEnterpriseGroupName(long creatorId, long conversationId) {
        com.tencent.weworklocal.foundation.model.User creator = com.tencent.weworklocal.foundation.model.User.find(creatorId);
        if (creator == null) {
            return "";
        }
        CharSequence name = unnamed.CorpManager.get().getMaskedCorpShortName(creator);
        return name == null ? "" : name.toString();
    }

    /** The conversation is under the corp's chat restrictions (setting "conv.restricted.&lt;id&gt;"). */
    public boolean isRestrictedConv(long conversationId) {
        return stubs.engine.EngineStore.get().getBool("conv.restricted." + conversationId, false);
    }

    /** The restrictions were lifted for the signed-in user (setting "conv.restrictionCleared"). */
    public boolean isRestrictionCleared() {
        return stubs.engine.EngineStore.get().getBool("conv.restrictionCleared", false);
    }

    /** WeChat users join a group through its invite QR code: opens it. */
    public void openWxAddMember(android.app.Activity activity, long remoteId) {
        ConversationItem item = findItemByRemoteId(remoteId);
        if (item != null) {
            com.tencent.wework.msg.controller.GroupQrCodeNewActivity.openQrCode(item.getLocalId());
        }
    }

    /** WeChat users may be added to groups (setting "conv.wxAddMember"). */
    public static boolean isConvFeatureOn() {
        return stubs.engine.EngineStore.get().getBool("conv.wxAddMember", false);
    }

    /** Saves the group to (or takes it out of) the address book: its extras' collected flag, answered with the conversation. */
    public void setConversationCollected(long conversationId, boolean collected,
            com.tencent.weworklocal.foundation.callback.ICommonConversationOperateCallback callback) {
        ConversationItem item = getConversationItem(conversationId);
        if (item == null) {
            if (callback != null) {
                callback.onResult(1, null, "");
            }
            return;
        }
        if (item.getInfo().keyExtras == null) {
            item.getInfo().keyExtras = new WwConversation.KeyExtras();
        }
        item.getKeyExtras().isCollected = collected;
        com.tencent.weworklocal.foundation.model.Conversation.save(item.getInfo());
        if (callback != null) {
            callback.onResult(0, item.getConversation(), "");
        }
    }

    /** From how many members on a group counts as large (setting "conv.largeGroupThreshold", 200). */
    public static int getLargeGroupThreshold() {
        return (int) stubs.engine.EngineStore.get().getLong("conv.largeGroupThreshold", 200);
    }

    /** The group's assistant robots the engine holds now; the engine's answer (refresh: asked again) goes to the callback. */
    public List<com.tencent.wework.foundation.model.pb.WwOpenapi.GetRobotItem> getRobotList(boolean refresh, unnamed.GetRobotListCallback callback) {
        return getGroupAssistantRobotList(refresh, callback == null ? null
                : (errorCode, errMsg, robots) -> callback.onGotGetRobotList(errorCode, errMsg, robots));
    }

    // ---- the app detail page's calls (OpenApiDetailFragment) ----

    /** The conversation of the app (an app conversation's remote id is the app id); null when there is none. */
    public ConversationItem getConversationItemByAppId(long appId) {
        ConversationItem item = findItemByRemoteId(appId);
        return item != null && item.isAppConversation() ? item : null;
    }

    public ConversationItem getConversationItemByLocalId(long localId) {
        return getConversationItemById(localId);
    }

    /** Removes the app's conversation from the list (kept in the engine). */
    public static void removeConversationByAppId(long appId) {
        ConversationItem item = getInstance().getConversationItemByAppId(appId);
        if (item != null) {
            getInstance().removeConversationLocal(item.getLocalId(), null);
        }
    }

    /** The app's conversation changed (reason code): the list reads it again. */
    public static void updateConversation(int reason, long appId) {
        ConversationItem item = getInstance().getConversationItemByAppId(appId);
        com.tencent.wework.common.utils.WwUtil.getEventCenter().post("event_topic_conversation_updata", reason, 0, 0, item == null ? null : item.getLocalId());
    }

    /** Opens the chat of the app (by its open id) from the given entry (enter path). */
    public static void enterAppConversation(long appOpenId, int enterPath) {
        ConversationItem item = getInstance().getConversationItemByAppId(appOpenId);
        if (item != null) {
            com.tencent.wework.msg.controller.MessageListActivity.openAppConversation(item.getLocalId(), 0L, null, false);
        }
    }


    // ---- the external group settings' calls (ExternalGroupManagerEntranceSettingActivity) ----

    public ConversationItem getItemById(long localId) {
        return getConversationItemById(localId);
    }

    public ConversationItem getItemByConversation(com.tencent.weworklocal.foundation.model.Conversation conversation) {
        return conversation == null ? null : findItemByRemoteId(conversation.getInfo().remoteId);
    }

    public int getMemberCount(long localId) {
        ConversationItem item = getConversationItemById(localId);
        return item == null ? 0 : item.getMemberCount();
    }

    /** The group's members that are people (apps left out). */
    public int getRealMemberCount(long localId) {
        ConversationItem item = getConversationItemById(localId);
        return item == null ? 0 : item.getConversation().getMembersFilterApp().length;
    }

    /** Groups above this many members are renamed by the owner only (setting "conversation.nameEditMemberLimit"). */
    public static int getNameEditMemberLimit() {
        return (int) stubs.engine.EngineStore.get().getLong("conversation.nameEditMemberLimit", 100L);
    }

    /** Tells the user about the engine's error (code, message); true when it was one to tell. */
    public static boolean handleErrorCode(android.content.Context context, int errorCode, String errorMessage, Boolean showToast) {
        return handleCreateError(context, errorCode, errorMessage, showToast, null);
    }

    public static boolean handleErrorCode(android.content.Context context, int errorCode, String errorMessage, Boolean showToast,
            java.util.ArrayList users) {
        return handleErrorCode(context, errorCode, errorMessage, showToast);
    }

    public static boolean handleErrorCode(android.content.Context context, int errorCode, String errorMessage, Boolean showToast,
            java.util.ArrayList users, com.tencent.weworklocal.foundation.model.Conversation conversation,
            com.tencent.wework.contact.api.IContactItem[] items, Object tips) {
        return handleErrorCode(context, errorCode, errorMessage, showToast);
    }

    /** Group robots are offered in groups (not in single chats). */
    public boolean isGroupRobotSupported(long localId) {
        ConversationItem item = getConversationItemById(localId);
        return item != null && !item.isSingleChat();
    }

    public boolean isMemberListHidden(long localId) {
        ConversationItem item = getConversationItemById(localId);
        return item != null && item.isMemberHidden();
    }

    /** The group's notice is hidden (setting "conversation.noticeHidden.<local id>"). */
    public boolean isNoticeHidden(long localId) {
        return stubs.engine.EngineStore.get().getBool("conversation.noticeHidden." + localId, false);
    }

    /** External contacts that are not the members' friends may not be added (setting "conversation.outFriendRestricted.<local id>"). */
    public boolean isOutFriendRestricted(long localId) {
        return stubs.engine.EngineStore.get().getBool("conversation.outFriendRestricted." + localId, false);
    }

    /** Members may be added to the group; when not, the user is told. */
    public boolean checkAddMemberAllowed(android.app.Activity activity, long localId) {
        ConversationItem item = getConversationItemById(localId);
        if (item == null || item.isAddMemberForbidden()) {
            unnamed.ToastUtil.show(unnamed.StringRes10.cannot_add_member_tip);
            return false;
        }
        return true;
    }

    /** The stored conversation of the key, handed to the callback (ERROR_NOT_FOUND with null when none). */
    public void fetchConversation(com.tencent.wework.msg.api.ConversationID key, com.tencent.weworklocal.foundation.callback.ICreateConversationCallback callback) {
        unnamed.ConversationManager.getInstance().fetchConversationByKey(key, callback);
    }

    /** Brings the conversation of the key up to date with the engine. */
    public void syncConversation(com.tencent.wework.msg.api.ConversationID key) {
        ConversationItem item = key == null ? null : key.getRemoteId() != 0 ? findItemByRemoteId(key.getRemoteId()) : getConversationItemById(key.getId());
        if (item != null) {
            syncConversation(item.getConversation(), null);
        }
    }


    /** The name the group's creator (vid) shows in the conversation (local id); "" for an unknown user. */
    public String getCreatorName(long vid, long localId) {
        com.tencent.weworklocal.foundation.model.User user = com.tencent.weworklocal.foundation.model.User.find(vid);
        return user == null ? "" : new unnamed.ContactInfo(user).getDisplayNameInConversation(new com.tencent.wework.msg.api.ConversationID(localId), false);
    }

    /** The conversation may still be acted on (stored, not dismissed); when not, the user is shown the tip. */
    public static boolean checkConversationOperable(android.app.Activity activity, com.tencent.wework.msg.api.ConversationID id, String tip) {
        ConversationItem item = id == null ? null : getInstance().getConversationItemById(id.getId());
        if (item == null || item.isDismissed()) {
            unnamed.ToastUtil.showText(tip);
            return false;
        }
        return true;
    }


    /** The conversation item the engine holds for the local id (null when it holds none). */
    public ConversationItem findCachedItem(long localId) {
        return getConversationItemById(localId);
    }

    // ---- what the message rows ask of a conversation

    /** Only the group's managers may post in it (the managers' group). */
    public boolean isManagedRoom(long localId) {
        ConversationItem item = item(localId);
        return item != null && item.isOwnerManagerOnly();
    }

    /** The account can still act in it: stored, not dismissed, not left. */
    public boolean isInteractive(long localId) {
        ConversationItem item = item(localId);
        return item != null && !item.isDismissed() && isConversationAvailable(localId);
    }

    public boolean isAppConversation(long localId) {
        ConversationItem item = item(localId);
        return item != null && item.isAppConversation();
    }

    /** A single chat with a group robot. */
    public boolean isRobotConversation(long localId) {
        ConversationItem item = item(localId);
        if (item == null || !item.isSingleChat()) {
            return false;
        }
        for (long vid : item.getMemberIds()) {
            if (com.tencent.weworklocal.foundation.model.User.isGroupRobot(vid)) {
                return true;
            }
        }
        return false;
    }

    public static com.tencent.weworklocal.foundation.logic.ConversationService getService() {
        return com.tencent.weworklocal.foundation.logic.ConversationService.getService();
    }

    /** The server's time in seconds (as messages carry their send time). */
    public static long getServerTime() {
        return unnamed.AccountManager2.getCurrentServerTime() / 1000L;
    }

    /** The stored user of a member of the conversation; null when not stored. */
    public com.tencent.weworklocal.foundation.model.User getMember(Conversation conversation, long vid) {
        return com.tencent.weworklocal.foundation.model.User.find(vid);
    }
    // ---- conversation-list observers of the message module's API (MsgApiImpl) ----

    private final java.util.Map<com.tencent.weworklocal.foundation.observer.IConversationListObserver, EngineStore.Listener> listObservers =
            new java.util.concurrent.ConcurrentHashMap<>();

    /** The observer hears every change of the engine's conversation table until it is removed. */
    public void addConversationListObserver(final com.tencent.weworklocal.foundation.observer.IConversationListObserver observer) {
        if (observer == null || listObservers.containsKey(observer)) {
            return;
        }
        EngineStore.Listener listener = (table, id) -> {
            if (Conversation.TABLE.equals(table)) {
                observer.onConversationListChanged(id);
            }
        };
        listObservers.put(observer, listener);
        EngineStore.get().addListener(listener);
    }

    public void removeObserver(com.tencent.weworklocal.foundation.observer.IConversationListObserver observer) {
        EngineStore.Listener listener = observer == null ? null : listObservers.remove(observer);
        if (listener != null) {
            EngineStore.get().removeListener(listener);
        }
    }

    /** Creates (or finds) the conversation with these users. */
    public void createConversationWithUsers(com.tencent.weworklocal.foundation.model.User[] users,
            com.tencent.weworklocal.foundation.callback.ICommonConversationOperateCallback callback) {
        createConversation(users, callback);
    }

    /** Puts conversations the engine answered with into the list (those not there yet). */
    public synchronized void addConversations(Conversation[] conversations) {
        if (conversations == null) {
            return;
        }
        for (Conversation conversation : conversations) {
            if (conversation != null && findConversationItem(ConversationItem.getConversationIdOf(conversation)) == null) {
                items.add(ConversationItem.fromConversation(conversation));
            }
        }
    }
    /** The list's conversation of the remote id in the lists' form (ConversationItem2); null when it is not in the list. */
    public unnamed.ConversationItem2 getConversationItemByRemoteId(long remoteId) {
        ConversationItem item = findItemByRemoteId(remoteId);
        return item == null || item.getConversation() == null ? null : new unnamed.ConversationItem2(item.getConversation());
    }

    /** The list holds the corp's all-staff group. */
    public boolean hasWholeStaff() {
        for (ConversationItem item : getConversationItems()) {
            if (item.getInfo() != null && (item.getInfo().flags & Conversation.FLAG_WHOLE_STAFF) != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The stored user of userId as the caches keep it (null when unknown); the callback (may be null)
     * hears it at once: 0 with the user, or 1 with none (localOnly or not, no server is asked here).
     */
    public unnamed.UserAbstract getUser(long userId, com.tencent.wework.common.model.UserSceneType scene,
            com.tencent.weworklocal.foundation.callback.IGetUserByIdCallback callback, boolean localOnly) {
        com.tencent.weworklocal.foundation.model.User user = com.tencent.weworklocal.foundation.model.User.find(userId);
        if (callback != null) {
            callback.onResult(user == null ? 1 : 0, user == null ? new com.tencent.weworklocal.foundation.model.User[0]
                    : new com.tencent.weworklocal.foundation.model.User[]{user});
        }
        return user == null ? null : new unnamed.UserAbstract(user);
    }

    /**
     * A member of the conversation as the caches keep it; a member who left the corp is answered only when
     * isDeleted asks for deleted members.
     */
    public unnamed.UserAbstract getUser(long conversationId, long userId, boolean isDeleted,
            com.tencent.weworklocal.foundation.callback.IGetUserByIdCallback callback) {
        com.tencent.weworklocal.foundation.model.User user = com.tencent.weworklocal.foundation.model.User.find(userId);
        if (user != null && !isDeleted && new unnamed.UserAbstract(user).isDeleted()) {
            user = null;
        }
        if (callback != null) {
            callback.onResult(user == null ? 1 : 0, user == null ? new com.tencent.weworklocal.foundation.model.User[0]
                    : new com.tencent.weworklocal.foundation.model.User[]{user});
        }
        return user == null ? null : new unnamed.UserAbstract(user);
    }

    /** The stored conversation of the remote id (the type is not needed to find it), or null. */
    public unnamed.ConversationItem2 getConversationItem(int type, long remoteId) {
        return unnamed.ConversationManager.getInstance().getConversationItem(type, remoteId, 0L);
    }

    /** Whether the stored conversation of the local id is a home-school class group. */
    public boolean isStudentGroup(long localId) {
        ConversationItem item = getConversationItem(localId);
        Conversation conversation = item == null ? null : item.getConversation();
        return conversation != null && conversation.getInfo().type == Conversation.TYPE_GROUP
                && (conversation.getInfo().flags & Conversation.FLAG_STUDENT_GROUP) != 0;
    }

    /** The urgent-notice banner for the conversation: it shows the chat's name until dismissed. */
    public void setEmergencyPrompt(Conversation conversation) {
        if (conversation == null) {
            return;
        }
        com.tencent.wework.msg.views.floatwindow.floatwindow.IEmergencyNotifyLayout layout =
                unnamed.EmergencyService.INSTANCE.getEmergencyNotifyLayout();
        layout.setConversationItem(conversation);
        String name = conversation.getInfo().name == null ? "" : conversation.getInfo().name;
        layout.show(0, name, com.tencent.wework.common.utils.WwUtil.getString(com.tencent.wework.R.string.emergency_prompt_title), 0);
    }

    public static final String MESSAGE_CHANNEL_ID = "message";

    /**
     * A message notification: title and text, the intent its tap opens; one notification a conversation (a new
     * one replaces it), with sound and vibration as asked. tag names the kind; avatars are not drawn here.
     */
    public void showNotification(android.content.Intent intent, String tag, CharSequence title, CharSequence text,
            List<String> avatarUrls, long conversationId, int unreadCount, long time, boolean sound, boolean vibrate) {
        android.content.Context context = com.tencent.wework.common.utils.WwUtil.appContext;
        if (context == null) {
            return;
        }
        android.app.NotificationManager manager = (android.app.NotificationManager) context.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (android.os.Build.VERSION.SDK_INT >= 26 && manager.getNotificationChannel(MESSAGE_CHANNEL_ID) == null) {
            manager.createNotificationChannel(new android.app.NotificationChannel(MESSAGE_CHANNEL_ID,
                    com.tencent.wework.common.utils.WwUtil.getString(com.tencent.wework.R.string.message_notification_channel),
                    android.app.NotificationManager.IMPORTANCE_DEFAULT));
        }
        android.app.Notification.Builder builder = android.os.Build.VERSION.SDK_INT >= 26
                ? new android.app.Notification.Builder(context, MESSAGE_CHANNEL_ID) : new android.app.Notification.Builder(context);
        builder.setContentTitle(title).setContentText(text).setWhen(time > 0 ? time : System.currentTimeMillis())
                .setSmallIcon(android.R.drawable.stat_notify_chat).setAutoCancel(true).setNumber(unreadCount);
        int defaults = 0;
        if (sound) {
            defaults |= android.app.Notification.DEFAULT_SOUND;
        }
        if (vibrate) {
            defaults |= android.app.Notification.DEFAULT_VIBRATE;
        }
        builder.setDefaults(defaults);
        if (intent != null) {
            builder.setContentIntent(android.app.PendingIntent.getActivity(context, (int) conversationId, intent,
                    android.app.PendingIntent.FLAG_UPDATE_CURRENT | android.app.PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify(tag, (int) conversationId, builder.build());
    }

    /** Loads the users of the vids as the engine holds them, and answers the result code and the users. */
    public void loadUserInfos(List<Long> vids, com.tencent.wework.common.model.UserSceneType scene,
            final unnamed.Api.Callback<com.tencent.weworklocal.foundation.model.User[]> callback) {
        long[] ids = new long[vids == null ? 0 : vids.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = vids.get(i) == null ? 0 : vids.get(i);
        }
        requestUsersById(ids, scene == null ? 0 : scene.sceneId, (errorCode, users) -> {
            if (callback != null) {
                callback.onCallback(errorCode, users);
            }
        });
    }

    /** The contact of a vid as the engine holds them; null when it holds none. */
    public unnamed.ContactInfo findContactInfo(long vid) {
        return getContactByVid(vid);
    }

    /** Whether a quote from the conversation names its senders: a group's does. */
    public boolean checkConversationFlag(long conversationId) {
        ConversationItem item = getConversationItem(conversationId);
        return item != null && item.isGroupOrSaas();
    }

    /** Whether the list draws in the special (holiday) style (setting "conversation.specialStyle"). */
    public boolean isSpecialStyle() {
        return stubs.engine.EngineStore.get().getBool("conversation.specialStyle", false);
    }

    public static int newConversationSelectOption() {
        return getNewConversationSelectType();
    }
}
