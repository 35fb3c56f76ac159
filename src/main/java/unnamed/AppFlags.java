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

    /** The X5 file-reader core is loaded; it is set once the core has started (never here: no core). */
    public static boolean x5Enabled = false;

    /** Downloads run in the app's own HTTP task (FileDownloadEngine$DownloadTask) rather than in the engine. */
    public static boolean downloadTaskEnabled = true;

    /** Files open in the XFile reader screen; the setting "xfile.switch" turns it on. */
    public static final kotlin.Lazy<Boolean> xFileSwitch =
            kotlin.LazyKt.lazy(() -> Boolean.valueOf(stubs.engine.EngineStore.get().getSetting("xfile.switch", "false")));

    /** Mini programs sign in as a guest (setting "wxapp.forceGuestLogin"): every app's SDK call is let through. */
    public static boolean wxappForceGuestLogin = stubs.engine.EngineStore.get().getBool("wxapp.forceGuestLogin", false);

    /** A build for the public (the debug pages stay shut). */
    public static boolean isProductionBuild() {
        return BuildFlags.isPublish;
    }
}
