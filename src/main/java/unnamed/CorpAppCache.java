package unnamed;

import stubs.engine.EngineStore;

/** Icons of the corp's own apps, as the engine keeps them (table "corp_app_image", app id to image id). */
public class CorpAppCache {
    private static final CorpAppCache sInstance = new CorpAppCache();

    public static CorpAppCache getInstance() {
        return sInstance;
    }

    public String getCachedOneCorpAppImageId(long appId) {
        return EngineStore.get().find("corp_app_image", appId);
    }
}
