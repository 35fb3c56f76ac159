package com.tencent.weworklocal.foundation.logic;

import stubs.engine.EngineStore;

/** The engine's message encryption switches (engine settings "encrypt.local", "encrypt.forceThirdFailed"). */
public final class MessageEncryptService {
    private MessageEncryptService() {
    }

    /** Turns the local encryption of messages on or off; notify: whether to tell the engine's observers. */
    public static void setEncryptLocalSwitch(boolean on, boolean notify) {
        EngineStore.get().putSetting("encrypt.local", String.valueOf(on));
        if (notify) {
            EngineStore.get().notifyChanged("setting", 0);
        }
    }

    public static void setForceThirdEncryptFalied(boolean failed) {
        EngineStore.get().putSetting("encrypt.forceThirdFailed", String.valueOf(failed));
    }
}
