package unnamed;

import stubs.engine.EngineStore;

/** The corp's feature flags as its settings carry them (store setting "corp.featureFlags", a number). */
public class FeatureSwitch3 {
    public static boolean isFlagSet(long flag) {
        return (EngineStore.get().getLong("corp.featureFlags", 0L) & flag) != 0;
    }

    public static final FeatureSwitch3 instance = new FeatureSwitch3();

    public boolean isEnabled(long flag) {
        return isFlagSet(flag);
    }
}
