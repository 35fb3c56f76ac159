package com.tencent.weworklocal.foundation.logic;

import stubs.engine.EngineStore;

/**
 * The corp's file check (files scanned before they go out): on when the admin turned it on (setting
 * "filecheck.open"); it applies to the content types listed in setting "filecheck.types" (comma separated).
 */
public class FileCheckService {
    /** Check types by scene. */
    public static final int CHECK_SINGLE = 1;
    public static final int CHECK_GROUP = 2;
    public static final int CHECK_SAAS = 3;

    private static final FileCheckService INSTANCE = new FileCheckService();

    public static FileCheckService getService() {
        return INSTANCE;
    }

    public boolean isOpenFileCheck() {
        return EngineStore.get().getBool("filecheck.open", false);
    }

    public int getFileCheckType(boolean group, boolean saas) {
        if (saas) return CHECK_SAAS;
        return group ? CHECK_GROUP : CHECK_SINGLE;
    }

    private static boolean listed(String setting, int contentType) {
        for (String t : EngineStore.get().getSetting(setting, "").split(",")) {
            if (t.trim().equals(String.valueOf(contentType))) return true;
        }
        return false;
    }

    public boolean isMessageNeedCheck(int contentType) {
        return isOpenFileCheck() && listed("filecheck.types", contentType);
    }

    /** Forwarded content types the check covers: setting "filecheck.forwardTypes" (comma separated). */
    public boolean isMessageForward(int contentType) {
        return listed("filecheck.forwardTypes", contentType);
    }
}
