package com.tencent.wework.foundation.logic;

import stubs.engine.EngineStore;

/** The SaaS engine's profiles: the current one is the account the start gives (store settings "account.vid", "account.corpid"). */
public class ProfileManager {
    private final long mNativeHandle;

    public ProfileManager(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    public boolean checkCurrentProfileExist() {
        return EngineStore.get().accountVid() != 0;
    }

    public Profile GetCurrentProfile() {
        return new Profile(EngineStore.get().accountVid(), EngineStore.get().accountCorpId());
    }

    public GrandProfileService GetGrandProfileService() {
        return new GrandProfileService();
    }
}
