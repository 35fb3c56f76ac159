package com.tencent.wework.qydisk.controller;

import java.util.HashMap;
import java.util.Map;

/** The disk list's uploads as the engine reports them: how far each file (by id) has come. */
public class UploadProgressReceiver {
    private final Map<String, long[]> mProgress = new HashMap<>();

    public void onProgress(String fileId, long done, long total) {
        mProgress.put(fileId, new long[]{done, total});
    }

    /** The share of the file sent, 0 to 1; 0 for a file not heard of. */
    public float progressOf(String fileId) {
        long[] p = mProgress.get(fileId);
        return p == null || p[1] <= 0 ? 0f : (float) p[0] / p[1];
    }
}
