package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;

import stubs.engine.EngineStore;

/** Build and run switches of the app. */
public final class AppFlags {
    private AppFlags() {
    }

    /** The X5 file-reader core is loaded; it is set once the core has started (never here: no core). */
    public static boolean x5Enabled = false;

    /** Downloads run in the app's own HTTP task (FileDownloadEngine$DownloadTask) rather than in the engine. */
    public static boolean downloadTaskEnabled = true;

    /** Files open in the XFile reader screen; the setting "xfile.switch" turns it on. */
    public static final Lazy<Boolean> xFileSwitch =
            LazyKt.lazy(() -> Boolean.valueOf(EngineStore.get().getSetting("xfile.switch", "false")));
    /** Forum posts shared as messages get the forum's summary. */
    public static boolean toggle100 = FeatureFlags.colleagueBbsEnabled;

    public static boolean isNotSpecialVersion() {
        return DebugToggles.isNotSpecialVersion();
    }

    /** A debug build: test conveniences are on. */
    public static boolean debug = DebugConfig.isDebugBuild();}
