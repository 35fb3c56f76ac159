package unnamed;

/** The app's name and version as the mail reports name the client. */
public final class CorpFeatures {
    private static final CorpFeatures INSTANCE = new CorpFeatures();

    public static CorpFeatures getInstance() {
        return INSTANCE;
    }

    /** The app's own label, as the package manager gives it. */
    public String getAppName() {
        return com.tencent.wework.common.utils.WwUtil.getAppName(com.tencent.wework.common.utils.WwUtil.appContext.getPackageName());
    }

    public String getVersionName() {
        return FeatureFlags.getVersion(false);
    }

    public String getBuildNumber() {
        return FeatureFlags.getVersion(true);
    }
}
