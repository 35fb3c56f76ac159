package unnamed;

import com.tencent.weworklocal.foundation.model.User;

/** States of a user: restricted means the corp filters the user out for the account. */
public class UserStateUtil {
    public static boolean isRestricted(User user) {
        return user != null && user.isFilterUser();
    }
}
