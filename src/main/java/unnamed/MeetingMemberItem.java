package unnamed;

import com.tencent.weworklocal.foundation.model.User;

/** A colleague picked to join a call. */
public class MeetingMemberItem {
    private final User user;

    public MeetingMemberItem(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }
}
