package unnamed;

/** Edition flags read by the message summaries. */
public class AppFlags {
    /** Forum posts shared as messages get the forum's summary. */
    public static boolean toggle100 = FeatureFlags.colleagueBbsEnabled;

    public static boolean isNotSpecialVersion() {
        return DebugToggles.isNotSpecialVersion();
    }
    private AppFlags() {
    }

    /** A debug build: test conveniences are on. */
    public static boolean debug = DebugConfig.isDebugBuild();
}
