/*
 * Keeps one shared record, by message local id, of bytes uploaded so far and of uploads that
 * finished. finish moves an id from the progress map into the finished set, and remove drops it
 * from both.
 */
package com.tencent.wework.msg.model;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Bytes uploaded so far per message (local id), and the messages whose upload finished. */
public class UploadProgressTracker {
    private static final UploadProgressTracker sInstance = new UploadProgressTracker();
    private final Map<Long, Long> progress = new ConcurrentHashMap<>();
    private final Set<Long> finished = new HashSet<>();

    public static UploadProgressTracker getInstance() {
        return sInstance;
    }

    public void updateProgress(long messageId, long uploaded) {
        progress.put(messageId, uploaded);
    }

    /**
     * Finishing an id twice leaves it once in the set; an id never updated is still added.
     */
    public synchronized void finish(long messageId) {
        progress.remove(messageId);
        finished.add(messageId);
    }

    /**
     * Removing an unknown id changes nothing.
     */
    public synchronized void remove(long messageId) {
        progress.remove(messageId);
        finished.remove(messageId);
    }
}
