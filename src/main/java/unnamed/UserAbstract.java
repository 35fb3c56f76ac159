package unnamed;

import com.tencent.weworklocal.foundation.model.User;

/** A user as the conversation caches keep it. */
public class UserAbstract implements IUser {
    private final User user;

    public UserAbstract(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }

    /** The user's vid, which tells a WeChat user (User.isWeixinXidUser) from others. */
    public long getIdentity() {
        return user == null ? 0L : user.getRemoteId();
    }

    public long getCorpId() {
        return user == null ? 0L : user.getCorpId();
    }

    /** Whether the user left the corp (was deleted). */
    public boolean isDeleted() {
        return user != null && user.getInfo() != null && ConversationManager.get().isUserDeleted(user.getInfo().attr);
    }

    /** Whether a call to the user first checks that the user was not deleted: every stored user. */
    public boolean needCheckDeleted() {
        return user != null && user.getInfo() != null;
    }

    /** Info items the corp hides of the user (User.isInfoItemHide bits). */
    public boolean isMobileHidden() {
        return user != null && user.isInfoItemHide(INFO_MOBILE);
    }

    public boolean isMobileHiddenForExternal() {
        return user != null && user.isInfoItemHide(INFO_MOBILE_EXTERNAL);
    }

    public boolean isPhoneHidden() {
        return user != null && user.isInfoItemHide(INFO_PHONE);
    }

    public boolean isEmailHidden() {
        return user != null && user.isInfoItemHide(INFO_EMAIL);
    }

    public boolean isDescriptionHidden() {
        return user != null && user.isInfoItemHide(INFO_DESCRIPTION);
    }

    public static final int INFO_MOBILE = 2;
    public static final int INFO_PHONE = 4;
    public static final int INFO_EMAIL = 8;
    public static final int INFO_DESCRIPTION = 16;
    public static final int INFO_MOBILE_EXTERNAL = 32;

    /** An external contact (an outside friend). */
    public boolean isExternal() {
        return user != null && user.isOutFriend();
    }

    /** An external contact (isExternal). */
    public boolean isExternalUser() {
        return isExternal();
    }

    /** The corp's admin, who sends admin messages as the admin assistant. */
    public boolean isAdminUser() {
        return user != null && user.getRemoteId() == com.tencent.wework.msg.model.ConversationItem.ID_ADMIN_ASSISTANT;
    }

    /** A user known only on the SaaS side. */
    public boolean isSaasUser() {
        return user != null && user.isOnlySaasUser();
    }

    /** The user's name ("" for none). */
    public String getDisplayName() {
        String name = user == null ? null : user.getName();
        return name == null ? "" : name;
    }

    /** The user's name in a conversation: the nickname there when set, else the (real) name. */
    public String getDisplayName(com.tencent.wework.msg.api.ConversationID conversationId, boolean realName) {
        if (user == null) {
            return "";
        }
        String nick = ConversationManager.getInstance().getConversationNickName(user.getRemoteId(), conversationId);
        if (nick != null && !nick.isEmpty()) {
            return nick;
        }
        String name = realName ? user.getRealName() : user.getName();
        return name == null ? "" : name;
    }

    /** Whether the member has set a work status (WwUser.User.workCondition not 0). */
    public boolean hasWorkStatus() {
        com.tencent.weworklocal.foundation.model.User u = getUser();
        return u != null && u.getInfo() != null && u.getInfo().workCondition != 0;
    }

    /** The member's number is hidden from the account (a call cannot show it). */
    public boolean isNumberHidden() {
        return isMobileHidden() || isPhoneHidden();
    }

    /** The member takes voice calls only (no phone call): the number is hidden and no mobile is known. */
    public boolean isVoipOnly() {
        return isNumberHidden() && (user == null || user.getMobilePhone() == null || user.getMobilePhone().isEmpty());
    }

    /** The member can be called without a mobile number (a voice call through the app). */
    public boolean canCallWithoutMobile() {
        return user != null && !isDeleted();
    }

    /** The signed-in account's own user. */
    public boolean isSelf() {
        return ConversationManager.get().isSelf(getUser());
    }

    /** The user's photo address ("" when unknown). */
    public String getPhotoUrl() {
        return user == null ? "" : user.getHeadUrl();
    }

    /** The name shown for the user (the real name when realName); "" for none. */
    public String getShowName(boolean realName) {
        return user == null ? "" : user.getDisplayName(realName);
    }

    /** The user's vid. */
    public long getRemoteId() {
        return getUser() == null ? 0L : getUser().getRemoteId();
    }

    public static final int INFO_DEPARTMENT = 64;
    public static final int INFO_BLANK = 128;

    /** The colleague's department is hidden from others. */
    public boolean isDepartmentInfoHidden() {
        return user != null && user.isInfoItemHide(INFO_DEPARTMENT);
    }

    /** The colleague's whole card is hidden from others (shown blank). */
    public boolean isHideBlank() {
        return user != null && user.isInfoItemHide(INFO_BLANK);
    }
}
