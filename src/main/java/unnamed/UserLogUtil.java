package unnamed;

import com.tencent.weworklocal.foundation.model.User;

/** How a user appears in the log: vid and corp only (no names). */
public final class UserLogUtil {
    private UserLogUtil() {
    }

    public static String toLogString(User user) {
        if (user == null) {
            return "user:null";
        }
        return "user:" + user.getRemoteId() + "@" + user.getCorpId();
    }
}
