package unnamed;

import stubs.engine.EngineStore;

/** The corp's phone-call (PSTN) setting: whether missed-call messages may raise a notification. */
public class PstnConfig {
    private static final PstnConfig sInstance = new PstnConfig();

    public static PstnConfig getInstance() {
        return sInstance;
    }

    public static PstnConfig get() {
        return sInstance;
    }

    public boolean isPstnEnabled() {
        return EngineStore.get().getBool("pstn.enabled", false);
    }
}
