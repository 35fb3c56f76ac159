package com.tencent.wework.foundation.logic;

import stubs.engine.EngineStore;

/** The second engine's services of a profile; config switches which of them run. */
public class ServiceManager extends com.tencent.weworklocal.foundation.logic.ServiceManager {
    public static void config(boolean cloudDiskEnabled) {
        EngineStore.get().putSetting("service.cloudDisk", String.valueOf(cloudDiskEnabled));
    }
}
