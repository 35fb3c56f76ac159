package unnamed;

import com.tencent.weworklocal.foundation.model.User;

/** Reads the attribute bits of a member (WwUser.User.attr). */
public class UserAttrService {
    /** attr bit: the member's position is hidden. */
    public static final long ATTR_JOB_HIDDEN = 1L << 6;
    /** attr bit: the member's real name is verified. */
    public static final long ATTR_VERIFIED = 1L << 9;

    private static final UserAttrService INSTANCE = new UserAttrService();

    public static UserAttrService get() {
        return INSTANCE;
    }

    public boolean isJobBlank(long attr) {
        return (attr & ATTR_JOB_HIDDEN) != 0;
    }

    /** The attributes of a stored member (none: all clear). */
    public Temp getTemp(long vid) {
        User user = User.find(vid);
        return new Temp(user == null || user.getInfo() == null ? 0 : user.getInfo().attr);
    }

    /** A member's attribute bits. */
    public static class Temp {
        public final long attr;

        public Temp(long attr) {
            this.attr = attr;
        }

        public boolean isVerified() {
            return (attr & ATTR_VERIFIED) != 0;
        }
    }
}
