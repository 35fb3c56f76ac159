package unnamed;

import stubs.engine.EngineStore;

/** Switches the server turns on per corp: here read from the engine's settings. */
public class FeatureSwitch {
    /** New colleague board posts raise a notification. */
    public static boolean colleagueBbsPushEnabled = EngineStore.get().getBool("switch.colleagueBbsPush", false);
}
