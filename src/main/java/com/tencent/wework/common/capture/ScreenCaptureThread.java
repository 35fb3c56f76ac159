/*
 * Turns capture events into listener calls on a background looper. The first send starts the
 * thread and its handler under the object's lock, and each send posts its event as a message, so
 * calls run one at a time in the order sent.
 */
package com.tencent.wework.common.capture;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

/**
 * A thread that turns START and STOP events into calls on its listener, one at a time and in the
 * order they were sent.
 */
public class ScreenCaptureThread {

    public enum Event {
        START, STOP
    }

    public interface EventListener {
        void onCaptureStart();

        void onCaptureStop();
    }

    private volatile EventListener listener;
    private Handler handler;

    public ScreenCaptureThread setListener(EventListener listener) {
        this.listener = listener;
        return this;
    }

    public synchronized void send(Event event) {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("ScreenCapture");
            thread.start();
            handler = new Handler(thread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    // The listener is read when the message runs, not when it was sent; with none
                    // set, the event is dropped.
                    EventListener l = listener;
                    if (l == null) {
                        return;
                    }
                    if (msg.obj == Event.START) {
                        l.onCaptureStart();
                    } else if (msg.obj == Event.STOP) {
                        l.onCaptureStop();
                    }
                }
            };
        }
        handler.sendMessage(handler.obtainMessage(0, event));
    }
}
