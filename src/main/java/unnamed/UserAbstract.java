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
}
