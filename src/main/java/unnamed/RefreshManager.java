package unnamed;

import stubs.engine.EngineStore;

/** When the lists were last refreshed from the server (setting "refresh.lastTime"); a new account starts afresh. */
public final class RefreshManager {
    private static final RefreshManager INSTANCE = new RefreshManager();

    private RefreshManager() {
    }

    public static RefreshManager get() {
        return INSTANCE;
    }

    public void resetLastRefreshTime() {
        EngineStore.get().putSetting("refresh.lastTime", "0");
    }
}
