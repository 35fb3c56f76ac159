package com.tencent.wework.foundation.logic;

import com.tencent.wework.foundation.callback.ICheckNationContractUpdateCallback;

import stubs.engine.Engine;
import stubs.engine.EngineStore;

/** The corp's (team's) service terms as the engine keeps them. */
public class TeamService {
    private static final TeamService INSTANCE = new TeamService();

    public static TeamService getService() {
        return INSTANCE;
    }

    /**
     * The contract version the server has ("team.contract.version") against the one the user agreed to
     * ("team.contract.agreedVersion"): newer means the user must agree again.
     */
    public void CheckNationContractUpdate(final ICheckNationContractUpdateCallback callback) {
        EngineStore store = EngineStore.get();
        final boolean needUpdate = store.getLong("team.contract.version", 0) > store.getLong("team.contract.agreedVersion", 0);
        final String message = store.getSetting("team.contract.notice", "");
        Engine.post(() -> callback.onResult(0, needUpdate, message));
    }
}
