package com.tencent.weworklocal.foundation.logic;

import stubs.engine.EngineStore;

/**
 * The engine's file rules over the engine store: the corp's white list of members who may open confidential
 * (stop-forward) files as ordinary ones (setting "file.confidentialWhiteList", vids separated by commas).
 */
public class FileService {
    private static final FileService INSTANCE = new FileService();

    public static FileService getService() {
        return INSTANCE;
    }

    /** Whether the signed-in account ("account.vid") is on the confidential-file white list. */
    public boolean isVidInConfidentialWhiteList() {
        String vid = EngineStore.get().getSetting("account.vid", "");
        if (vid.isEmpty()) {
            return false;
        }
        for (String listed : EngineStore.get().getSetting("file.confidentialWhiteList", "").split(",")) {
            if (vid.equals(listed.trim())) {
                return true;
            }
        }
        return false;
    }
}
