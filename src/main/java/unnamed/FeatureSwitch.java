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

    /** A cloud-disk file forwarded as a message keeps its disk permissions (switch "switch.cloudDiskForwardPermission"). */
    public static boolean cloudDiskForwardPermission = EngineStore.get().getBool("switch.cloudDiskForwardPermission", false);
}
