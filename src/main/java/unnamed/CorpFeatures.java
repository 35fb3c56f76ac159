package unnamed;

/** The app's name and version as the mail reports name the client. */
public final class CorpFeatures {
    private static final CorpFeatures INSTANCE = new CorpFeatures();

    public static CorpFeatures getInstance() {
        return INSTANCE;
    }

    public String getAppName() {
        return "wework";
    }

    public String getVersionName() {
        return FeatureFlags.getVersion(false);
    }

    public String getBuildNumber() {
        return FeatureFlags.getVersion(true);
    }
}
