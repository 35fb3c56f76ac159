package unnamed;

import com.tencent.weworklocal.foundation.model.User;

/** A call member as the engine already knows it (no lookup): its name to show. */
public class CachedUserInfo {
    public final User user;

    public CachedUserInfo(User user) {
        this.user = user;
    }

    public String getDisplayName() {
        return user.getDisplayName();
    }

    /** Hands out the cached info of call members. */
    public static class Provider {
        /** The member's info when the engine has the user stored; null otherwise. */
        public CachedUserInfo getUserInfo(long vid) {
            User user = User.find(vid);
            return user == null ? null : new CachedUserInfo(user);
        }
    }
}
