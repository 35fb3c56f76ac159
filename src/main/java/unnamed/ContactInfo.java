package unnamed;

import android.text.TextUtils;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.User;

/**
 * A message sender or conversation member as the message views see it: the user id, the engine's
 * user when it is known, and the kind of contact (inner, external, WeChat, cross-deploy).
 */
public class ContactInfo extends UserAbstract {
    private final long userId;
    private final User user;

    public ContactInfo(long userId, User user) {
        super(user);
        this.userId = userId;
        this.user = user;
    }

    public ContactInfo(User user) {
        this(user == null ? 0 : user.getRemoteId(), user);
    }

    /** Anonymous senders carry no user id. */
    public static boolean isAnonymous(long senderId) {
        return senderId <= 0;
    }

    /** A user of the signed-in account's corp. */
    public static boolean isSameCorpUser(User user) {
        return user != null && CorpManager.getInstance().isSelfCorp(user.getCorpId());
    }

    /** A colleague: same corp, and neither an outside friend nor a WeChat user. */
    public static boolean isInnerContact(User user) {
        return isSameCorpUser(user) && !user.isOutFriend() && !user.isWeixinXidUser();
    }

    public User getUser() {
        return user;
    }

    public long getUserId() {
        return userId;
    }

    public long getCorpId() {
        return user == null ? 0 : user.getCorpId();
    }

    /** The engine had no user for the id yet: the member list should fetch it. */
    public boolean needsRefresh() {
        return user == null && userId > 0;
    }

    public boolean isExternal() {
        return user != null && (user.isOutFriend() || !isSameCorpUser(user));
    }

    public boolean isWechatUser() {
        return user == null ? weixinXid : user.isWeixinXidUser();
    }

    public boolean isCrossDeployContact() {
        return user != null && user.isCrossDeployUser();
    }

    public String getDisplayName() {
        if (user == null && displayName != null) return displayName;
        return user == null ? "" : StringUtil2.nullToEmpty(user.getDisplayName());
    }

    public String getDisplayName(boolean preferRealName, boolean engName) {
        if (user == null) {
            return "";
        }
        if (engName && !TextUtils.isEmpty(user.getEnglishName())) {
            return user.getEnglishName();
        }
        return StringUtil2.nullToEmpty(user.getDisplayName(preferRealName));
    }

    /**
     * The name shown inside a conversation: the display name for a member of it; someone no longer
     * in it keeps the name only when leftMembersToo is set.
     */
    public String getNameInConversation(ConversationID conversationId, boolean leftMembersToo) {
        if (conversationId != null) {
            Conversation conversation = Conversation.find(conversationId.getRemoteId());
            if (conversation != null && conversation.getMemberByVid(userId) == null && !leftMembersToo) {
                return "";
            }
        }
        return getDisplayName();
    }

    /**
     * The name with the member's name in the conversation: "member (display)" by the format when
     * both are there and differ, else whichever is there.
     */
    public String formatDisplayName(String memberName, boolean preferRealName, int formatRes, boolean engName) {
        String name = getDisplayName(preferRealName, engName);
        if (TextUtils.isEmpty(memberName) || TextUtils.equals(memberName, name)) {
            return name;
        }
        if (TextUtils.isEmpty(name)) {
            return memberName;
        }
        return WwUtil.formatString(formatRes, memberName, name);
    }

    /** The name the conversation shows for this person (the real name when asked). */
    public String getDisplayName(com.tencent.wework.msg.api.ConversationID conversationId, boolean preferRealName) {
        String name = getNameInConversation(conversationId, false);
        return name == null || name.isEmpty() ? getDisplayName(preferRealName, false) : name;
    }

    /** A member of the signed-in user's own corp (not external, not WeChat). */
    public boolean isInnerUser() {
        return user != null && !isExternal() && !isWechatUser();
    }

    /** An external user's corp suffix is highlighted when the corp is verified. */
    public boolean isSuffixHighlighted() {
        return user != null && CorpManager.getInstance().isOutUserCorpInfoVerifyed(user.getCorpId());
    }

    /** A member the engine holds no user for yet (shown under a placeholder name). */
    public static boolean isPlaceholderVid(long vid) {
        return vid > 0 && User.find(vid) == null;
    }

    /** A user of the SaaS side (it has a SaaS vid). */
    public static boolean isSaasUser(User user) {
        return user != null && user.getSaasVid() != 0;
    }

    /** The group was made by a member of the signed-in corp (who serves its customers). */
    public static boolean isCrmCreator(long creatorId) {
        User user = User.find(creatorId);
        return user != null && CorpManager.getInstance().isSelfCorp(user.getCorpId());
    }

    /** The contact's own photo address ("" when the user is unknown or has none). */
    public String getPhotoUrl() {
        String url = user == null ? null : user.getHeadUrl();
        return url == null ? "" : url;
    }

    /** A user from outside the signed-in corp is listed with a composed name (name plus where they come from). */
    public static boolean needComposedName(User user) {
        return user != null && !isSameCorpUser(user);
    }

    /** A user from outside the signed-in corp (an outside friend, or another corp's member). */
    public static boolean isOuterUser(User user) {
        return user != null && (!isSameCorpUser(user) || user.isOutFriend());
    }


    /** A contact from outside the corp (not a colleague). */
    public static boolean isExternalUser(User user) {
        return user != null && !isInnerContact(user);
    }

    /** The name the contact shows in the conversation (its name there, else its display name). */
    public String getDisplayNameInConversation(com.tencent.wework.msg.api.ConversationID conversationId, boolean preferRealName) {
        return getDisplayName(conversationId, preferRealName);
    }


    public static boolean isExternalVid(long vid) {
        return isExternalUser(User.find(vid));
    }

    /** A contact not known yet: no user id, no user. */
    public ContactInfo() {
        this(0L, null);
    }

    // A disk file's owner as a name holder: its name, its corp's name, and whether it is a WeChat user.
    private String displayName;
    private String contactName;
    private boolean weixinXid;

    public ContactInfo(String displayName, String contactName, boolean weixinXid) {
        this(0L, null);
        this.displayName = displayName;
        this.contactName = contactName;
        this.weixinXid = weixinXid;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactName() {
        return contactName;
    }

    public void setWeixinXid(boolean weixinXid) {
        this.weixinXid = weixinXid;
    }

    /** The user's attributes mark them deleted. */
    public static boolean isFlagDeleted(long attr) {
        return (attr & com.tencent.weworklocal.foundation.model.User.ATTR_DELETED) != 0;
    }
}
