package com.tencent.wework.common.controller;

import android.util.Pair;

import com.tencent.wework.common.utils.FileUtil;

/** The app's file download engine: download states read from the transfer jobs and the files on disk. */
public class FileDownloadEngineImpl extends FileDownloadEngine {
    /** The state of the download of key to path (see getFileState) and whether it is running (258). */
    @Override
    public Pair<Integer, Boolean> queryDownloadStatus(String key, String path, long size) {
        int state = queryDownloadState(key, path, size);
        return new Pair<>(Integer.valueOf(state), Boolean.valueOf(state == 258));
    }

    @Override
    public int queryDownloadState(String key, String path, long size) {
        return getFileState(key, path, FileUtil.getFileName(path), size, null, path, true);
    }
}
