package unnamed;

/** Build switches as the group settings read them (the build's own switches, DebugToggles). */
public final class ToggleConfig {
    private ToggleConfig() {
    }

    public static boolean isNotSpecialVersion() {
        return DebugToggles.isNotSpecialVersion();
    }

    /** A release build: error codes are left out of the messages shown. */
    public static boolean isRelease = !com.tencent.wework.common.build.BuildConfig.DEBUG;

    /** The disk app may be turned on at all in this build (its service decides then). */
    public static boolean toggle47 = true;

    /** Debug switch: sharing to WeChat skips the file's share check ("wework.debug.skipWechatShareCheck"). */
    public static boolean skipWechatShareCheck = Boolean.getBoolean("wework.debug.skipWechatShareCheck");
}
