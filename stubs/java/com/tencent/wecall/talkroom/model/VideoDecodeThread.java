// Stand-in for the call engine's decoding thread: it runs until stopped; with no media engine no frame
// ever arrives, so the callback is never called.
package com.tencent.wecall.talkroom.model;

public class VideoDecodeThread {
    private final VideoDecodeCallback callback;
    private volatile boolean running;

    public VideoDecodeThread(Object source, VideoDecodeCallback callback) {
        this.callback = callback;
    }

    public void start() {
        running = callback != null;
    }

    public void stopDecoding() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }
}
