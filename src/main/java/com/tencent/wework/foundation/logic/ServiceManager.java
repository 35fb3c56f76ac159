package com.tencent.wework.foundation.logic;

import stubs.engine.EngineStore;

/** The SaaS engine's services: whether the cloud disk service is on (engine setting "service.cloudDisk"). */
public final class ServiceManager {
    private ServiceManager() {
    }

    public static void config(boolean cloudDiskEnabled) {
        EngineStore.get().putSetting("service.cloudDisk", String.valueOf(cloudDiskEnabled));
    }
}
