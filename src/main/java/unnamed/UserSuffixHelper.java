package unnamed;

import com.tencent.weworklocal.foundation.model.User;

/** The suffix shown after a user's name in meetings: "@" and their corp's name for an outside user, "" otherwise. */
public final class UserSuffixHelper {
    private UserSuffixHelper() {
    }

    public static String getSuffix(User user, UserSuffixOptions options) {
        if (user == null || ContactInfo.isInnerContact(user)) {
            return "";
        }
        String corpName = user.getCorpName();
        return corpName == null || corpName.isEmpty() ? "" : "@" + corpName;
    }

    /** With flag false the suffix is left out (""), else as getSuffix. */
    public static String getSuffixWithFlag(User user, boolean flag, UserSuffixOptions options) {
        return flag ? getSuffix(user, options) : "";
    }
}
