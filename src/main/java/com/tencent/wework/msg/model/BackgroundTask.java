package com.tencent.wework.msg.model;

import com.tencent.wework.common.utils.FileUtil;

import unnamed.BackgroundCallback;
import unnamed.ThreadUtil;

/** Copies a file (first path) to the second path off the main thread, then reports to the callback. */
public class BackgroundTask implements Runnable {
    private final String from;
    private final String to;
    private final BackgroundCallback callback;

    public BackgroundTask(String from, String to, BackgroundCallback callback) {
        this.from = from;
        this.to = to;
        this.callback = callback;
    }

    @Override
    public void run() {
        final boolean ok = FileUtil.copyFile(from, to);
        if (callback != null) {
            ThreadUtil.runOnUiThread(() -> callback.onComplete(ok, ok ? to : from));
        }
    }
}
