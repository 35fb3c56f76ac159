package unnamed;

import com.tencent.weworklocal.foundation.model.User;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Display names of users by vid, kept once looked up: a name given by a caller (a meeting's member
 * list ...) or read from the engine's user store.
 */
public class UserNameCache {
    /** Told the name of the user asked for. */
    public interface UserNameCallback {
        void onResult(long vid, String name);
    }

    private static final UserNameCache INSTANCE = new UserNameCache();
    private static final ConcurrentHashMap<Long, String> NAMES = new ConcurrentHashMap<>();

    public static UserNameCache getInstance() {
        return INSTANCE;
    }

    public static void put(long vid, String name) {
        if (name != null) {
            NAMES.put(vid, name);
        }
    }

    /** The cached name, else the stored user's display name, else fallback. */
    public static String get(long vid, String fallback) {
        String name = NAMES.get(vid);
        if (name != null) {
            return name;
        }
        User user = User.find(vid);
        if (user == null) {
            return fallback;
        }
        name = user.getDisplayName();
        put(vid, name);
        return name;
    }

    /** Answers on the caller's thread; a user the store doesn't hold gets an empty name. */
    public void fetchUserName(long vid, UserNameCallback callback) {
        String name = get(vid, "");
        if (callback != null) {
            callback.onResult(vid, name);
        }
    }

    public static String get(long vid) {
        return get(vid, null);
    }

    /** Keeps the user's display name for its vid. */
    public static void update(User user) {
        if (user != null) {
            put(user.getRemoteId(), user.getDisplayName());
        }
    }
}
