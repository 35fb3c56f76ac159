package com.tencent.wework.msg.model;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Progress of files being saved to the cloud disk, per message, for the pages that show it. The
 * disk reports no progress, so a save shows a mock progress: its share of the time the file's
 * size would take at {@link #BYTES_PER_SECOND}, held below 1 until the save ends.
 */
public class CloudProgressStore {
    static final long BYTES_PER_SECOND = 1024L * 1024L;
    private static final CloudProgressStore INSTANCE = new CloudProgressStore();

    private final Map<Long, long[]> started = new HashMap<>();

    public static CloudProgressStore getInstance() {
        return INSTANCE;
    }

    public synchronized void startMockProgress(long messageId, long fileSize) {
        started.put(messageId, new long[]{SystemClock.uptimeMillis(), Math.max(fileSize, 1L)});
    }

    public synchronized void clearProgress(long messageId) {
        started.remove(messageId);
    }

    /** 0 for a message with no save running; else between 0 and 0.99. */
    public synchronized float getProgress(long messageId) {
        long[] entry = started.get(messageId);
        if (entry == null) {
            return 0f;
        }
        long expectedMs = Math.max(1L, entry[1] * 1000L / BYTES_PER_SECOND);
        float progress = (SystemClock.uptimeMillis() - entry[0]) / (float) expectedMs;
        return Math.min(0.99f, progress);
    }
}
