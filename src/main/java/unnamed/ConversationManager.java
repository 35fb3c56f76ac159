package unnamed;

import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwUser;
import com.tencent.weworklocal.foundation.callback.ICommonConversationOperateCallback;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.User;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stubs.engine.Engine;
import stubs.engine.EngineStore;

/**
 * Conversations and their users as the engine store holds them: creating conversations, looking users up for
 * them, unread counts and the account's relation to a conversation.
 */
public class ConversationManager {
    /** Bits of a user's relation attribute (UserInfoModel.attr). */
    public static final long USER_ATTR_DELETED = 0x1L;
    public static final long USER_ATTR_NICK_BLANK = 0x2L;
    /** Seconds between two refreshes of a user's info. */
    public static final int USER_INFO_FECTCH_INTERVAL = 300;

    public static final int ERROR_NO_MEMBERS = 1;

    private static final ConversationManager INSTANCE = new ConversationManager();

    public static ConversationManager get() {
        return INSTANCE;
    }

    public static ConversationManager getInstance() {
        return INSTANCE;
    }

    private static EngineStore store() {
        return EngineStore.get();
    }

    private static long selfVid() {
        return AccountManager3.get().getVid();
    }

    public void init() {
        store().putSetting("conversation.initTime", String.valueOf(System.currentTimeMillis()));
    }

    public void clearCache() {
        store().putSetting("conversation.current", "0");
    }

    public void refreshConversationList() {
        store().notifyChanged(Conversation.TABLE, 0L);
    }

    /**
     * Creates a conversation of the account with these users: the single chat with one user (the stored one,
     * if there is one), else a new group. Answers on the main thread.
     */
    public void createConversation(User[] users, ICommonConversationOperateCallback callback) {
        createConversation(users, "", callback);
    }

    public void createConversation(User[] users, String name, final ICommonConversationOperateCallback callback) {
        final Conversation conv = createConversationNow(users, name);
        if (callback == null) return;
        if (conv == null) {
            Engine.post(() -> callback.onResult(ERROR_NO_MEMBERS, null, "no members"));
        } else {
            Engine.post(() -> callback.onResult(0, conv, ""));
        }
    }

    /** Creates (or finds, for a single chat) the conversation and stores it; null without other members. */
    public Conversation createConversationNow(User[] users, String name) {
        List<Long> vids = new ArrayList<>();
        if (users != null) {
            for (User u : users) {
                if (u != null && u.getRemoteId() != selfVid() && !vids.contains(u.getRemoteId())) vids.add(u.getRemoteId());
            }
        }
        if (vids.isEmpty()) return null;
        if (vids.size() == 1) {
            Conversation single = findSingleConversation(vids.get(0));
            if (single != null) return single;
        }
        WwConversation.Conversation info = new WwConversation.Conversation();
        info.remoteId = store().nextId();
        info.id = info.remoteId;
        info.type = vids.size() == 1 ? Conversation.TYPE_SINGLE : Conversation.TYPE_GROUP;
        info.name = name == null ? "" : name;
        info.creatorId = selfVid();
        info.corpid = AccountManager3.get().getCorpId();
        info.createTime = (int) (System.currentTimeMillis() / 1000);
        info.extras = new WwConversation.Extras();
        vids.add(0, selfVid());
        info.members = new WwConversation.ConvMember[vids.size()];
        for (int i = 0; i < vids.size(); i++) {
            WwConversation.ConvMember m = new WwConversation.ConvMember();
            m.userRemoteId = vids.get(i);
            User u = User.find(m.userRemoteId);
            m.userCorpId = u == null ? 0L : u.getCorpId();
            m.joinTime = info.createTime;
            m.dispOrder = i;
            m.isApp = User.isAppUser(m.userRemoteId);
            info.members[i] = m;
        }
        Conversation.save(info);
        return new Conversation(info);
    }

    /** The stored single chat of the account with a user, or null. */
    public Conversation findSingleConversation(final long vid) {
        for (WwConversation.Conversation c : store().<WwConversation.Conversation>select(Conversation.TABLE,
                (WwConversation.Conversation x) -> x.type == Conversation.TYPE_SINGLE)) {
            Conversation conv = new Conversation(c);
            if (conv.getMemberByVid(vid) != null) return conv;
        }
        return null;
    }

    /** Opens the conversation with an app: the single chat with the app's user, made when there is none. */
    public void startOpenApiConversation(long agentId) {
        if (User.find(agentId) == null) {
            WwUser.User app = new WwUser.User();
            app.remoteId = agentId;
            app.attr = User.ATTR_APP;
            User.save(app);
        }
        Conversation conv = createConversationNow(new User[]{User.find(agentId)}, "");
        if (conv != null) {
            conv.getInfo().type = Conversation.TYPE_APP;
            Conversation.save(conv.getInfo());
            store().putSetting("conversation.current", String.valueOf(conv.getInfo().remoteId));
        }
    }

    public Conversation sInviteConv() {
        return Conversation.find(store().getLong("conversation.invite", 0L));
    }

    public long getCurrentConversationId() {
        return store().getLong("conversation.current", 0L);
    }

    public long getConvsationId(Conversation conversation) {
        return conversation == null ? 0L : conversation.getInfo().remoteId;
    }

    public long getLocalId(WwConversation.Conversation info) {
        return info == null ? 0L : info.id;
    }

    public void updateConversationCache(Conversation[] conversations) {
        if (conversations == null) return;
        for (Conversation c : conversations) {
            if (c != null && c.getInfo().remoteId != 0) Conversation.save(c.getInfo());
        }
    }

    public void updateUsers(User[] users, long conversationId, boolean notify) {
        if (users == null) return;
        for (User u : users) {
            if (u != null && u.getRemoteId() != 0) User.save(u.getInfo());
        }
    }

    /** The collected (starred) conversations. */
    public List<Conversation> getCollectionConvList() {
        List<Conversation> out = new ArrayList<>();
        for (WwConversation.Conversation c : store().<WwConversation.Conversation>select(Conversation.TABLE,
                (WwConversation.Conversation x) -> x.keyExtras != null && x.keyExtras.isCollected)) {
            out.add(new Conversation(c));
        }
        return out;
    }

    /** Unread messages of all conversations but the muted ones. */
    public int getAppBadgeUnreadCount() {
        int n = 0;
        for (Object o : store().list(Conversation.TABLE)) {
            WwConversation.Conversation c = (WwConversation.Conversation) o;
            if (!c.inactive) n += c.unreadCount;
        }
        return n;
    }

    public int getImportantContactMsgUnreadCount() {
        return (int) store().getLong("conversation.importantUnread", 0L);
    }

    public int getTempImportantMsgUnreadCount() {
        return store().getBool("conversation.tempImportantUnread", false) ? getImportantContactMsgUnreadCount() : 0;
    }

    public void setTempImportantMsgUnreadCount(boolean show) {
        store().putSetting("conversation.tempImportantUnread", String.valueOf(show));
    }

    public int getNewRecommendNotifyConversationDisplayUnreadCount() {
        return (int) store().getLong("conversation.newRecommendUnread", 0L);
    }

    /** The server's time now, in seconds (as its callers read it). */
    public long estimateCurrentServerTime() {
        return AccountManager2.getCurrentServerTime() / 1000L;
    }

    public int get_USER_INFO_FECTCH_INTERVAL() {
        return USER_INFO_FECTCH_INTERVAL;
    }

    public long getUserId(User user) {
        return user == null ? 0L : user.getRemoteId();
    }

    public User getUserWithoutUpate(long vid) {
        return User.find(vid);
    }

    public String getUserName(long vid, long conversationId, boolean realName) {
        User u = User.find(vid);
        return u == null ? "" : u.getDisplayName(realName);
    }

    public String getUserNameWithoutUpdate(long vid, int scene, long sceneId, boolean realName) {
        return getUserName(vid, sceneId, realName);
    }

    public String composeSenderName(long senderId, long conversationId) {
        return getUserName(senderId, conversationId, false);
    }

    public boolean isSelf(long vid) {
        return vid != 0 && vid == selfVid();
    }

    public boolean isSelf(User user) {
        return user != null && isSelf(user.getRemoteId());
    }

    /** Whether the account is still a member of the conversation. */
    public boolean isSelfExist(long conversationId) {
        Conversation c = Conversation.find(conversationId);
        return c != null && c.getMemberByVid(selfVid()) != null;
    }

    public boolean isSameCorp(User user) {
        return user != null && user.getCorpId() == AccountManager3.get().getCorpId();
    }

    public boolean isNickNameBlank(long attr) {
        return (attr & USER_ATTR_NICK_BLANK) != 0;
    }

    public boolean isUserDeleted(long attr) {
        return (attr & USER_ATTR_DELETED) != 0;
    }

    public boolean isSaasConversation(long conversationId) {
        Conversation c = Conversation.find(conversationId);
        return c != null && c.isSaasConversation();
    }

    public boolean isWholeStaffConversation(long conversationId) {
        Conversation c = Conversation.find(conversationId);
        return c != null && (c.getInfo().flags & Conversation.FLAG_WHOLE_STAFF) != 0;
    }

    /** A conversation with anyone outside the account's corp. */
    public boolean isExternal(long conversationId) {
        Conversation c = Conversation.find(conversationId);
        if (c == null) return false;
        if (c.IsExternalGroup()) return true;
        long corp = AccountManager3.get().getCorpId();
        for (WwConversation.ConvMember m : c.getMembers()) {
            if (m.userCorpId != 0 && m.userCorpId != corp) return true;
        }
        return false;
    }

    public boolean isWechat(Conversation conversation) {
        if (conversation == null) return false;
        for (WwConversation.ConvMember m : conversation.getMembers()) {
            if (User.isWeixinXidUser(m.userRemoteId)) return true;
        }
        return false;
    }

    public boolean hasConversationWatermark(long conversationId) {
        Conversation c = Conversation.find(conversationId);
        return CorpManager.get().isChatWatermarkEnabled()
                || (c != null && (c.getInfo().flags & Conversation.FLAG_WATERMARK) != 0);
    }

    public boolean isConvCanFastAuth(long conversationId) {
        return store().getBool("conversation.fastAuth", false) && Conversation.find(conversationId) != null;
    }

    public boolean isOpenWxRoomInvite() {
        return store().getBool("conversation.wxRoomInvite", false);
    }

    static String str(byte[] b) {
        return b == null ? "" : new String(b, StandardCharsets.UTF_8);
    }

    public static com.tencent.weworklocal.foundation.logic.ConversationService getConversationService() {
        return com.tencent.weworklocal.foundation.logic.ConversationService.getService();
    }

    /** Whether a user is an external member: a stored user of another corp than the account's. */
    public boolean hasExtralMember(long vid) {
        User u = User.find(vid);
        return u != null && u.getCorpId() != 0 && u.getCorpId() != AccountManager3.get().getCorpId();
    }

    /** The conversation stored under this remote id (an app's conversation: its business id), or null. */
    public ConversationItem2 getConversationItemByRemoteId(long remoteId) {
        Conversation conversation = Conversation.find(remoteId);
        return conversation == null ? null : new ConversationItem2(conversation);
    }

    public static ConversationManager service() {
        return INSTANCE;
    }

    /** A member outside the account's corp who is not yet a contact needs a chat request first. */
    public boolean CheckUserNeedChatApply(User user) {
        if (user == null || user.getInfo() == null || isSelf(user)) {
            return false;
        }
        return !isSameCorp(user) && store().find(com.tencent.weworklocal.foundation.logic.ContactService.TABLE_CONTACT, user.getRemoteId()) == null;
    }

    /** The stored user of vid as the caches keep it, or null. */
    public UserAbstract getUserAbstractFromCache(long vid) {
        User user = User.find(vid);
        return user == null ? null : new UserAbstract(user);
    }

    /** Stores the user under vid and answers it as the caches keep it; null for no user. */
    public UserAbstract updateUserCache(User user, long vid) {
        if (user == null || user.getInfo() == null) {
            return null;
        }
        if (user.getInfo().remoteId == 0) {
            user.getInfo().remoteId = vid;
        }
        User.save(user.getInfo());
        return new UserAbstract(user);
    }

    /** The stored conversation of remoteId (type and local id are not needed to find it), or null. */
    public ConversationItem2 getConversationItem(int type, long remoteId, long localId) {
        return getConversationItemByRemoteId(remoteId);
    }

    /** The nickname a member gave himself in a conversation: none is kept, so "". */
    public String getConversationNickName(long vid, com.tencent.wework.msg.api.ConversationID conversationId) {
        return "";
    }

    /** The stored conversation of the id, or null. */
    public ConversationItem2 getConversationItem(long conversationId) {
        return conversationId == 0 ? null : getConversationItemByRemoteId(conversationId);
    }

    /** Whether the conversation sync runs with the app in front (the engine syncs faster then). */
    public static final class SyncState {
        public volatile Boolean foreground = Boolean.FALSE;
    }

    private final SyncState syncState = new SyncState();

    public SyncState getSyncState() {
        return syncState;
    }

    public ConversationItem2 getConversationItem(com.tencent.wework.msg.api.ConversationID conversationId) {
        return conversationId == null ? null : getConversationItem(conversationId.getRemoteId() != 0 ? conversationId.getRemoteId() : conversationId.getId());
    }

    /** The user as the caches keep it; never null (an empty one for no user). */
    public UserAbstract getTemp(User user) {
        return new UserAbstract(user);
    }

    /** Whether the model's user is of another corp than the account (and not the account itself). */
    public boolean isForeigner(com.tencent.wework.login.api.UserInfoModel userInfo) {
        return userInfo != null && userInfo.user != null && !isSelf(userInfo.user)
                && !CorpManager.get().isSelfCorp(userInfo.user.getCorpId());
    }

    /** The nickname vid has in the conversation, with its type (0 a group nickname, 1 none set). */
    public ConversationNickInfo<String, Integer> getConversationNickNameWithType(long vid, com.tencent.wework.msg.api.ConversationID conversationId) {
        String nick = getConversationNickName(vid, conversationId);
        ConversationNickInfo<String, Integer> info = ConversationNickInfo.create(nick, nick.isEmpty() ? 1 : 0);
        info.type = info.second;
        return info;
    }

    /** The stored users of the given vids (those the store knows), for the scene; errorCode 0. */
    public void updateUsers(java.util.List<Long> vids, com.tencent.wework.common.model.UserSceneType scene,
            com.tencent.weworklocal.foundation.callback.IGetUserByIdCallback callback) {
        List<User> users = new ArrayList<>();
        if (vids != null) {
            for (Long vid : vids) {
                User u = vid == null ? null : User.find(vid);
                if (u != null) users.add(u);
            }
        }
        if (callback != null) callback.onResult(0, users.toArray(new User[0]));
    }
    public ConversationItem2 getConversationItem(Conversation conversation) {
        return conversation == null || conversation.getInfo() == null ? null : getConversationItem(conversation.getInfo().id);
    }

    /** The stored conversation of the key (type and remote id); answers its error when there is none. */
    public void fetchLocalConversationByKey(com.tencent.wework.foundation.model.pb.LocalJNI.ConversationKey key,
            final com.tencent.weworklocal.foundation.callback.ICreateConversationCallback callback) {
        final Conversation conversation = key == null ? null : Conversation.find(key.remoteId);
        if (callback != null) {
            Engine.post(() -> callback.onResult(conversation == null ? com.tencent.weworklocal.foundation.logic.ConversationService.ERROR_NOT_FOUND : 0, conversation));
        }
    }

    /** As {@link #fetchLocalConversationByKey(com.tencent.wework.foundation.model.pb.LocalJNI.ConversationKey, com.tencent.weworklocal.foundation.callback.ICreateConversationCallback)}, for the conversation's id. */
    public void fetchLocalConversationByKey(com.tencent.wework.msg.api.ConversationID id,
            final com.tencent.weworklocal.foundation.callback.ICreateConversationCallback callback) {
        fetchLocalConversationByKey(id == null ? null
                : com.tencent.wework.msg.api.ConversationID.createKey(id.getType(), id.getId(), id.getRemoteId()), callback);
    }

    /** The stored user of vid as the caches keep it, or null. */
    public UserAbstract getUser(long vid) {
        return getUserAbstractFromCache(vid);
    }

    /** The stored user of vid (the conversation does not change who it is), or null. */
    public UserAbstract getUser(long vid, long conversationId) {
        return getUserAbstractFromCache(vid);
    }
    /** The storage screen's row of a conversation. */
    public IConversationCleanItem createSettingStorageCleanConversationItem(com.tencent.weworklocal.foundation.model.Conversation conversation) {
        return new StorageCleanConversationItem(StorageCleanConversationItem.KIND_CONVERSATION, conversation);
    }

    /** The storage screen's row of the mail attachments. */
    public IConversationCleanItem createMailSettingStorageCleanConversationItem() {
        return new StorageCleanConversationItem(StorageCleanConversationItem.KIND_MAIL, null);
    }

    /** The storage screen's row of the favorites. */
    public IConversationCleanItem createFavSettingStorageCleanConversationItem() {
        return new StorageCleanConversationItem(StorageCleanConversationItem.KIND_FAV, null);
    }

    /** The ids as an array, in the set's order. */
    public long[] convert(java.util.Set<Long> ids) {
        long[] out = new long[ids == null ? 0 : ids.size()];
        int i = 0;
        if (ids != null) {
            for (Long id : ids) {
                out[i++] = id;
            }
        }
        return out;
    }

    // ---- what the member pickers ask ----
    /** Whether the user is of another corp than the account (and not the account itself). */
    public boolean isExternal(User user) {
        return user != null && !isSelf(user) && !CorpManager.get().isSelfCorp(user.getCorpId());
    }

    private final List<com.tencent.wework.contact.api.IContactItem> conversationMemberList = new ArrayList<>();

    /** The members of the conversation the picker was opened on (prepareAllUsersOnce fills it); null before. */
    public List<com.tencent.wework.contact.api.IContactItem> getConversationMemberList() {
        synchronized (conversationMemberList) {
            return conversationMemberList.isEmpty() ? null : new ArrayList<>(conversationMemberList);
        }
    }

    /** Reads the conversation's members once, for getConversationMemberList. */
    public void prepareAllUsersOnce(com.tencent.wework.msg.api.ConversationID conversationId) {
        ConversationItem2 item = getConversationItem(conversationId);
        synchronized (conversationMemberList) {
            conversationMemberList.clear();
            if (item == null) return;
            for (ConversationMember member : item.getMembers()) {
                User user = User.find(member.getRemoteId());
                if (user != null) conversationMemberList.add(new com.tencent.wework.contact.model.ContactItem(1, user, false));
            }
        }
    }

    private List<com.tencent.wework.contact.api.IContactItem> conversationsWhere(java.util.function.Predicate<ConversationItem2> test) {
        List<com.tencent.wework.contact.api.IContactItem> out = new ArrayList<>();
        for (WwConversation.Conversation c : store().<WwConversation.Conversation>select(Conversation.TABLE, (WwConversation.Conversation x) -> true)) {
            ConversationItem2 item = new ConversationItem2(new Conversation(c));
            if (test.test(item)) out.add(new com.tencent.wework.contact.model.ContactItem(3, item, false));
        }
        return out;
    }

    /** The rows of a picker of recent chats: the conversations, latest first, then the colleagues (the account left out). */
    public List<com.tencent.wework.contact.model.ContactItem> getRecentContactItems() {
        List<com.tencent.wework.contact.model.ContactItem> rows = com.tencent.wework.contact.model.ContactItem.fromConversations(conversationsWhere(item -> true));
        sortConvList(rows);
        for (WwUser.User u : store().<WwUser.User>select(User.TABLE, (WwUser.User x) -> CorpManager.get().isSelfCorp(x.corpid) && !isSelf(x.remoteId))) {
            rows.add(new com.tencent.wework.contact.model.ContactItem(1, new User(u), false));
        }
        return rows;
    }

    public List<com.tencent.wework.contact.api.IContactItem> getExternalConversationList() {
        return conversationsWhere(ConversationItem2::isExternal);
    }

    public List<com.tencent.wework.contact.api.IContactItem> getCrossConversationList() {
        return conversationsWhere(ConversationItem2::isCrossCorp);
    }

    public List<com.tencent.wework.contact.api.IContactItem> getExternalGroupConversationList() {
        return conversationsWhere(ConversationItem2::isExternalGroup);
    }

    /** Asks for more conversations from the server; the store holds them all, so it answers at once. */
    public void getMoreConversaiton(int count, com.tencent.weworklocal.foundation.callback.IFetchSessionListCallback callback) {
        if (callback != null) Engine.post(callback::onResult);
    }

    public void getMoreSaasConversaiton(com.tencent.weworklocal.foundation.callback.IFetchSessionListCallback callback) {
        getMoreConversaiton(-1, callback);
    }

    /** Top conversations first, then by their last message, newest first. */
    public void sortConvList(List<com.tencent.wework.contact.model.ContactItem> list) {
        if (list == null) return;
        java.util.Collections.sort(list, (a, b) -> {
            ConversationItem2 x = a.getConversation();
            ConversationItem2 y = b.getConversation();
            if (x == null || y == null) return x == null ? (y == null ? 0 : 1) : -1;
            if (x.isTop() != y.isTop()) return x.isTop() ? -1 : 1;
            WwConversation.Conversation xi = x.getConversationInfo();
            WwConversation.Conversation yi = y.getConversationInfo();
            return Integer.compare(yi == null ? 0 : yi.lastMessageTime, xi == null ? 0 : xi.lastMessageTime);
        });
    }

    /** The other member of a single chat, or null. */
    public User getOtherUser(ConversationItem2 item) {
        com.tencent.wework.contact.model.ContactItem peer = item == null ? null : item.getPeer();
        return peer == null ? null : peer.getUser();
    }

    /** Opens the invitation of members by WeChat from the activity (for conversationId, 0: the corp). */
    public void inviteMemberFromWx(com.tencent.wework.common.controller.SuperActivity activity, long conversationId) {
        store().putSetting("invite.wx.conversation", String.valueOf(conversationId));
    }

    /** More conversations to load (the store holds them all, so never). */
    public boolean hasMoreConversation(boolean searching) {
        return false;
    }

    /** Tells the user why a conversation could not be made (code and message of the engine); true when told. */
    public boolean checkConversationErrorCode(android.app.Activity activity, int errorCode, String errorMessage, Boolean showToast) {
        return com.tencent.wework.msg.model.ConversationEngine.handleCreateError(activity, errorCode, errorMessage, showToast, null);
    }


    /** The stored conversation of the key (type, local id, remote id), handed to the callback (ERROR_NOT_FOUND with null when none). */
    public void fetchConversationByKey(com.tencent.wework.msg.api.ConversationID key, final com.tencent.weworklocal.foundation.callback.ICreateConversationCallback callback) {
        ConversationItem2 item = getConversationItem(key);
        final Conversation conversation = item == null ? null : item.getConversation();
        if (callback != null) {
            stubs.engine.Engine.post(() -> callback.onResult(conversation == null
                    ? com.tencent.weworklocal.foundation.logic.ConversationService.ERROR_NOT_FOUND : 0, conversation));
        }
    }

    /**
     * Answers (on the main thread) the users of the vids the engine holds, in the vids' order, and false: the
     * engine's store is the only source, so no lookup can fail on the way (vids it has no user for, 0 among
     * them, are left out).
     */
    public void getUsersFromCachePreferred(long[] vids,
            final com.tencent.weworklocal.foundation.callback.Callback2<User[], Boolean> callback) {
        final java.util.List<User> users = new java.util.ArrayList<>();
        if (vids != null) {
            for (long vid : vids) {
                User user = vid == 0 ? null : User.find(vid);
                if (user != null) {
                    users.add(user);
                }
            }
        }
        if (callback != null) {
            stubs.engine.Engine.post(() -> callback.onResult(users.toArray(new User[0]), false));
        }
    }

    public interface UserResultCallback {
        void onResult(User user);
    }

    /** Answers (on the main thread) the user of the vid the engine holds, null when it holds none. */
    public void getUserFromCachePreferred(long vid, final UserResultCallback callback) {
        getUsersFromCachePreferred(new long[]{vid}, (users, hasNetErr) -> {
            if (callback != null) {
                callback.onResult(users.length > 0 ? users[0] : null);
            }
        });
    }

    /** The conversation service (the manager itself), as service(). */
    public static ConversationManager getService() {
        return INSTANCE;
    }

    /**
     * The conversation of a special account (type: the conversation kind, e.g. an app's; remoteId: the
     * account, e.g. the work journal app 10041), made and stored when there is none; answers on the main thread.
     */
    public void createSpecialConversation(int type, long remoteId, final ConversationCreateCallback callback) {
        if (User.find(remoteId) == null) {
            WwUser.User app = new WwUser.User();
            app.remoteId = remoteId;
            app.attr = User.ATTR_APP;
            User.save(app);
        }
        final Conversation conv = createConversationNow(new User[]{User.find(remoteId)}, "");
        if (conv != null) {
            conv.getInfo().type = type;
            Conversation.save(conv.getInfo());
        }
        if (callback != null) {
            Engine.post(() -> callback.onCreated(conv == null ? ERROR_NO_MEMBERS : 0, conv == null ? 0L : conv.getInfo().id));
        }
    }

    /** The name a favourite shows for a group without one: its first three members' names, joined by commas. */
    public String getCollectionNames(ConversationItem2 item) {
        if (item == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int n = 0;
        for (ConversationMember member : item.getMembers()) {
            String name = getUserName(member.getRemoteId(), item.getId(), false);
            if (name == null || name.isEmpty()) {
                continue;
            }
            if (n > 0) {
                sb.append(", ");
            }
            sb.append(name);
            if (++n == 3) {
                break;
            }
        }
        return sb.toString();
    }

    /** As updateUsers of a list, for a set of vids. */
    public void updateUsers(java.util.Set<Long> vids, com.tencent.wework.common.model.UserSceneType scene,
            com.tencent.weworklocal.foundation.callback.IGetUserByIdCallback callback) {
        updateUsers(new ArrayList<>(vids), scene, callback);
    }

    /** The stored users of the vids, asked for again whatever the caches hold; errorCode 0. */
    public void forceUpdateUsers(java.util.Collection<Long> vids, com.tencent.wework.common.model.UserSceneType scene,
            com.tencent.weworklocal.foundation.callback.IGetUserByIdCallback callback) {
        updateUsers(new ArrayList<>(vids), scene, callback);
    }

    /** Asks for one user again (the store's copy answers). */
    public void updateUser(long vid, com.tencent.wework.common.model.UserSceneType scene, boolean force) {
        updateUsers(java.util.Collections.singletonList(vid), scene, null);
    }

    /** The members of the conversation (by its id); empty for a conversation not kept. */
    public java.util.Set<GroupMember> getConversationMemberList(long convId) {
        java.util.Set<GroupMember> out = new java.util.LinkedHashSet<>();
        ConversationItem2 item = getConversationItem(convId);
        if (item != null) out.addAll(item.getMembers());
        return out;
    }

    /** Whether the conversation (by its id) is a group with members of other corps. */
    public boolean isExternalGroup(long convId) {
        ConversationItem2 item = getConversationItem(convId);
        return item != null && item.isExternalGroup();
    }

    /** Creates a special conversation, answering callback's onCreated. */
    public void createSpecialConversation(int type, long remoteId, final CreateConversationCallback callback) {
        createSpecialConversation(type, remoteId, (ConversationCreateCallback) (error, conversationId) -> {
            if (callback != null) {
                callback.onCreated(error, conversationId);
            }
        });
    }

    /** The user's head picture as known now, without asking the server again. */
    public String getUserPhotoUrlWithoutUpdate(long vid, com.tencent.wework.common.model.UserSceneType scene) {
        User u = User.find(vid);
        return u == null || u.getHeadUrl() == null ? "" : u.getHeadUrl();
    }

    /**
     * Shows a message's notice: its title and text, opening the intent, at the time, with the icon; one notice a
     * conversation (convId), which replaces the one before.
     */
    public void showMessageNotifation(android.content.Intent intent, String title, String content, String ticker,
            android.graphics.Bitmap largeIcon, long when, int icon, long convId, boolean sound, boolean vibrate) {
        NotificationHelper helper = NotificationHelper.create()
                .setContentTitle(title)
                .setContentText(content)
                .setTicker(ticker)
                .setSmallIcon(icon)
                .setWhen(when)
                .setAutoCancel(true)
                .setIntent(intent)
                .setSoundOn(sound)
                .setVibrate(vibrate);
        if (largeIcon != null) {
            helper.setLargeIcon(largeIcon);
        }
        helper.showNotification("conv_" + convId, (int) convId);
    }

    /**
     * Creates an external (customer) group of the name, owned by the owner and made by the account, and keeps it as a
     * customer group of the engine's CRM rooms; the callback hears it (no invitation is asked for, so its texts are
     * empty), or ERROR_NO_MEMBERS without an owner.
     */
    public void createOneExternalGroup(String name, long ownerVid, com.tencent.weworklocal.foundation.callback.GetWxRoomInviteInfoCallback callback) {
        if (ownerVid == 0) {
            Engine.post(() -> callback.onResult(ERROR_NO_MEMBERS, "", "", "", "", "no owner", null));
            return;
        }
        WwConversation.Conversation info = new WwConversation.Conversation();
        info.remoteId = store().nextId();
        info.id = info.remoteId;
        info.type = Conversation.TYPE_GROUP;
        info.name = name == null ? "" : name;
        info.creatorId = selfVid();
        info.ownerId = ownerVid;
        info.flags = Conversation.FLAG_EXTERNAL_GROUP;
        info.corpid = AccountManager3.get().getCorpId();
        info.createTime = (int) (System.currentTimeMillis() / 1000);
        WwConversation.ConvMember owner = new WwConversation.ConvMember();
        owner.userRemoteId = ownerVid;
        owner.joinTime = info.createTime;
        info.members = new WwConversation.ConvMember[]{owner};
        Conversation.save(info);
        com.tencent.wework.foundation.model.pb.WwCrmRoom.ServiceRoomData room = new com.tencent.wework.foundation.model.pb.WwCrmRoom.ServiceRoomData();
        room.roomid = info.remoteId;
        room.ownerVid = ownerVid;
        room.roomname = info.name.getBytes(StandardCharsets.UTF_8);
        room.memberCount = 1;
        room.createts = info.createTime;
        store().put(com.tencent.weworklocal.foundation.logic.CrmRoomService.TABLE_ROOM, room.roomid, room);
        Conversation conv = new Conversation(info);
        Engine.post(() -> callback.onResult(0, "", info.name, "", "", "", conv));
    }

    /** Tells that the member's customer groups have reached their limit (the server's text). */
    public void showCrmRoomLimitDialog(android.app.Activity activity, String errorText) {
        DialogHelper2.showAlert(activity, null, errorText, activity.getString(android.R.string.ok), null, null, null);
    }

    /** Tells that the corp's external groups have reached their limit (the server's text). */
    public void showCorpMaxExternalRoomLimitDialog(android.app.Activity activity, String errorText) {
        DialogHelper2.showAlert(activity, null, errorText, activity.getString(android.R.string.ok), null, null, null);
    }

    /** Whether the conversation is a group chat. */
    public boolean isGroupConversation(long conversationId) {
        ConversationItem2 item = getConversationItem(conversationId);
        return item != null && item.isGroupChat();
    }

    /** The conversation when a meeting goes on in it (its info carries the meeting bar's item); null otherwise. */
    public ConversationItem2 getConversationItemByRemoteIdUseMeetingBarCache(long remoteId) {
        ConversationItem2 item = getConversationItemByRemoteId(remoteId);
        com.tencent.wework.foundation.model.pb.WwConversation.Conversation info =
                item == null || item.getConversation() == null ? null : item.getConversation().getInfo();
        return info != null && info.keyExtras != null && info.keyExtras.meetingBarItem != null ? item : null;
    }

    /** Hears a WeChat invitation: its code, text, title, link, code picture, error message and the group it made. */
    public interface InviteFromWxCallback {
        void onResult(int errorCode, String content, String title, String inviteUrl, String qrCodeUrl, String errorMsg, Conversation conversation);
    }

    /** Whether the member may invite customers from WeChat now (without asking WeChat itself): only from a screen. */
    public boolean checkMemberInviteFromWx_NoCheckWx(android.app.Activity activity, Object extra, boolean showDialog) {
        return activity != null;
    }

    /**
     * Invites customers from WeChat into the group conversationId, or into a new external group when it is 0: the
     * engine makes the group and answers the invitation's text, title and link.
     */
    public void inviteMemberFromWx_NoCheckWx(com.tencent.wework.common.controller.SuperActivity activity, long conversationId,
            boolean fromChat, InviteFromWxCallback callback) {
        Conversation conv = conversationId != 0 ? Conversation.find(conversationId) : createConversationNow(new User[0], "");
        if (conv == null) {
            stubs.engine.Engine.post(() -> callback.onResult(com.tencent.weworklocal.foundation.logic.ConversationService.ERROR_NOT_FOUND,
                    "", "", "", "", "", null));
            return;
        }
        conv.getInfo().flags |= Conversation.FLAG_EXTERNAL_GROUP;
        Conversation.save(conv.getInfo());
        inviteMemberFromWx(activity, conv.getInfo().remoteId);
        String title = conv.getInfo().name == null ? "" : conv.getInfo().name;
        String url = "https://work.example/invite/" + conv.getInfo().remoteId;
        stubs.engine.Engine.post(() -> callback.onResult(0, title, title, url, "", "", conv));
    }

    /** The photo address of the user (vid), "" when none is kept. */
    public String getUserPhotoUrl(long vid) {
        return getUserPhotoUrlWithoutUpdate(vid, null);
    }

    /** Hears the users asked for. */
    public interface UsersCallback {
        void onResult(int errorCode, UserAbstract[] users);
    }

    /** The stored user of vid, or null; the callback hears it too (error 1 and no user when none is kept). */
    public UserAbstract getUser(long vid, com.tencent.wework.common.model.UserSceneType scene, UsersCallback callback) {
        UserAbstract user = getUser(vid);
        if (callback != null) {
            callback.onResult(user == null ? 1 : 0, user == null ? new UserAbstract[0] : new UserAbstract[]{user});
        }
        return user;
    }

    /** Asks for the users of the vids again for the scene (the store's copies answer; force: whatever the caches hold). */
    public void updateUsers(long[] vids, com.tencent.wework.common.model.UserSceneType scene, boolean force) {
        java.util.List<Long> list = new ArrayList<>();
        for (long vid : vids == null ? new long[0] : vids) {
            list.add(vid);
        }
        updateUsers(list, scene, (com.tencent.weworklocal.foundation.callback.IGetUserByIdCallback) null);
    }

    public ConversationItem2 getConversationItem(int type, long remoteId) {
        return getConversationItem(type, remoteId, 0L);
    }
}
