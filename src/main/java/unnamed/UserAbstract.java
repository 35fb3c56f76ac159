package unnamed;

import com.tencent.weworklocal.foundation.model.User;

/** A user as the conversation caches keep it. */
public class UserAbstract {
    private final User user;

    public UserAbstract(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }

    public long getCorpId() {
        return user == null ? 0L : user.getCorpId();
    }

    /** Whether the user left the corp (was deleted). */
    public boolean isDeleted() {
        return user != null && user.getInfo() != null && ConversationManager.get().isUserDeleted(user.getInfo().attr);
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
}
