package unnamed;

import android.media.AudioManager;

/**
 * The WeChat call's speaker side: plays the PCM the call SDK hands over (asking the play callback for each frame)
 * through the phone's player, on the earpiece or the loudspeaker; silence until the call talks.
 */
public class AudioEngine {
    protected final AudioPlayer player = new AudioPlayer();
    private int sampleRate = 16000;
    private int channels = 1;
    protected int frameMs = 20;
    private volatile boolean talkReady;
    private volatile PlayCallback callback;
    private boolean speaker;
    private int played;

    public void init(int sampleRate, int channels, int frameMs) {
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.frameMs = frameMs;
        player.configure(sampleRate, channels, frameMs);
        player.setPullMode(true);
        player.setPlayCallback((out, count) -> {
            PlayCallback cb = callback;
            if (!talkReady || cb == null) {
                return 0;
            }
            int n = cb.onPlayData(out, count);
            synchronized (this) {
                played += Math.max(n, 0);
            }
            return n;
        });
    }

    /** Bytes of one frame (the size the play callback fills). */
    public int getBufferSize(boolean play) {
        return sampleRate * channels * 2 * frameMs / 1000;
    }

    public void setPlayCallback(PlayCallback callback) {
        this.callback = callback;
    }

    public void setTalkReady(boolean ready) {
        talkReady = ready;
    }

    /** 0 when playing started, -1 when the output could not be opened. */
    public int start() {
        return player.startPlay() == 1 ? 0 : -1;
    }

    public void stop() {
        player.stopPlay();
    }

    public void release() {
        player.release();
        callback = null;
    }

    public void setSpeakerPhone(boolean on) {
        speaker = on;
        player.switchSpeaker(on);
    }

    public int getStreamType() {
        return speaker ? AudioManager.STREAM_MUSIC : AudioManager.STREAM_VOICE_CALL;
    }

    /** Bytes handed to the player so far. */
    public synchronized int getBufferedSize() {
        return played;
    }

    /** Bytes of the frame still to be played. */
    public int getPendingSize() {
        return player.isPlaying() ? getBufferSize(true) : 0;
    }
}
