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

    public static final ZipAppDebug instance = new ZipAppDebug();

    /** One row per debug app pushed to the device (zipapp/debug/<agentId>): a click removes its files. */
    public java.util.List<com.tencent.wework.setting.api.ClickDebugItem> getDebugItemList() {
        java.util.List<com.tencent.wework.setting.api.ClickDebugItem> items = new java.util.ArrayList<>();
        File[] apps = new File(ZipAppManager.getRootPath(), "debug").listFiles();
        if (apps != null) {
            java.util.Arrays.sort(apps);
            for (final File app : apps) {
                if (app.isDirectory()) {
                    items.add(new com.tencent.wework.setting.api.ClickDebugItem(app.getName(), new Runnable() {
                        @Override
                        public void run() {
                            com.tencent.wework.common.utils.FileUtil.deleteFilePath(app.getPath());
                        }
                    }));
                }
            }
        }
        return items;
    }
}
