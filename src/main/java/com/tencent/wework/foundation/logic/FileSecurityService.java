package com.tencent.wework.foundation.logic;

import stubs.engine.EngineStore;

/**
 * The file security switches of the corp over the engine store: whether the corp is in the new file
 * security rollout ("fileSecurity.wwGray") and whether its alert was shown once ("fileSecurity.wwAlertShown").
 */
public class FileSecurityService {
    private static final FileSecurityService INSTANCE = new FileSecurityService();

    public static FileSecurityService getService() {
        return INSTANCE;
    }

    public boolean IsWWFileSecurityGray() {
        return EngineStore.get().getBool("fileSecurity.wwGray", false);
    }

    /** The alert shows once, for a corp in the rollout. */
    public boolean IsNeedShowWWFileSecurityAlert() {
        return IsWWFileSecurityGray() && !EngineStore.get().getBool("fileSecurity.wwAlertShown", false);
    }

    public void updateWWFileSecurityAlertShow(boolean shown) {
        EngineStore.get().putSetting("fileSecurity.wwAlertShown", String.valueOf(shown));
    }
}
