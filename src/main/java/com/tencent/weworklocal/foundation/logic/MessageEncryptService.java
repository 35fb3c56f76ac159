package com.tencent.weworklocal.foundation.logic;

import stubs.engine.EngineStore;

/** The engine's message encryption switches (store settings "encrypt.*"). */
public final class MessageEncryptService {
    private MessageEncryptService() {
    }

    public static void setEncryptLocalSwitch(boolean on, boolean persist) {
        EngineStore.get().putSetting("encrypt.local", String.valueOf(on));
    }

    public static void setForceThirdEncryptFalied(boolean force) {
        EngineStore.get().putSetting("encrypt.forceThirdFailed", String.valueOf(force));
    }
}
