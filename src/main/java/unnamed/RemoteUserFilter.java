package unnamed;

import com.tencent.weworklocal.foundation.model.User;

/** Users the account filters out (the corp hides them): the stored user's filtered flag. */
public class RemoteUserFilter {
    public static boolean contains(long remoteId) {
        User user = User.find(remoteId);
        return user != null && user.isFilterUser();
    }
}
