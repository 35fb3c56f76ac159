package unnamed;

import com.tencent.wework.common.build.BuildConfig;

/** Build-wide debug switches. */
public final class DebugToggles {
    private DebugToggles() {
    }

    public static boolean isDebugBuild() {
        return BuildConfig.DEBUG;
    }
    /** Debug builds toast the album scan's counts and time. */
    public static boolean toggle23 = BuildConfig.DEBUG;

    /** A public release build. */
    public static boolean isPublish = FeatureFlags.isPublicBuild();

    /** Not a special (customised) edition: the setting "wework.build.edition" is not "special". */
    public static boolean isNotSpecialVersion() {
        return !"special".equals(System.getProperty("wework.build.edition", ""));
    }

    /** Debug: everyone counts as the group's owner in the group settings (setting "wework.debug.groupOwner"). */
    public static boolean toggle92 = Boolean.getBoolean("wework.debug.groupOwner");

    /** Debug builds mark the top bar's back button with a dot. */
    public static boolean toggle3 = BuildConfig.DEBUG;
    /** Hides the conversation list menu's invite entry (setting "wework.toggle164"). */
    public static boolean toggle164 = Boolean.getBoolean("wework.toggle164");
    /** When a conversation row was last clicked (ms). */
    public static long lastClickTime;

    public static boolean isEnabled() {
        return BuildConfig.DEBUG;
    }
}
