// Stand-in for the voice SDK's PCM player (a native audio device no registry serves). It plays no
// sound: once started it asks its data callback for one frame per frame time on its own thread until
// the callback answers 0 or less, and keeps its pause, speaker and stream state.
package unnamed;

import android.media.AudioManager;

public class SilkAudioPlayer {
    private int frameBytes = 640;
    private int frameMs = 20;
    private volatile PlayDevDataCallback callback;
    private volatile boolean running;
    private volatile boolean paused;
    private volatile boolean speakerOn;
    private Thread worker;

    public void init(int sampleRate, int channels, int frameMs) {
        this.frameMs = frameMs;
        this.frameBytes = sampleRate * channels * frameMs / 1000 * 2;
    }

    public void presetSpeakerOn(boolean on) {
        speakerOn = on;
    }

    public void setSpeakerOn(boolean on) {
        speakerOn = on;
    }

    public void prepare() {
    }

    public void setDataCallback(PlayDevDataCallback cb) {
        callback = cb;
    }

    /** Starts pulling frames; 0 when there is nothing to play from. */
    public synchronized int start() {
        if (callback == null || running) {
            return 0;
        }
        running = true;
        worker = new Thread(() -> {
            byte[] frame = new byte[frameBytes];
            while (running) {
                if (paused) {
                    sleep();
                    continue;
                }
                PlayDevDataCallback cb = callback;
                if (cb == null || cb.onRequestData(frame, frame.length) <= 0) {
                    break;
                }
                sleep();
            }
            running = false;
        }, "silk-player");
        worker.start();
        return 1;
    }

    private void sleep() {
        try {
            Thread.sleep(frameMs);
        } catch (InterruptedException e) {
            running = false;
        }
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public boolean isPaused() {
        return paused;
    }

    public void stop() {
        running = false;
    }

    public void release() {
        running = false;
        callback = null;
    }

    public int getStreamType() {
        return speakerOn ? AudioManager.STREAM_MUSIC : AudioManager.STREAM_VOICE_CALL;
    }
}
