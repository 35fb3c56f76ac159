package unnamed;

/** Resource ids of the meeting module's base texts. */
public final class BaseR {
    private BaseR() {
    }

    public static final class string {
        public static final int profile_about_sharing_log = com.tencent.wework.R.string.profile_about_sharing_log;
        public static final int profile_about_sharing_log_failed = com.tencent.wework.R.string.profile_about_sharing_log_failed;
    }
}
