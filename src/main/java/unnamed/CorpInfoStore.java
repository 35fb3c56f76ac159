package unnamed;

import stubs.engine.EngineStore;

/** The current corp's details kept for when the engine is not up yet (the corp's full name). */
public final class CorpInfoStore {
    private CorpInfoStore() {
    }

    public static void setCorpFullName(String name) {
        EngineStore.get().putSetting("corp.fullName." + EngineStore.get().accountCorpId(), name == null ? "" : name);
    }

    public static String getCorpFullName() {
        return EngineStore.get().getSetting("corp.fullName." + EngineStore.get().accountCorpId(), "");
    }
}
