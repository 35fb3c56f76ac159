package com.tencent.wework.msg.model;

import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.weworklocal.foundation.model.Conversation;

/**
 * A conversation as the message screens show it: the engine's conversation, with its ids, type
 * (0 single chat, 1 group), name, members and unread count, and whether the list shows it.
 */
public class ConversationItem implements unnamed.IConversationItem {
    public static final int TYPE_SINGLE = 0;
    public static final int TYPE_GROUP = 1;

    public Conversation conversation;
    private boolean visible = true;

    public ConversationItem(Conversation conversation) {
        this.conversation = conversation == null ? new Conversation() : conversation;
    }

    /** Null for no conversation. */
    public static ConversationItem fromConversation(Conversation conversation) {
        return conversation == null ? null : new ConversationItem(conversation);
    }

    public Conversation getConversation() {
        return conversation;
    }

    public WwConversation.Conversation getInfo() {
        return conversation.getInfo();
    }

    public long getLocalId() {
        return getInfo().id;
    }

    public long getId() {
        return getLocalId();
    }

    public long getRemoteId() {
        return getInfo().remoteId;
    }

    public int getConversationType() {
        return getInfo().type;
    }

    /** A new id each call, so callers may change it freely. */
    public ConversationID getConversationId() {
        return new ConversationID(conversation);
    }

    public ConversationID getConversationID() {
        return getConversationId();
    }

    public String getName() {
        String name = getInfo().name;
        return name == null ? "" : name;
    }

    public long getCreatorId() {
        return getInfo().creatorId;
    }

    public int getUnreadCount() {
        return getInfo().unreadCount;
    }

    public int getMemberCount() {
        return conversation.getMemberCount();
    }

    public boolean isSingleChat() {
        return getConversationType() == TYPE_SINGLE && !isSaas();
    }

    public boolean isSaas() {
        return conversation.isSaasConversation();
    }

    public boolean isSaasConversation() {
        return isSaas();
    }

    public boolean isGroupOrSaas() {
        return getConversationType() == TYPE_GROUP || isSaas();
    }

    public boolean isExternalGroup() {
        return conversation.IsExternalGroup();
    }

    public boolean isNewFeedback() {
        return conversation.isNewFeedback();
    }

    /** A dismissed group stays stored but is inactive. */
    public boolean isDismissed() {
        return conversation.getIsInactive();
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    /** Holds data the engine can use, and has not been removed from the list. */
    public boolean isValid() {
        return visible && conversation.isConversationDataValid();
    }

    @Override
    public String toString() {
        return "ConversationItem{" + getConversationId() + ", name=" + getName() + ", unread=" + getUnreadCount() + "}";
    }

    // ---- kinds of list entries ------------------------------------------------------------------
    // Built-in entries of the list are system conversations (type 3) whose local and remote ids are fixed
    // ids between 10000 and 12000: folders that gather other conversations, and app entries.

    public static final int TYPE_SYSTEM = 3;
    public static final long ID_SERVICE = 10001L;
    public static final long ID_SERVICE_NOTICE = 10002L;
    public static final long ID_SMART_ROBOT_RECOMMEND = 10003L;
    public static final long ID_MAIL = 10004L;
    public static final long ID_OLD_MAIL = 10005L;
    public static final long ID_CALENDAR_APP = 10006L;
    public static final long ID_CUSTOMER_SERVICE = 10007L;
    public static final long ID_INNER_KF = 10008L;
    public static final long ID_VIRTUAL_KF = 10009L;
    public static final long ID_DEV_TOOL = 10010L;
    /** The cloud meeting app (its agent id). */
    public static final long ID_MEETING_APP = 10085L;
    public static final long ID_OPEN_API_FOLDER = 11001L;
    /** Conversations of the user's other corps. */
    public static final long ID_OTHER_CORP_FOLDER = 11002L;
    /** Conversations with external contacts. */
    public static final long ID_OUT_FRIEND_FOLDER = 11003L;
    public static final long ID_KF_FOLDER = 11004L;

    /** Room images the engine keeps (SetRoomImage), by remote id. */
    public static final String TABLE_ROOM_IMAGE = "room_image";

    private boolean isBuiltIn(long id) {
        return getConversationType() == TYPE_SYSTEM && getRemoteId() == id;
    }

    public boolean isStickied() {
        return getInfo().isStickied;
    }

    public boolean isServiceConversation() {
        return isBuiltIn(ID_SERVICE);
    }

    public boolean isServiceNotice() {
        return isBuiltIn(ID_SERVICE_NOTICE);
    }

    public boolean isSmartRobotRecommond() {
        return isBuiltIn(ID_SMART_ROBOT_RECOMMEND);
    }

    public boolean isMeetingApp() {
        return isBuiltIn(ID_MEETING_APP);
    }

    public boolean isMeeting() {
        return isMeetingApp();
    }

    public boolean isCalendarApp() {
        return isBuiltIn(ID_CALENDAR_APP);
    }

    public boolean isMail() {
        return isBuiltIn(ID_MAIL);
    }

    public boolean isOldMail() {
        return isBuiltIn(ID_OLD_MAIL);
    }

    public boolean isDevToolConversation() {
        return isBuiltIn(ID_DEV_TOOL);
    }

    public boolean isCustomerServiceConv() {
        return isBuiltIn(ID_CUSTOMER_SERVICE);
    }

    public boolean isInnerKfConv() {
        return isBuiltIn(ID_INNER_KF);
    }

    public boolean isVirtualKfConv() {
        return isBuiltIn(ID_VIRTUAL_KF);
    }

    public boolean isKfFolder() {
        return isBuiltIn(ID_KF_FOLDER);
    }

    public boolean isOpenApiFolder() {
        return isBuiltIn(ID_OPEN_API_FOLDER);
    }

    public boolean isOutFriendFolder() {
        return isBuiltIn(ID_OUT_FRIEND_FOLDER);
    }

    /** A folder gathers conversations into one entry. */
    public boolean isFolder() {
        return isOpenApiFolder() || isOutFriendFolder() || isKfFolder() || isBuiltIn(ID_OTHER_CORP_FOLDER)
                || isBuiltIn(ID_SHIELD_FOLDER) || isBuiltIn(ID_APP_REMIND_FOLDER);
    }

    /**
     * Whether the folder of the id gathers this conversation: the external-contacts folder gathers conversations
     * with external contacts and external groups, the other-corps folder those of corps other than the current one,
     * the converged folders the shielded conversations and the app notices.
     */
    public boolean belongsToFolder(ConversationID folderID) {
        if (folderID == null || isFolder()) {
            return false;
        }
        long id = folderID.getId() != 0 ? folderID.getId() : folderID.getRemoteId();
        if (id == ID_OUT_FRIEND_FOLDER) {
            return conversation.getIsOutContact() || conversation.IsExternalGroup();
        }
        if (id == ID_SHIELD_FOLDER) {
            return getInfo().isShield;
        }
        if (id == ID_APP_REMIND_FOLDER) {
            return getConversationType() == Conversation.TYPE_APP;
        }
        if (id == ID_OTHER_CORP_FOLDER) {
            long corpId = getInfo().corpid;
            return corpId != 0 && corpId != unnamed.CorpManager.get().getCurrentCorpId();
        }
        return false;
    }

    /** Some of the folders (ids of folder entries the list holds) gathers this conversation. */
    public boolean isInFolder(java.util.Collection<Long> folderIds) {
        if (folderIds == null) {
            return false;
        }
        for (Long id : folderIds) {
            if (id != null && belongsToFolder(new ConversationID(id))) {
                return true;
            }
        }
        return false;
    }

    /** A pinned conversation stays active whatever it holds. */
    public boolean isForceActive() {
        return getInfo().isTop;
    }

    /** Built-in and app entries. */
    public boolean isSpecialType() {
        return getConversationType() == TYPE_SYSTEM || getConversationType() == Conversation.TYPE_APP;
    }

    public boolean hasActiveMessage() {
        return getInfo().lastMessageTime > 0;
    }

    /** Not dismissed, and the signed-in user is still in it (or it has no member list, as app entries). */
    public boolean hasActiveSession() {
        if (conversation.getIsInactive()) {
            return false;
        }
        return getMemberCount() == 0 || conversation.getMemberByVid(stubs.engine.EngineStore.get().accountVid()) != null;
    }

    /**
     * The avatars a group image is composed of: members' avatar urls in member order, at most nine ("" for a
     * member without one); null for a conversation without members.
     */
    public java.util.List<String> getPhotoList() {
        WwConversation.ConvMember[] members = conversation.getMembersFilterApp();
        if (members.length == 0) {
            return null;
        }
        java.util.List<String> urls = new java.util.ArrayList<>();
        for (WwConversation.ConvMember m : members) {
            if (urls.size() >= 9) {
                break;
            }
            com.tencent.weworklocal.foundation.model.User user = com.tencent.weworklocal.foundation.model.User.find(m.userRemoteId);
            String url = user == null ? null : user.getHeadUrl();
            urls.add(url == null ? "" : url);
        }
        return urls;
    }

    /** The group's kept image (set by SetRoomImage) stands in for a missing first avatar. */
    public boolean hasFallbackPhoto() {
        return !getFallbackPhoto().isEmpty();
    }

    public String getFallbackPhoto() {
        String url = stubs.engine.EngineStore.get().find(TABLE_ROOM_IMAGE, getRemoteId());
        return url == null ? "" : url;
    }

    /** A group's image is composed from its members: groups with more than one member. */
    public static boolean canSetRoomImage(Conversation conversation) {
        return conversation != null && conversation.getInfo().type == TYPE_GROUP
                && conversation.isConversationDataValid() && conversation.getMemberCount() > 1;
    }

    /** The customer-service conversations show their tools bar whatever the user set. */
    public boolean isForceSupportToolBar() {
        return isCustomerServiceConv() || isInnerKfConv() || isVirtualKfConv();
    }

    // ---- what the message items and the list ask of a conversation -----------------------------------

    public static final long ID_ADMIN_ASSISTANT = 10011L;
    public static final long ID_TEAM_OWNER = 10012L;
    public static final long ID_EMERGENCY_NOTIFY = 10013L;
    public static final long ID_RED_PACKET = 10014L;
    /** Converged folders: shielded conversations, and app notices. */
    public static final long ID_SHIELD_FOLDER = 11005L;
    public static final long ID_APP_REMIND_FOLDER = 11006L;

    private static long idOf(ConversationID id) {
        return id == null ? 0L : id.getId() != 0 ? id.getId() : id.getRemoteId();
    }

    public static boolean isSingleType(int convType) {
        return convType == TYPE_SINGLE;
    }

    public static boolean isMultiCorpFolder(ConversationID folderId) {
        return idOf(folderId) == ID_OTHER_CORP_FOLDER;
    }

    /** The folders that gather conversations by how they are shown (shielded ones, app notices, customer service). */
    public static boolean isConvergeFolder(ConversationID folderId) {
        long id = idOf(folderId);
        return id == ID_SHIELD_FOLDER || id == ID_APP_REMIND_FOLDER || id == ID_KF_FOLDER;
    }

    public boolean isConvergeFolder() {
        return getConversationType() == TYPE_SYSTEM && isConvergeFolder(new ConversationID(getRemoteId()));
    }

    public boolean isAppRemindFolder() {
        return isBuiltIn(ID_APP_REMIND_FOLDER);
    }

    public boolean isAdminAssistant() {
        return isBuiltIn(ID_ADMIN_ASSISTANT);
    }

    public boolean isTeamOwner() {
        return isBuiltIn(ID_TEAM_OWNER);
    }

    public boolean isEmergencyNotify() {
        return isBuiltIn(ID_EMERGENCY_NOTIFY);
    }

    public boolean isRedPacketRoom() {
        return isBuiltIn(ID_RED_PACKET);
    }

    public boolean isExternalFolder() {
        return isOutFriendFolder();
    }

    public int getType() {
        return getConversationType();
    }

    /** App conversations show the app's own avatar on its messages. */
    public boolean isAppWithHead() {
        return getConversationType() == Conversation.TYPE_APP;
    }

    public boolean isCorpApp() {
        return getConversationType() == Conversation.TYPE_APP;
    }

    public boolean isExternal() {
        return conversation.getIsOutContact() || conversation.IsExternalGroup();
    }

    /** External groups tell of their dismissal with their own tip. */
    public boolean usesAlternateDismissTip() {
        return isExternalGroup();
    }

    /** Dismissed, or holding no data the engine can use. */
    public boolean isUnavailable() {
        return isDismissed() || !conversation.isConversationDataValid();
    }

    public boolean hasUnread() {
        return getUnreadCount() > 0;
    }

    public boolean isTop() {
        return getInfo().isTop;
    }

    /** Folders stay where the list puts them; other entries may be pinned. */
    public boolean canSetTop() {
        return !isFolder();
    }

    /** A folder's unread state follows what it gathers; other entries may be marked read or unread. */
    public boolean canToggleUnread() {
        return !isFolder();
    }

    public boolean containsMember(Long vid) {
        return vid != null && conversation.getMemberByVid(vid) != null;
    }

    public java.util.List<Long> getMemberIds() {
        java.util.List<Long> ids = new java.util.ArrayList<>();
        for (WwConversation.ConvMember m : conversation.getMembers()) {
            ids.add(m.userRemoteId);
        }
        return ids;
    }

    /** The owner, the creator and the group's sub-admins manage it. */
    public boolean isManager(long vid) {
        if (vid == 0) {
            return false;
        }
        if (getInfo().ownerId == vid || getInfo().creatorId == vid) {
            return true;
        }
        for (long admin : getInfo().subAdmins) {
            if (admin == vid) {
                return true;
            }
        }
        return false;
    }

    /** Some member is a user of a cross-deployed corp. */
    public boolean isCrossDeploy() {
        for (WwConversation.ConvMember m : conversation.getMembers()) {
            com.tencent.weworklocal.foundation.model.User user = com.tencent.weworklocal.foundation.model.User.find(m.userRemoteId);
            if (user != null && (user.getUserAttr() & com.tencent.weworklocal.foundation.model.User.ATTR_CROSS_DEPLOY) != 0) {
                return true;
            }
        }
        return false;
    }

    /** Red envelopes may be sent in the corp's own chats when the corp allows them (setting "corp.redEnvelope"). */
    public boolean isRedEnvelopeEnabled() {
        return !isExternal() && !isSpecialType() && stubs.engine.EngineStore.get().getBool("corp.redEnvelope", false);
    }

    /** The other member of a single chat; null for other conversations or an unknown user. */
    public com.tencent.weworklocal.foundation.model.User getUser() {
        if (getConversationType() != TYPE_SINGLE) {
            return null;
        }
        long self = stubs.engine.EngineStore.get().accountVid();
        for (WwConversation.ConvMember m : conversation.getMembers()) {
            if (m.userRemoteId != self) {
                return com.tencent.weworklocal.foundation.model.User.find(m.userRemoteId);
            }
        }
        return null;
    }

    /** A single chat shows the other member's avatar, a group its kept image. */
    public String getPhotoUrl() {
        com.tencent.weworklocal.foundation.model.User user = getUser();
        if (user != null) {
            String url = user.getHeadUrl();
            return url == null ? "" : url;
        }
        return getFallbackPhoto();
    }

    public int getDefaultPhotoResId() {
        return unnamed.DrawableIds.defaultAvatar;
    }

    /** The name, or for an unnamed conversation its members' names (at most three), or the other member's. */
    public String getDisplayName2() {
        if (!getName().isEmpty()) {
            return getName();
        }
        long self = stubs.engine.EngineStore.get().accountVid();
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (WwConversation.ConvMember m : conversation.getMembersFilterApp()) {
            if (m.userRemoteId == self || count >= 3) {
                continue;
            }
            com.tencent.weworklocal.foundation.model.User user = com.tencent.weworklocal.foundation.model.User.find(m.userRemoteId);
            if (user != null && !user.getDisplayName().isEmpty()) {
                sb.append(count++ == 0 ? "" : ", ").append(user.getDisplayName());
            }
        }
        return sb.toString();
    }

    /** Takes the conversation as the engine now holds it. */
    public void refreshState() {
        Conversation stored = Conversation.find(getRemoteId());
        if (stored != null) {
            conversation = stored;
        }
    }

    // ---- kinds of conversation by type and remote id (message items' avatars and summaries) ----------

    /** The local id of a conversation record; 0 for none. */
    public static long getConversationId(WwConversation.Conversation conversation) {
        return conversation == null ? 0L : conversation.id;
    }

    /** The type of a conversation record; single chat for none. */
    public static int getConversationType(WwConversation.Conversation conversation) {
        return conversation == null ? TYPE_SINGLE : conversation.type;
    }

    /** The built-in system conversation id (type 3 with that remote id). */
    public static boolean isSpecifiedConversation(int type, long remoteId, long id) {
        return type == TYPE_SYSTEM && remoteId == id;
    }

    public static boolean isHelperConversation(int type, long remoteId) {
        return isSpecifiedConversation(type, remoteId, ID_SERVICE);
    }

    public static boolean isNoticeConversation(int type, long remoteId) {
        return isSpecifiedConversation(type, remoteId, ID_SERVICE_NOTICE);
    }

    public static boolean isOfficialConversation(int type, long remoteId) {
        return isSpecifiedConversation(type, remoteId, ID_TEAM_OWNER);
    }

    public static boolean isMeetingConversation(int type, long remoteId) {
        return isSpecifiedConversation(type, remoteId, ID_MEETING_APP);
    }

    public static boolean isAssistantConversation(int type, long remoteId) {
        return isSpecifiedConversation(type, remoteId, ID_ADMIN_ASSISTANT);
    }

    /** Message conversation types of external chats: 2 a single chat with an external contact, 4 an external group. */
    public static boolean isExternalConversationType(int convType) {
        return convType == 2 || convType == 4;
    }

    /** Where text messages turn links and meeting codes into tappable spans: single and group chats. */
    public static boolean isSupportIntentSpanConvType(int convType) {
        return convType == TYPE_SINGLE || convType == TYPE_GROUP;
    }

    /** A VIP conversation (flag bit 0x1000 of the record): its system tips are not linked. */
    public boolean isVip() {
        return (getInfo().flags & 0x1000L) != 0;
    }

    // ---- what the message manager asks of a conversation (msg2) -----------------------------------

    public static long getConversationId(Conversation conversation) {
        return conversation == null || conversation.getInfo() == null ? 0L : conversation.getInfo().id;
    }

    public static long getConversationIdOf(Conversation conversation) {
        return getConversationId(conversation);
    }

    public static long getConversationLocalId(Conversation conversation) {
        return getConversationId(conversation);
    }

    public static int getMemberCount(Conversation conversation) {
        return conversation == null ? 0 : conversation.getMemberCount();
    }

    /** A stored conversation the app can send into (see isSupported). */
    public static boolean isSupportedConversation(long conversationId) {
        ConversationItem item = ConversationEngine.getInstance().getConversationItem(conversationId);
        return item != null && item.isSupported();
    }

    public long getID() {
        return getLocalId();
    }

    public Conversation getNativeConversation() {
        return conversation;
    }

    /** A single or group chat that is still usable. */
    public boolean isSupported() {
        int type = getConversationType();
        return (type == Conversation.TYPE_SINGLE || type == Conversation.TYPE_GROUP) && !isUnavailable();
    }

    /** A group (or a single chat that is not a notice or app) with members of this corp only. */
    public boolean isNormalGroup() {
        return getConversationType() == Conversation.TYPE_GROUP && !isExternal() && !isSaasConversation();
    }

    public boolean isOuterContact() {
        return conversation.getIsOutContact();
    }

    public boolean isOuterConversation() {
        return isExternal() || isOuterContact();
    }

    public boolean isSaasExternal() {
        return isSaasConversation() && isExternal();
    }

    public boolean isSaasRoom() {
        return isSaasConversation() && getConversationType() == Conversation.TYPE_GROUP;
    }

    public boolean isEnterpriseMember() {
        return !isExternal() && !isSaasConversation();
    }

    /** A group with members of other corps. */
    public boolean isCrossCorpGroup() {
        if (getConversationType() != Conversation.TYPE_GROUP) {
            return false;
        }
        long corpId = unnamed.AccountManager2.getCorpId();
        for (WwConversation.ConvMember member : conversation.getMembers()) {
            if (member != null && member.userCorpId != 0 && member.userCorpId != corpId) {
                return true;
            }
        }
        return false;
    }

    /** The signed-in user's own chat (a single chat with themselves). */
    public boolean isSelfConversation() {
        if (getConversationType() != Conversation.TYPE_SINGLE) {
            return false;
        }
        long self = unnamed.AccountManager2.getSelfVid();
        WwConversation.ConvMember[] members = conversation.getMembers();
        for (WwConversation.ConvMember member : members) {
            if (member != null && member.userRemoteId != self) {
                return false;
            }
        }
        return members.length > 0;
    }

    /** The signed-in user left (or was removed from) the group. */
    public boolean hasExited() {
        return getConversationType() == Conversation.TYPE_GROUP
                && conversation.getMemberByVid(unnamed.AccountManager2.getSelfVid()) == null;
    }

    /** A chat with a financial-records member list (its disagreeing members are kept). */
    public boolean isFinancialChat() {
        WwConversation.Extras extras = conversation.getConvExtra();
        return extras != null && extras.financialInfo != null;
    }

    /** Chats with people outside the corp are the ones whose records the corp may have to keep. */
    public boolean isRecordSaveRequired() {
        return isExternal();
    }

    /** A group whose messages are watermarked. */
    public boolean isSecurityGroup() {
        return (getInfo().flags & Conversation.FLAG_WATERMARK) != 0;
    }

    /** Link cards going into it are encoded for people outside the corp. */
    public boolean getLinkEncodeParam() {
        return isOuterConversation();
    }

    /** What a picked message is looked up as: the conversation's type. */
    public int getPickMessageType() {
        return getConversationType();
    }

    /** The unread count shown: none for a muted conversation. */
    public int getDisplayUnreadCount() {
        return getInfo().isShield ? 0 : getUnreadCount();
    }

    /** Notified when not muted, or when updates are shown anyway. */
    public boolean isNeedNotify(boolean showUpdates) {
        return !getInfo().isShield || showUpdates;
    }

    /** The conversation's id and its members' ids at this moment (the member list may change later). */
    public unnamed.Pair2<Long, java.util.List<Long>> getMemberCacheSnapshot() {
        return new unnamed.Pair2<>(getLocalId(), new java.util.ArrayList<>(getMemberIds()));
    }

    private java.util.List<com.tencent.wework.foundation.model.pb.WwMessage.Message> unreadMessages() {
        java.util.List<com.tencent.wework.foundation.model.pb.WwMessage.Message> unread = new java.util.ArrayList<>();
        long self = unnamed.AccountManager2.getSelfVid();
        for (com.tencent.wework.foundation.model.pb.WwMessage.Message m
                : com.tencent.weworklocal.foundation.logic.ConversationService.messagesOf(getRemoteId())) {
            if (m.seq > getInfo().readSeq && m.sender != self) {
                unread.add(m);
            }
        }
        return unread;
    }

    /** Unread messages that mention the signed-in user (an @ part naming them). */
    public int getAtMeCount() {
        long self = unnamed.AccountManager2.getSelfVid();
        int count = 0;
        for (com.tencent.wework.foundation.model.pb.WwMessage.Message m : unreadMessages()) {
            if (m.contentType != 0 || m.content == null) {
                continue;
            }
            try {
                com.tencent.wework.foundation.model.pb.WwRichmessageBase.RichMessage rich =
                        com.tencent.wework.foundation.model.pb.WwRichmessageBase.RichMessage.parseFrom(m.content);
                for (com.tencent.wework.foundation.model.pb.WwRichmessageBase.Message part : rich.messages) {
                    if (part != null && part.contentType == 5 && part.data != null
                            && com.tencent.wework.foundation.model.pb.WwRichmessage.AtMessage.parseFrom(part.data).uin == self) {
                        count++;
                        break;
                    }
                }
            } catch (com.google.protobuf.nano.InvalidProtocolBufferNanoException e) {
                // not a rich text message
            }
        }
        return count;
    }

    /** Unread messages that ask for a read receipt (flag 0x800). */
    public int getReceiptCount() {
        int count = 0;
        for (com.tencent.wework.foundation.model.pb.WwMessage.Message m : unreadMessages()) {
            if ((m.flag & 0x800) != 0) {
                count++;
            }
        }
        return count;
    }

    /** Unread gift (red packet) messages. */
    public int getIncentiveCount() {
        int count = 0;
        for (com.tencent.wework.foundation.model.pb.WwMessage.Message m : unreadMessages()) {
            if (m.contentType == 26 || m.contentType == 27) {
                count++;
            }
        }
        return count;
    }

    /** Unread messages of starred (sticky) conversations: all of them, else none. */
    public int getStarUnreadCount() {
        return getInfo().isStickied ? unreadMessages().size() : 0;
    }

    public boolean isAppConversation() {
        return getConversationType() == Conversation.TYPE_APP;
    }

    /** Muted: its messages don't notify (the engine's shield). */
    public boolean isMuted() {
        return getInfo().isShield;
    }

    // ---------------------------------------------------------------- what the group settings read

    public Conversation getConversationObject() {
        return conversation;
    }

    public boolean isMutedFlag() {
        return isMuted();
    }

    public boolean isExternalFlag() {
        return isExternal();
    }

    /** Only the owner (and managers) may change the group's settings. */
    public boolean isOwnerManagerOnly() {
        return getInfo().ownerManagerOnly;
    }

    /** Everyone but the managers is muted in the group. */
    public boolean isHiddenFlag() {
        return getInfo().allForbidden;
    }

    /** The user starred the group (setting "conversation.starred.&lt;id&gt;"). */
    public boolean isVisibleForReceiveMail() {
        return stubs.engine.EngineStore.get().getBool("conversation.starred." + getLocalId(), false);
    }

    /** Until when (ms) the group stays muted (setting "conversation.shieldEnd.&lt;id&gt;"; 0 for no end). */
    public long getShieldEndTime() {
        return stubs.engine.EngineStore.get().getLong("conversation.shieldEnd." + getLocalId(), 0);
    }

    /** The group is shielded. */
    public boolean isFlagSet2() {
        return getInfo().isShield;
    }

    public WwConversation.Extras getExtra() {
        return getInfo().extras;
    }

    public WwConversation.KeyExtras getKeyExtras() {
        return getInfo().keyExtras;
    }

    /** Takes the group as the settings page read it (its members are the conversation's). */
    public void updateMembers(Conversation conversation, WwConversation.ConvMember[] members) {
        if (conversation != null) {
            this.conversation = conversation;
        }
    }

    /** Members hidden from the directory still show in the group (an external group lists everyone). */
    public boolean includesFilteredUsers() {
        return isExternal();
    }

    private static long selfVid() {
        return stubs.engine.EngineStore.get().getLong("account.vid", 0);
    }

    /** The signed-in user owns the group (its owner, or its creator when no owner is set). */
    public boolean isGroupOwner() {
        long owner = getInfo().ownerId != 0 ? getInfo().ownerId : getInfo().creatorId;
        return owner != 0 && owner == selfVid();
    }

    public boolean isGroupSubAdmin(long vid) {
        long[] admins = getInfo().subAdmins;
        if (admins != null && vid != 0) {
            for (long admin : admins) {
                if (admin == vid) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isSubAdmin() {
        return isGroupSubAdmin(selfVid());
    }

    /** Sub-admins may change the sub-admin list too when the corp allows it (setting "corp.subAdminEditable"). */
    public boolean isSubAdminEditable() {
        return stubs.engine.EngineStore.get().getBool("corp.subAdminEditable", false);
    }

    /** The members the engine knows as users. */
    public java.util.List<com.tencent.weworklocal.foundation.model.User> getMemberUsers() {
        java.util.List<com.tencent.weworklocal.foundation.model.User> users = new java.util.ArrayList<>();
        for (WwConversation.ConvMember m : conversation.getMembers()) {
            com.tencent.weworklocal.foundation.model.User user = com.tencent.weworklocal.foundation.model.User.find(m.userRemoteId);
            if (user != null) {
                users.add(user);
            }
        }
        return users;
    }

    /** New members join without the owner's confirmation. */
    public boolean skipsInviteConfirm() {
        return !conversation.IsAddMemberNeedConfirm();
    }

    /** Users of cross-deployed corps may join (the corp's own groups). */
    public boolean isCrossDeploySupported() {
        return !isExternal();
    }

    public void update(Conversation conversation) {
        if (conversation != null) {
            this.conversation = conversation;
        }
    }

    public boolean isInternalGroup() {
        return !isSingleChat() && !isExternal();
    }

    public boolean isPersonalChat() {
        return isSingleChat();
    }

    public boolean isExternalChat() {
        return isExternal();
    }

    public static long getConversationFlags(Conversation conversation) {
        return conversation == null || conversation.getInfo() == null ? 0L : conversation.getInfo().flags;
    }

    public long getConversationFlags() {
        return getInfo().flags;
    }

    /** One member as the group holds it: who invited them, whether they have joined yet. */
    public static final class MemberEntry extends unnamed.UserAbstract {
        private final WwConversation.ConvMember member;

        MemberEntry(WwConversation.ConvMember member) {
            super(com.tencent.weworklocal.foundation.model.User.find(member.userRemoteId));
            this.member = member;
        }

        public long getUserId() {
            return member.userRemoteId;
        }

        /** One entry a member: entries of the same user are equal. */
        @Override
        public boolean equals(Object o) {
            return o instanceof MemberEntry && ((MemberEntry) o).member.userRemoteId == member.userRemoteId;
        }

        @Override
        public int hashCode() {
            return Long.hashCode(member.userRemoteId);
        }

        public long getInvitorId() {
            return member.inviterVid;
        }

        /** Invited but not joined yet. */
        public boolean isPending() {
            return member.joinTime == 0;
        }

        public com.tencent.weworklocal.foundation.model.User getUser() {
            return com.tencent.weworklocal.foundation.model.User.find(member.userRemoteId);
        }
    }

    /** The member of that vid; null when the group has none. */
    public MemberEntry getMemberEntry(Long vid) {
        WwConversation.ConvMember member = vid == null ? null : conversation.getMemberByVid(vid);
        return member == null ? null : new MemberEntry(member);
    }

    // ---- kinds the conversation list opens differently (IConversationItem) ----------------------------------

    public static final long ID_APPROVAL = 10017L;
    public static final long ID_SCHEDULE_APP = ID_CALENDAR_APP;
    public static final long ID_MAIL_PLUGIN = 10018L;
    public static final long ID_PSTN_MISSED_CALL = 10019L;
    public static final long ID_COLLEAGUE_POST = 10020L;
    public static final long ID_QY_DISK = 10021L;
    public static final long ID_MOMENTS = 10022L;
    public static final long ID_MULTI_CORP_NOTIFICATION = 10090L;
    public static final long ID_SAAS_FOLDER = 11007L;

    /** Folders whose conversations are not archived: the other corps' and the external contacts'. */
    public static boolean isArchiveExcludedFolder(ConversationID folderId) {
        long id = idOf(folderId);
        return id == ID_OTHER_CORP_FOLDER || id == ID_OUT_FRIEND_FOLDER;
    }

    @Override
    public String getAppUrl() {
        return "";
    }

    @Override
    public boolean isMeetingConversation() {
        return isBuiltIn(ID_MEETING_APP);
    }

    @Override
    public boolean isScheduleConversation() {
        return isBuiltIn(ID_SCHEDULE_APP);
    }

    @Override
    public boolean isMailConversation() {
        return isBuiltIn(ID_MAIL);
    }

    @Override
    public boolean isMailPluginConversation() {
        return isBuiltIn(ID_MAIL_PLUGIN);
    }

    @Override
    public boolean isPstnMissedCallConversation() {
        return isBuiltIn(ID_PSTN_MISSED_CALL);
    }

    @Override
    public boolean isColleaguePostConversation() {
        return isBuiltIn(ID_COLLEAGUE_POST);
    }

    @Override
    public boolean isSaasFolderConversation() {
        return isBuiltIn(ID_SAAS_FOLDER);
    }

    @Override
    public boolean isQyDiskConversation() {
        return isBuiltIn(ID_QY_DISK);
    }

    /** A department's group: flag bit 0x4000 of a group's record. */
    @Override
    public boolean isDepartmentGroup() {
        return getConversationType() == TYPE_GROUP && (getInfo().flags & 0x4000L) != 0;
    }

    @Override
    public boolean isMultiCorpNotification() {
        return isBuiltIn(ID_MULTI_CORP_NOTIFICATION);
    }

    /** A SaaS conversation that the account can only open after upgrading to the cloud service. */
    @Override
    public boolean needsCloudServiceUpgrade(boolean checkClient) {
        return isSaas() && !unnamed.SaasLoginManager.getInstance().isSaasLogin();
    }

    /** SaaS conversations of scenes 1500, 1501, 1503 and 1504 (the record's extras attribute) ask their own sign-in before opening. */
    @Override
    public boolean isSaasScene1500Conversation() {
        return isSaas() && getSaasScene() == 1500;
    }

    @Override
    public boolean isSaasScene1501Conversation() {
        return isSaas() && getSaasScene() == 1501;
    }

    @Override
    public boolean isSaasScene1503Conversation() {
        return isSaas() && getSaasScene() == 1503;
    }

    @Override
    public boolean isSaasScene1504Conversation() {
        return isSaas() && getSaasScene() == 1504;
    }

    @Override
    public boolean isMomentsConversation() {
        return isBuiltIn(ID_MOMENTS);
    }

    private int getSaasScene() {
        return getInfo().extras == null ? 0 : getInfo().extras.attribute;
    }

    /** An urgent conversation: flag bit 0x2000 of the record. */
    public boolean isUrgent() {
        return (getInfo().flags & 0x2000L) != 0;
    }

    /** Files in the device's own tool conversations and the service notices are not checked before they go out. */
    public boolean shouldSkipFileCheck() {
        return isDevToolConversation() || isServiceNotice();
    }

    /** Takes the conversation given (as the engine answered it); null keeps the current one. */
    public void updateConversation(Conversation updated) {
        if (updated != null) {
            conversation = updated;
        }
    }

    public void refresh() {
        refreshState();
    }

    /** Text with pictures in one message: single and group chats, when the switch is on. */
    public boolean isPicTxtSupported() {
        return com.tencent.wework.common.utils.WwUtil.config.isPicTxtEnabled() && (isSingleChat() || isGroupOrSaas());
    }

    // ---------------------------------------------------------------- what the group settings screen asks

    public boolean isExternalRoom() {
        return isExternalGroup();
    }

    /** Someone of another corp (or an outside contact) is in the conversation. */
    public boolean hasExternalMember() {
        return isExternal() || isCrossCorpGroup();
    }

    /** The group has no name of its own (the list shows the members' names). */
    public boolean isNameEmpty() {
        return android.text.TextUtils.isEmpty(getInfo().name);
    }

    /** The conversation's local id; 0 for none. */
    public static long conversationIdOf(Conversation conversation) {
        return conversation == null || conversation.getInfo() == null ? 0L : conversation.getInfo().id;
    }

    /** An app's conversation (a public account of the corp). */
    public boolean isPublicAccount() {
        return getConversationType() == Conversation.TYPE_APP;
    }

    /** The app member of an app conversation; null when it has none. */
    public com.tencent.weworklocal.foundation.model.User getApiUser() {
        for (WwConversation.ConvMember member : conversation.getMembers()) {
            if (member != null && member.isApp) {
                com.tencent.weworklocal.foundation.model.User[] users = conversation.GetUserList(new long[]{member.userRemoteId});
                return users == null || users.length == 0 ? null : users[0];
            }
        }
        return null;
    }

    /** Group mail goes to the members of an internal group only. */
    public boolean isMailSupported() {
        return getConversationType() == TYPE_GROUP && !hasExternalMember() && !isSaasConversation();
    }

    /** The signed-in user still sees the members: still a member of the group. */
    public boolean isMemberVisible() {
        return containsMember(unnamed.AccountManager2.getSelfVid());
    }

    /** The members as entries, apps left out, in the group's order. */
    public java.util.Set<MemberEntry> getMemberSetFiltered() {
        java.util.Set<MemberEntry> set = new java.util.LinkedHashSet<>();
        for (WwConversation.ConvMember m : conversation.getMembersFilterApp()) {
            set.add(new MemberEntry(m));
        }
        return set;
    }

    /** The first member of the conversation, the signed-in user skipped unless includeSelf; null when none. */
    public com.tencent.weworklocal.foundation.model.User getFirstMember(boolean includeSelf) {
        MemberEntry entry = firstMember(includeSelf);
        return entry == null ? null : entry.getUser();
    }

    /** The entry of the first member other than the signed-in user (in a single chat: the other side). */
    public MemberEntry getFirstMemberEntry() {
        return firstMember(false);
    }

    /** The avatar of the first member other than the signed-in user ("" when unknown). */
    public String getFirstPhotoUrl() {
        com.tencent.weworklocal.foundation.model.User user = getFirstMember(false);
        String url = user == null ? null : user.getHeadUrl();
        return url == null ? "" : url;
    }

    private MemberEntry firstMember(boolean includeSelf) {
        long self = stubs.engine.EngineStore.get().accountVid();
        for (WwConversation.ConvMember m : conversation.getMembers()) {
            if (includeSelf || m.userRemoteId != self) {
                return new MemberEntry(m);
            }
        }
        return null;
    }

    /** The local id of an engine conversation; 0 for none. */
    public static long getLocalId(com.tencent.weworklocal.foundation.model.Conversation conversation) {
        return conversation == null || conversation.getInfo() == null ? 0 : conversation.getInfo().id;
    }

    /** The signed-in user's own group: they own it. */
    public boolean isSelf() {
        return isGroupOwner();
    }

    /** The signed-in user manages the group (owner, creator or sub-admin). */
    public boolean isGroupAdmin() {
        return isManager(selfVid());
    }

    // ---------------------------------------------------------------- what the group settings ask

    public static String toLogString(Conversation conversation) {
        if (conversation == null) {
            return "null";
        }
        WwConversation.Conversation info = conversation.getInfo();
        return "Conversation(id=" + info.id + ", remoteId=" + info.remoteId + ", type=" + info.type + ")";
    }

    private boolean flag(String name) {
        return stubs.engine.EngineStore.get().getBool("conv." + name + "." + getLocalId(), false);
    }

    /** A group whose messages may be recalled by its managers (setting "conv.recallRoom.&lt;id&gt;"). */
    public boolean isRecallRoom() {
        return flag("recallRoom");
    }

    /** A group of the kind whose settings offer no call, mail or adding (setting "conv.memberCacheAll.&lt;id&gt;"). */
    public boolean isMemberCacheAll() {
        return flag("memberCacheAll");
    }

    /** Only colleagues may be picked for the group (setting "conv.selectRestricted.&lt;id&gt;"). */
    public boolean isSelectRestricted() {
        return flag("selectRestricted");
    }

    /** Leaves the personal mode the group was in (setting "conv.personalMode.&lt;id&gt;"). */
    public void clearPersonalMode() {
        stubs.engine.EngineStore.get().putSetting("conv.personalMode." + getLocalId(), "false");
    }

    /** The room type of the group's personal mode: 1 while the group is in it, else 0. */
    public long getPersonRoomType() {
        return flag("personalMode") ? 1L : 0L;
    }

    /** A group of a special kind that hides most settings (setting "conv.specialRoom.&lt;id&gt;"). */
    public boolean isSpecialRoom() {
        return flag("specialRoom");
    }

    /** How many members the conversation holds locally. */
    public int getMemberCountRaw() {
        WwConversation.ConvMember[] members = getInfo().members;
        return members == null ? 0 : members.length;
    }

    public boolean hasOwner() {
        return getInfo().ownerId != 0;
    }

    /** The external group's managers may be outside the corp (setting "conv.externalAdmin.&lt;id&gt;"). */
    public boolean isExteralAdminEnabled() {
        return flag("externalAdmin");
    }

    public java.util.List<String> getPhotoUrlList() {
        return getPhotoList();
    }

    public java.util.List<String> getMemberPhotoUrls() {
        return getPhotoList();
    }

    /** The picture shown until the head is loaded. */
    public int getPhotoType() {
        return getDefaultPhotoResId();
    }

    public java.util.List<Long> getMemberVids() {
        return getMemberIds();
    }

    /** Renames the conversation as shown here (the engine keeps its own record). */
    public void setName(String name) {
        if (getInfo() != null) {
            getInfo().name = name;
        }
    }

    public static ConversationItem toConversationItem(unnamed.ConversationItem2 item) {
        return item == null || item.getConversation() == null ? null : new ConversationItem(item.getConversation());
    }

    public static ConversationItem fromItem2(unnamed.ConversationItem2 item) {
        return toConversationItem(item);
    }

    public static Conversation toConversation(unnamed.ConversationItem2 item) {
        return item == null ? null : item.getConversation();
    }

    public static java.util.List<ConversationItem> toConversationItemList(java.util.List<unnamed.ConversationItem2> items) {
        java.util.List<ConversationItem> list = new java.util.ArrayList<>();
        if (items != null) {
            for (unnamed.ConversationItem2 item : items) {
                ConversationItem converted = toConversationItem(item);
                if (converted != null) {
                    list.add(converted);
                }
            }
        }
        return list;
    }

    /** How many messages of the conversation are stored. */
    public int getMessageCount() {
        return com.tencent.weworklocal.foundation.logic.ConversationService.messagesOf(getRemoteId()).size();
    }


    /** An app conversation whose app is a mini program. */
    public boolean isMiniProgram() {
        if (!isAppConversation()) {
            return false;
        }
        com.tencent.wework.setting.api.AppItemData app = unnamed.OpenApiEngine.getCachedAppItemData(getRemoteId());
        return app != null && app.isAppBrand();
    }


    // ---- the external group settings' calls (ExternalGroupManagerEntranceSettingActivity) ----

    public long getCreatorVid() {
        return getCreatorId();
    }

    /** When the group was made (seconds). */
    public int getCreateTime() {
        return getInfo().createTime;
    }

    /** Only the owner and managers manage the group. */
    public boolean isManagedRoom() {
        return isOwnerManagerOnly();
    }

    private boolean groupFlag(String name) {
        return stubs.engine.EngineStore.get().getBool("conversation." + name + "." + getRemoteId(), false);
    }

    /** Everyone may rename the managed group (conversation flag "nameEditOpen"). */
    public boolean isNameEditOpen() {
        return groupFlag("nameEditOpen");
    }

    /** A group that WeChat users are in (conversation flag "wechatRoom"). */
    public boolean isWechatRoom() {
        return groupFlag("wechatRoom");
    }

    public boolean isInvalid() {
        return !isValid();
    }

    public boolean isInnerRoom() {
        return isInternalGroup();
    }

    /** Only members of the corp may join (conversation flag "internalOnly"). */
    public boolean isInternalOnly() {
        return groupFlag("internalOnly");
    }

    /** The member list is hidden from members (conversation flag "memberHidden"). */
    public boolean isMemberHidden() {
        return groupFlag("memberHidden");
    }

    /** The group only shows its history (conversation flag "readOnly"). */
    public boolean isReadOnly() {
        return groupFlag("readOnly");
    }

    /** Members may not add members (conversation flag "addMemberForbidden"). */
    public boolean isAddMemberForbidden() {
        return groupFlag("addMemberForbidden");
    }

    /** No external contacts may be added (conversation flag "externalAddForbidden"). */
    public boolean isExternalAddForbidden() {
        return groupFlag("externalAddForbidden");
    }

    // ---- the group roles and states the message rows ask about

    public boolean isAdmin() {
        return isGroupAdmin();
    }

    public boolean isOwner() {
        return isGroupOwner();
    }

    /** The group's owner (its creator when no owner is set). */
    public long getOwnerId() {
        return getInfo().ownerId != 0 ? getInfo().ownerId : getInfo().creatorId;
    }

    public boolean isGroup() {
        return getConversationType() == Conversation.TYPE_GROUP;
    }

    public boolean isCrossCorp() {
        return isCrossCorpGroup();
    }

    public boolean isFeedbackRoom() {
        return isNewFeedback();
    }

    /** A confidential (watermarked) group. */
    public boolean isSecret() {
        return isSecurityGroup();
    }

    /** The account may post even where only managers post. */
    public boolean canSpeak() {
        return isGroupAdmin();
    }

    /** Everyone but the managers is muted, and the account is no manager. */
    public boolean isBanned() {
        return getInfo().allForbidden && !isGroupAdmin();
    }

    public boolean isRestricted() {
        return isSelectRestricted();
    }

    /** The kind of conversation the message menus are filtered by: its conversation type. */
    public int getConversationKind() {
        return getConversationType();
    }

    public void refreshMembers() {
        refresh();
    }

    public boolean isNewFeedbackRoom() {
        return isNewFeedback();
    }

    /** A service account's conversation (an app's). */
    public boolean isServiceAccount() {
        return isPublicAccount();
    }

    /** Everyone but the admins is muted: only admins talk in it. */
    public boolean isAdminOnlyChat() {
        WwConversation.Conversation info = getInfo();
        return info != null && info.allForbidden;
    }

    /** The conversation share-approval cards arrive in (its local id is setting "conversation.shareApprove"). */
    public boolean isShareApproveConversation() {
        return getLocalId() == stubs.engine.EngineStore.get().getLong("conversation.shareApprove", -1L);
    }
    /** The picture shown for the chat until its heads load (a group's or a single chat's default). */
    public int getIconUrl() {
        return getDefaultPhotoResId();
    }

    public boolean isSingle() {
        return isSingleChat();
    }

    /** The signed-in user is among the conversation's members. */
    public boolean isMember() {
        return getConversation() != null && getConversation().getMemberByVid(selfVid()) != null;
    }

    /** Everyone but the managers is muted in the group. */
    public boolean isForbidSpeakAll() {
        return isHiddenFlag();
    }

    /** Members may invite others: the group is not limited to its owner and managers. */
    public boolean isInvitable() {
        return !isOwnerManagerOnly();
    }

    /** The user may pin and unpin anyone's messages here: the group's owner. */
    public boolean hasTopPermission() {
        return isGroupOwner();
    }
}
