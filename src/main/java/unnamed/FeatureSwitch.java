package unnamed;

import stubs.engine.EngineStore;

/** Switches the server turns on per corp: here read from the engine's settings. */
public class FeatureSwitch {
    /** New colleague board posts raise a notification. */
    public static boolean colleagueBbsPushEnabled = EngineStore.get().getBool("switch.colleagueBbsPush", false);

    /** Moments are on for the user: the engine granted the user the moments permit. */
    public static boolean hasMomentsAuth(boolean selfSnsPermit) {
        return selfSnsPermit;
    }

    /** The moments list tips users to set a cover and a signature. */
    public static boolean isHistoryConfigTipsEnabled() {
        return EngineStore.get().getBool("switch.momentsHistoryConfigTips", true);
    }

    /** Comments on cloud-disk pictures in the viewer (setting "switch.comment"). */
    public static boolean commentEnabled = EngineStore.get().getBool("switch.comment", false);
    /** Cloud-disk cards are forwarded as plain files (setting "switch.qyDiskCardAsFile"). */
    public static boolean qyDiskCardAsFile = EngineStore.get().getBool("switch.qyDiskCardAsFile", false);

    /** A cloud-disk file forwarded as a message keeps its disk permissions (switch "switch.cloudDiskForwardPermission"). */
    public static boolean cloudDiskForwardPermission = EngineStore.get().getBool("switch.cloudDiskForwardPermission", false);

    // ------------------------------------------------------------ the documents SDK's debug switches

    /** The documents SDK's switches, kept where its debug screen writes them (preferences "web_debug_shared_pref"). */
    private static android.content.SharedPreferences debugPrefs() {
        android.content.Context context = com.tencent.wework.common.utils.WwUtil.appContext;
        return context == null ? null : context.getSharedPreferences("web_debug_shared_pref", android.content.Context.MODE_PRIVATE);
    }

    private static volatile boolean debugToastDisabled;

    public static boolean isEnabled(String key) {
        android.content.SharedPreferences prefs = debugPrefs();
        return prefs != null && prefs.getBoolean(key, false);
    }

    public static boolean getBool(String key) {
        return isEnabled(key);
    }

    public static String getString(String key) {
        android.content.SharedPreferences prefs = debugPrefs();
        return prefs == null ? null : prefs.getString(key, null);
    }

    public static String getStr(String key) {
        return getString(key);
    }

    /** The SDK's debug toasts are off (outside debug builds). */
    public static void setDebugToastDisabled(boolean disabled) {
        debugToastDisabled = disabled;
    }

    /** The same switches, for callers that hold a reader. */
    public static final Reader instance = new Reader();

    public static final class Reader {
        public boolean isEnabled(String key) {
            return FeatureSwitch.isEnabled(key);
        }
    }

    /** Video-channel live feeds open the live page (the engine's switch). */
    public static final kotlin.Lazy<Boolean> isIlinkLiveFeedSwitchOn = kotlin.LazyKt.lazy(() -> EngineStore.get().getBool("switch.ilinkLiveFeed", false));
}
