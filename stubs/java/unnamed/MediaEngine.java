package unnamed;

import android.content.Context;

/**
 * Stands in for the real-time audio/video engine that the call core starts before a room is entered. It keeps
 * whether it runs and the listener it was started with, and tells that listener when it starts and stops; it has
 * no media.
 */
public final class MediaEngine {
    private static PreEngineListener listener;
    private static boolean running;

    private MediaEngine() {
    }

    public static synchronized boolean isRunning() {
        return running;
    }

    public static void start(Context context, PreEngineListener engineListener) {
        synchronized (MediaEngine.class) {
            running = true;
            listener = engineListener;
        }
        if (engineListener != null) {
            engineListener.onStateChanged();
        }
    }

    public static void stop(Context context) {
        PreEngineListener last;
        synchronized (MediaEngine.class) {
            if (!running) {
                return;
            }
            running = false;
            last = listener;
            listener = null;
        }
        if (last != null) {
            last.onStateChanged();
        }
    }
}
