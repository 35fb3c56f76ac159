package com.tencent.wework.foundation.logic;

import stubs.engine.EngineStore;

/** Tells the engine whether the app is in front ("app.state"), and counts the returns ("app.foregroundCount"). */
public final class AppStateManager {
    private AppStateManager() {
    }

    public static void firstEnterForeground() {
        EngineStore.get().putSetting("app.foregroundCount", "0");
        enterForeground();
    }

    public static void enterForeground() {
        EngineStore store = EngineStore.get();
        store.putSetting("app.state", "foreground");
        store.putSetting("app.foregroundCount", String.valueOf(store.getLong("app.foregroundCount", 0) + 1));
    }

    public static void enterBackground() {
        EngineStore.get().putSetting("app.state", "background");
    }
}
