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

    /** Debug builds let the picker pick departments as a whole in every mode. */
    public static boolean toggle27 = BuildConfig.DEBUG;
}
