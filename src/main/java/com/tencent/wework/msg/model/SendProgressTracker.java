package com.tencent.wework.msg.model;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Bytes sent so far per message (local id) while an image or file goes out. */
public class SendProgressTracker {
    private static final SendProgressTracker sInstance = new SendProgressTracker();
    private final Map<Long, Long> progress = new ConcurrentHashMap<>();

    public static SendProgressTracker getInstance() {
        return sInstance;
    }

    public void updateProgress(long messageId, long sent) {
        progress.put(messageId, sent);
    }

    public void clearProgress(long messageId) {
        progress.remove(messageId);
    }
}
