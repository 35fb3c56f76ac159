package com.tencent.wework.unifiedpublish;

import stubs.engine.EngineStore;
import unnamed.Logger3;

/** Posts being published (to several places at once) that were left waiting: back in the app they go on. */
public final class UnifiedPublishManager {
    private UnifiedPublishManager() {
    }

    /** Waiting posts ("unified_publish" rows) are handed to the engine's send queue ("publish_queue"). */
    public static void resume() {
        EngineStore store = EngineStore.get();
        for (Long id : store.ids("unified_publish")) {
            store.put("publish_queue", store.nextId(), store.remove("unified_publish", id));
        }
        Logger3.info("UnifiedPublishManager", "resume", store.ids("publish_queue").size());
    }
}
