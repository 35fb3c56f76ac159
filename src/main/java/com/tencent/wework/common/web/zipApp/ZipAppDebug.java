package com.tencent.wework.common.web.zipApp;

import java.io.File;

import unnamed.ZipAppContainerUtil;

/** Zip apps loaded for debugging (pushed by a developer tool): their own url prefix and directories under zipapp/debug/. */
public final class ZipAppDebug {
    private ZipAppDebug() {
    }

    public static String getDebugPrefix() {
        return ZipAppContainerUtil.PREFIX + "/debug";
    }

    public static String getDebugAppRootDir(String agentId) {
        return new File(ZipAppManager.agentDir("debug/" + agentId), "current").getPath();
    }

    public static String getDebugStorageDir(String agentId) {
        File dir = new File(ZipAppManager.agentDir("debug/" + agentId), "storage");
        dir.mkdirs();
        return dir.getPath();
    }
}
