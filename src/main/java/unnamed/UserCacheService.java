package unnamed;

import com.tencent.weworklocal.foundation.model.User;

/** The users as the caches keep them: wrapped (UserAbstract), never null. */
public final class UserCacheService {
    private static final UserCacheService INSTANCE = new UserCacheService();

    public static UserCacheService get() {
        return INSTANCE;
    }

    public UserAbstract getTemp(User user) {
        return ConversationManager.get().getTemp(user);
    }

    /** The stored user of vid, wrapped (its user null when none is stored). */
    public UserAbstract getUser(long vid) {
        return new UserAbstract(User.find(vid));
    }
}
