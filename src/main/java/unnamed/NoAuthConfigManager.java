package unnamed;

import stubs.engine.EngineStore;

/** Configs the server hands out before sign-in (engine setting "noauth.<key>"). */
public final class NoAuthConfigManager {
    private static final NoAuthConfigManager INSTANCE = new NoAuthConfigManager();

    public static NoAuthConfigManager get() {
        return INSTANCE;
    }

    /** The config's value; the default when the server gave none. */
    public String getNoAuthConfig(String key, String def) {
        return EngineStore.get().getSetting("noauth." + key, def);
    }

    private final java.util.List<com.tencent.wework.launch.api.INoAuthConfigApi.OnConfigChangeListener> listeners =
            new java.util.concurrent.CopyOnWriteArrayList<>();

    /** The listener is told whenever the configs change. */
    public void registerNoAuthConfigListener(com.tencent.wework.launch.api.INoAuthConfigApi.OnConfigChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
}
