package unnamed;

import android.content.Context;

/**
 * Stands in for the real-time audio/video engine that the call core starts before a room is entered. It keeps
 * whether it runs and the listener it was started with, and tells that listener when it starts and stops; it has
 * no media. Its device (RingSpeaker) keeps the camera, microphone, speaker and volume settings the call makes.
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

    private static final RingSpeaker SPEAKER = new RingSpeaker();

    /** The engine's audio and video device, one for the phone. */
    public static RingSpeaker getSpeaker() {
        return SPEAKER;
    }

    /** The phone's camera, microphone and speaker as the engine drives them, and the call's volume (0 to MAX_VOLUME). */
    public static final class RingSpeaker {
        public static final int MAX_VOLUME = 7;
        private volatile boolean cameraOn;
        private volatile boolean micOn = true;
        private volatile boolean speakerOn;
        private volatile int volume = 4;

        public void setVideoEnabled(boolean enabled) {
            cameraOn = enabled;
        }

        public void setAudioEnabled(boolean enabled) {
            micOn = enabled;
        }

        public void setSpeakerOn(boolean on) {
            speakerOn = on;
        }

        public boolean isCameraOn() {
            return cameraOn;
        }

        public boolean isMicOn() {
            return micOn;
        }

        public boolean isSpeakerOn() {
            return speakerOn;
        }

        /** One step up or down, within 0 and MAX_VOLUME. */
        public synchronized void adjustVolume(boolean up) {
            volume = Math.max(0, Math.min(MAX_VOLUME, volume + (up ? 1 : -1)));
        }
    }
}
