package unnamed;

/** The client's code version as the mail reports send it. */
public final class AppInfo {
    private AppInfo() {
    }

    public static String getCodeVersion() {
        return FeatureFlags.getVersion(true);
    }

    /** The app's version name. */
    public static String getVersionName() {
        return FeatureFlags.getVersion(false);
    }
}
