package com.tencent.weworklocal.foundation.logic;

import stubs.engine.EngineStore;

/**
 * The engine's long connection to the push server: its token and the host it is connected to, as
 * the engine keeps them in its settings.
 */
public class PushService {
    private static final PushService INSTANCE = new PushService();

    public static PushService getService() {
        return INSTANCE;
    }

    public static class TokenInfo {
        public String mToken;
        public long mCreateTime;
    }

    /** Null until the push server has handed out a token. */
    public TokenInfo getToken() {
        EngineStore store = EngineStore.get();
        String token = store.getSetting("push.token", "");
        if (token.isEmpty()) {
            return null;
        }
        TokenInfo info = new TokenInfo();
        info.mToken = token;
        info.mCreateTime = store.getLong("push.token_time", 0);
        return info;
    }

    public boolean isConnected() {
        return EngineStore.get().getBool("push.connected", false);
    }

    public String getHost() {
        return EngineStore.get().getSetting("push.host", "");
    }

    public int getPort() {
        return (int) EngineStore.get().getLong("push.port", 0);
    }
}
