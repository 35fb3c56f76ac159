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

    /**
     * The file permissions (a mask of share auths) a conversation lets forwarded files keep, as the corp set
     * them (setting "filecheck.forwardAuth.&lt;conversation id&gt;"); 0 when the corp set none.
     */
    public int GetForwardAuthMask(String conversationId) {
        return (int) EngineStore.get().getLong("filecheck.forwardAuth." + conversationId, 0L);
    }

    /**
     * The server's verdict on a checked file of a message (setting "filecheck.result.&lt;message id&gt;.&lt;file&gt;");
     * a file the server gave no verdict on passes.
     */
    public boolean GetCheckResult(long messageId, String taskId) {
        return EngineStore.get().getBool("filecheck.result." + messageId + "." + taskId, true);
    }
}
