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
}
