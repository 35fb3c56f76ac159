package unnamed;

import com.tencent.wework.common.build.BuildConfig;

/** Flags of the build. */
public class BuildFlags {
    /** A published build logs less. */
    public static final boolean isPublish = !BuildConfig.DEBUG;

    /** Records each launch task's cost for the timing log (see LaunchEnv.isTimingEnabled). */
    public static boolean recordTaskCost = true;

    public static boolean workbenchComponentEnabled = true;

    /** The light version leaves out the settings module. */
    public static boolean isLightVersion() {
        return false;
    }

    /** A release build (as a published one). */
    public static final boolean isRelease = isPublish;

    /** Long-pressing a message copies its debug label (debug builds; setting "debug.message_label"). */
    public static boolean isDebugLabelEnabled = stubs.engine.EngineStore.get().getBool("debug.message_label", false);

    /** Debug builds show the raw error code of a failed red-packet purchase. */
    public static boolean toggle50 = !isPublish;

    /** A debug build (the opposite of isPublish). */
    public static final boolean isDebug = !isPublish;
    public static boolean isDebug() {
        return isDebug;
    }

    /** An internal (test) build. */
    public static boolean isInternal() {
        return FeatureFlags.isTestBuild();
    }

    /** A build for the users (as a published one). */
    public static boolean isProductionBuild() {
        return isPublish;
    }

    /** A switch of a test build, kept in the settings under its key (off unless set). */
    public static final class Switch {
        private final String key;

        public Switch(String key) {
            this.key = key;
        }

        public boolean isEnabled() {
            return stubs.engine.EngineStore.get().getBool(key, false);
        }
    }

    /** Test builds release the iLink call's wake lock while the screen is locked only with this switch on. */
    public static final Switch isIlinkVoipEnableLockScreen = new Switch("debug.ilink_voip_lock_screen");
}
