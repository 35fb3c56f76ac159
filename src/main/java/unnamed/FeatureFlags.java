package unnamed;

/** Which features this build has. */
public final class FeatureFlags {
    private FeatureFlags() {
    }

    /** A test build: the setting "wework.build.test". */
    public static boolean isTestBuild() {
        return Boolean.getBoolean("wework.build.test");
    }
}
