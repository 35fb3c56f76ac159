package com.tencent.weworklocal.foundation.impl;

import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.WwUtil;

import java.io.File;

import unnamed.ZipUtil;

/**
 * The app's side of the engine: what the engine asks the app for. Here: the app's log files packed for a report.
 */
public class WeworkServiceImpl {
    private static final WeworkServiceImpl INSTANCE = new WeworkServiceImpl();

    public static WeworkServiceImpl getInstance() {
        return INSTANCE;
    }

    /**
     * Packs the app's log folder (files/log) into "log_&lt;feedID&gt;.zip" under the storage dir and gives its path;
     * "" when there are no logs or the zip could not be written.
     */
    public String getZipFileContent(int feedID) {
        File logDir = new File(WwUtil.appContext.getFilesDir(), "log");
        String zipPath = FileUtil.getStorageDir() + File.separator + "log_" + feedID + ".zip";
        return ZipUtil.zip(logDir.getPath(), zipPath, true) ? zipPath : "";
    }
}
