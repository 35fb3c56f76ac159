package unnamed;

import stubs.engine.EngineStore;

/** Whether descriptions of contacts may be added (the corp's "contactDescription" switch, on unless set off). */
public class FeatureGate {
    public static boolean isEnabled() {
        return EngineStore.get().getBool("corp.contactDescription", true);
    }
}
