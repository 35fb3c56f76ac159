package com.tencent.wework.foundation.logic;

/** The second engine's app-wide settings: the same store settings. */
public class SettingManager extends com.tencent.weworklocal.foundation.logic.SettingManager {
    public SettingManager(long nativeHandle) {
        super(nativeHandle);
    }

    /** The docker (server cluster) the account is served from: the engine's setting "docker.id"; "" before known. */
    public String getCurrentDockerId() {
        return stubs.engine.EngineStore.get().getSetting("docker.id", "");
    }
}
