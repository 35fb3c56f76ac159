package unnamed;

/** Debug switches of the build. */
public final class DebugConfig {

    private DebugConfig() {
    }

    /** A debug (not published) build. */
    public static boolean isDebugBuild() {
        return !AppConfig.isPublish;
    }

    /** Logging of the settings details is off in published builds. */
    public static boolean logDisabled = AppConfig.isPublish;
    /** Debug: robots are always starred. */
    public static boolean forceStarRobot = false;
    public static final Switch isIlinkVoipUpgradeEnableLegacy = new Switch("ilink_voip_upgrade_legacy");
    public static final Switch isIlinkVoipUpgradeEnable = new Switch("ilink_voip_upgrade");
    public static final Switch isNativeAudioEnable = new Switch("native_audio");
    public static final Switch localDebugToggle = new Switch("local_debug");
    public static final Switch isBleAudioEnable = new Switch("ble_audio");

    /** A published build. */
    public static boolean isProductionBuild() {
        return AppConfig.isPublish;
    }

    /** A debug switch the debug settings turn on ("debug_switches"). */
    public static final class Switch {
        private final String key;

        Switch(String key) {
            this.key = key;
        }

        public boolean isOn() {
            return com.tencent.wework.common.utils.WwUtil.appContext
                    .getSharedPreferences("debug_switches", android.content.Context.MODE_PRIVATE).getBoolean(key, false);
        }

        public boolean isEnabled() {
            return isOn();
        }
    }

    /** Test switch: engine answers reach the customer screens 3 s late (setting "wework.debug.delayCallbacks"). */
    public static boolean delayCallbacks = Boolean.getBoolean("wework.debug.delayCallbacks");
}
