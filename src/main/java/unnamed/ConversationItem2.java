package unnamed;

import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.weworklocal.foundation.model.Conversation;

/** A conversation as the lists show it: the engine's conversation and what is unread in it. */
public class ConversationItem2 implements ConversationListItem {
    private final Conversation conversation;

    public ConversationItem2(Conversation conversation) {
        this.conversation = conversation;
    }

    public Conversation getConversation() {
        return conversation;
    }

    /** The members' vids, in the conversation's order. */
    public java.util.List<Long> getMemberIds() {
        java.util.List<Long> ids = new java.util.ArrayList<>();
        if (conversation != null) {
            for (WwConversation.ConvMember m : conversation.getMembers()) {
                ids.add(m.userRemoteId);
            }
        }
        return ids;
    }

    /** The member of vid as a user; null when vid is not a member or is not known. */
    public com.tencent.weworklocal.foundation.model.User getMemberUser(long vid) {
        if (conversation == null || conversation.getMemberByVid(vid) == null) {
            return null;
        }
        UserAbstract user = ConversationManager.get().getUserAbstractFromCache(vid);
        return user == null ? null : user.getUser();
    }

    /** The group's app binding; the engine keeps none, so null. */
    public ConversationExtra getExtra() {
        return null;
    }

    public int getUnreadCount() {
        WwConversation.Conversation info = conversation == null ? null : conversation.getInfo();
        return info == null ? 0 : info.unreadCount;
    }

    public boolean hasUnread() {
        return getUnreadCount() > 0;
    }

    /** The conversation's name ("" when it has none). */
    public String getDisplayName() {
        WwConversation.Conversation info = conversation == null ? null : conversation.getInfo();
        return info == null || info.name == null ? "" : info.name;
    }

    public long getRemoteId() {
        WwConversation.Conversation info = conversation == null ? null : conversation.getInfo();
        return info == null ? 0L : info.remoteId;
    }

    public boolean isGroupChat() {
        WwConversation.Conversation info = conversation == null ? null : conversation.getInfo();
        return info != null && info.type == Conversation.TYPE_GROUP;
    }

    public boolean isExternalGroup() {
        return conversation != null && conversation.IsExternalGroup();
    }

    /** The member of vid in this conversation; null when vid is not a member. */
    public GroupMember getMember(long vid) {
        WwConversation.ConvMember m = conversation == null ? null : conversation.getMemberByVid(vid);
        return m == null ? null : new GroupMember(m);
    }

    /** The conversation's local id (0 without one). */
    public long getId() {
        WwConversation.Conversation info = conversation == null ? null : conversation.getInfo();
        return info == null ? 0 : info.id;
    }

    public long getLocalId() {
        return getId();
    }

    /** A conversation of the out-of-corp contacts, shown on the main screen rather than in the message list. */
    public boolean isOutWework() {
        WwConversation.Conversation info = conversation == null ? null : conversation.getInfo();
        return info != null && (info.flags & Conversation.FLAG_OUT_CONTACT) != 0;
    }
    /** The conversation's local id, as the send calls take it. */
    public long getConversationId() {
        return getId();
    }

    /** The conversation's type (Conversation.TYPE_*). */
    public int getConversationType() {
        WwConversation.Conversation info = conversation == null ? null : conversation.getInfo();
        return info == null ? 0 : info.type;
    }

    /** The id the server forwards the conversation's messages under (0 without one). */
    public long getFwId() {
        WwConversation.Conversation info = conversation == null ? null : conversation.getInfo();
        return info == null ? 0 : info.fwId;
    }

    // ---- what the pickers ask of a conversation ----
    private WwConversation.Conversation info() {
        return conversation == null ? null : conversation.getInfo();
    }

    public WwConversation.Conversation getConversationInfo() {
        return info();
    }

    /** The name the chat goes by, as the Messages tab shows it (for an unnamed chat, its members' names). */
    public String getName() {
        return item().getDisplayName2();
    }

    public boolean isUnnamed() {
        return getDisplayName().isEmpty();
    }

    public boolean isSingleChat() {
        WwConversation.Conversation info = info();
        return info != null && info.type == Conversation.TYPE_SINGLE;
    }

    /** A group chat; includeExternal false leaves out the groups with external members. */
    public boolean isGroupChat(boolean includeExternal) {
        return isGroupChat() && (includeExternal || !isExternalGroup());
    }

    public boolean isSystem() {
        WwConversation.Conversation info = info();
        return info != null && info.type == Conversation.TYPE_SYSTEM;
    }

    public boolean isSystemConversation() {
        return isSystem();
    }

    /** A folder of conversations (type 2) rather than a conversation. */
    public boolean isFolder() {
        WwConversation.Conversation info = info();
        return info != null && info.type == 2;
    }

    /** A conversation with people outside the corp: an external group or one of the out-of-corp contacts. */
    public boolean isExternal() {
        return isExternalGroup() || isOutWework();
    }

    /** The group was dissolved (inactive). */
    public boolean isDismissed() {
        WwConversation.Conversation info = info();
        return info != null && info.inactive;
    }

    public boolean isDissolved() {
        return isDismissed();
    }

    /** Muted: its messages give no notice. */
    public boolean isMuted() {
        WwConversation.Conversation info = info();
        return info != null && info.isShield;
    }

    /** Kept out of the message list: a muted conversation no longer active. */
    public boolean isHidden() {
        return isMuted() && isDismissed();
    }

    public boolean isArchived() {
        return isDismissed();
    }

    public boolean isTop() {
        WwConversation.Conversation info = info();
        return info != null && info.isTop;
    }

    public int getMemberCount() {
        return conversation == null ? 0 : conversation.getMemberCount();
    }

    public java.util.List<ConversationMember> getMembers() {
        java.util.List<ConversationMember> list = new java.util.ArrayList<>();
        WwConversation.ConvMember[] members = conversation == null ? null : conversation.getMembers();
        if (members != null) {
            for (WwConversation.ConvMember m : members) list.add(new ConversationMember(m));
        }
        return list;
    }

    public boolean containsMember(long vid) {
        return conversation != null && conversation.getMemberByVid(vid) != null;
    }

    public long getCreatorId() {
        WwConversation.Conversation info = info();
        return info == null ? 0L : info.creatorId;
    }

    public long getOwnerId() {
        WwConversation.Conversation info = info();
        return info == null ? 0L : info.ownerId;
    }

    public boolean isGroupSubAdmin(long vid) {
        WwConversation.Conversation info = info();
        if (info == null || info.subAdmins == null) return false;
        for (long admin : info.subAdmins) {
            if (admin == vid) return true;
        }
        return false;
    }

    /** Only the owner (and admins) may manage the group. */
    public boolean isAdminRestricted() {
        WwConversation.Conversation info = info();
        return info != null && info.ownerManagerOnly;
    }

    /** Everyone but the admins is muted in the group. */
    public boolean isLimited() {
        WwConversation.Conversation info = info();
        return info != null && info.allForbidden;
    }

    /** Members of more than one corp are in it. */
    public boolean isCrossCorp() {
        WwConversation.Conversation info = info();
        WwConversation.ConvMember[] members = conversation == null ? null : conversation.getMembers();
        if (info == null || members == null) return false;
        for (WwConversation.ConvMember m : members) {
            if (m.userCorpId != 0 && info.corpid != 0 && m.userCorpId != info.corpid) return true;
        }
        return false;
    }

    public boolean isCrossCorpGroup() {
        return isGroupChat() && isCrossCorp();
    }

    /** A conversation kept on the other (SaaS) deployment. */
    public boolean isCrossDeploy() {
        return conversation != null && conversation.isSaasConversation();
    }

    public boolean needsSaasLogin() {
        return isCrossDeploy();
    }

    public boolean skipsSaasLogin() {
        return !needsSaasLogin();
    }

    /** The other member of a single chat, as a contact row (null for a group or when unknown). */
    public com.tencent.wework.contact.model.ContactItem getPeer() {
        if (!isSingleChat() || conversation == null || conversation.getMembers() == null) return null;
        for (WwConversation.ConvMember m : conversation.getMembers()) {
            if (ConversationManager.get().isSelf(m.userRemoteId)) continue;
            com.tencent.weworklocal.foundation.model.User user = com.tencent.weworklocal.foundation.model.User.find(m.userRemoteId);
            return user == null ? null : new com.tencent.wework.contact.model.ContactItem(1, user, false);
        }
        return null;
    }

    /** The corp of a single chat's other member ("" when not known). */
    public String getCorpName() {
        com.tencent.wework.contact.model.ContactItem peer = getPeer();
        return peer == null || peer.getUser() == null || peer.getUser().getCorpName() == null ? "" : peer.getUser().getCorpName();
    }

    /** The conversation is still there to talk in: its data is valid and it is not dismissed. */
    public boolean isValidConversation() {
        return conversation != null && conversation.isConversationDataValid() && !isDismissed();
    }

    /** The message module's view of the same conversation (photos, kinds). */
    private com.tencent.wework.msg.model.ConversationItem item() {
        return new com.tencent.wework.msg.model.ConversationItem(conversation);
    }

    public com.tencent.wework.msg.api.ConversationID getConversationID() {
        return new com.tencent.wework.msg.api.ConversationID(conversation);
    }

    public String getPhotoUrl() {
        return item().getPhotoUrl();
    }

    /** The pictures the conversation's head is drawn from: its members' avatars, else the room's picture. */
    public java.util.List<String> getPhotoUrlList() {
        return item().getPhotoList();
    }

    public java.util.List<String> getMemberPhotoUrls() {
        return item().getPhotoList();
    }

    /** The picture shown until the head is loaded. */
    public int getPhotoType() {
        return item().getDefaultPhotoResId();
    }

    public boolean isGroupOrSaas() {
        return item().isGroupOrSaas();
    }

    public boolean hasSaasUser() {
        return item().isSaasConversation();
    }

    public boolean hasCrossDeployUser() {
        return item().isCrossDeploy();
    }

    public boolean isAppConversation() {
        return item().isAppConversation();
    }

    public boolean isInternalGroup() {
        return item().isInternalGroup();
    }

    public boolean isExternalContactChat() {
        return item().isExternalChat();
    }

    /** The member pictures the head is drawn from when the room has no picture of its own. */
    public java.util.List<String> getPhotoUrls() {
        return item().getPhotoList();
    }

    /** The resource drawn for the head's pictures until they are loaded. */
    public int getPhotoResourceKeys() {
        return item().getDefaultPhotoResId();
    }

    /** What the users being added are told the chat is: its name ("" for an unnamed chat). */
    public String getUserTips() {
        return getDisplayName();
    }

    /** The chat with oneself (a single chat whose only member is the account), where one keeps files. */
    public boolean isFileAssistant() {
        if (!isSingleChat()) {
            return false;
        }
        java.util.List<Long> members = item().getMemberIds();
        long self = stubs.engine.EngineStore.get().accountVid();
        return !members.isEmpty() && self != 0 && new java.util.HashSet<>(members).equals(java.util.Collections.singleton(self));
    }

    /** Customer-service conversations show the tool bar whatever the user set. */
    public boolean isForceSupportToolBar() {
        return item().isForceSupportToolBar();
    }

    public boolean isCustomerServiceChat() {
        return item().isCustomerServiceConv();
    }

    /** A chat that can still be written in (valid, not dismissed) can use the tool bar. */
    public boolean canUseToolBar() {
        return isValidConversation() && !isDismissed();
    }

    /** The key of the chat's own banner list: its remote id (its local id for a chat not yet on the server). */
    public long getChatBannerKey() {
        WwConversation.Conversation info = conversation == null ? null : conversation.getInfo();
        if (info == null) return 0;
        return info.remoteId != 0 ? info.remoteId : info.id;
    }

    /** The engine's conversation (its info and state). */
    public Conversation getInfo() {
        return conversation;
    }

    /** The conversation's id in lists (its remote id, the engine's key). */
    public long getItemId() {
        return getRemoteId();
    }

    public boolean isGroup() {
        return isGroupChat();
    }

    // ---- what a favourite records of its conversation ----
    /** The engine's conversation whose info holds the stored name. */
    public Conversation getDetail() {
        return conversation;
    }

    public Conversation getConvData() {
        return conversation;
    }

    /** The shown name is the group's own: the user has set no remark of his for it. */
    public boolean isNameSynced() {
        return MessageHelper.getInstance().getGroupRemark(this).isEmpty();
    }

    public boolean hasRemoteId() {
        return getRemoteId() != 0;
    }

    /** Known to the server (it has a remote id). */
    public boolean isRemoteConversation() {
        return hasRemoteId();
    }

    public String getAvatarUrl() {
        return getPhotoUrl();
    }

    public boolean hasConvInfo() {
        return info() != null;
    }

    public boolean isExternalConv() {
        return isExternal();
    }

    /** Not on the server yet (no remote id). */
    public boolean isLocalOnly() {
        WwConversation.Conversation info = info();
        return info != null && info.remoteId == 0L;
    }

    public String getTitle() {
        return getDisplayName();
    }

    /** A group still there whose member list no longer holds the signed-in account. */
    public boolean isQuit() {
        WwConversation.Conversation info = info();
        if (info == null || info.inactive || info.members == null || info.members.length == 0 || !isGroupChat()) {
            return false;
        }
        long vid = com.tencent.wecomponent.MK.service(com.tencent.wework.login.api.IAccount.class).getCurrentVid();
        for (WwConversation.ConvMember member : info.members) {
            if (member != null && member.userRemoteId == vid) {
                return false;
            }
        }
        return true;
    }

    /** Removed by someone else: the engine keeps no reason for a member leaving, so it counts as isQuit. */
    public boolean isKicked() {
        return isQuit();
    }

    /** A single chat whose members are all the signed-in account (the chat with oneself). */
    public boolean isSelfConversation() {
        WwConversation.Conversation info = info();
        if (info == null || info.members == null || info.members.length == 0 || !isSingleChat()) {
            return false;
        }
        for (WwConversation.ConvMember member : info.members) {
            if (member != null && !ConversationManager.get().isSelf(member.userRemoteId)) {
                return false;
            }
        }
        return true;
    }

    /** The signed-in account is still in this conversation (not dismissed, not quit). */
    public boolean isMember() {
        return info() != null && !isDismissed() && !isQuit();
    }

    /** Remarks are set on groups only: other conversations show their own name. */
    public boolean ignoresGroupRemark() {
        return !isGroupOrSaas();
    }

    /** The group has the corp's own customer service account among its members. */
    public boolean hasInnerCustomerServer() {
        return item().isInnerKfConv();
    }

    /** The group has no name of its own, so it shows the default group name. */
    public boolean useDefaultName() {
        return isUnnamed();
    }

    /** When the last message came (seconds). */
    public long getLatestMessageTime() {
        WwConversation.Conversation info = info();
        return info == null ? 0L : info.lastMessageTime;
    }

    /** When the conversation was made (seconds). */
    public long getCreateTime() {
        WwConversation.Conversation info = info();
        return info == null ? 0L : info.createTime;
    }

    /** The name the conversation has of its own ("" for a group with none). */
    public String conversationName() {
        return getDisplayName();
    }

    /** The conversation has a name of its own. */
    public boolean hasName() {
        return !isUnnamed();
    }

    /** Known to the server under no id (an anonymous id, as ContactInfo tells them): its name is its own only. */
    public boolean isAnonymous() {
        return ContactInfo.isAnonymous(getRemoteId());
    }

    /** Files sent in this chat get the file check: every chat but the system's own. */
    public boolean getFileCheckConfig() {
        return !isSystemConversation();
    }
}
