package unnamed;

import android.media.AudioManager;

/**
 * The colleagues' call's speaker side: plays the PCM the call hands over (asking the play callback for each frame)
 * through the phone's player, on the earpiece or the loudspeaker; silence until the call talks.
 */
public class PcmPlayer {
    private final AudioPlayer player = new AudioPlayer();
    private int frameMs = 20;
    private volatile boolean talkReady;
    private volatile PcmPlayCallback callback;
    private boolean speaker;

    public void init(int sampleRate, int channels, int frameMs) {
        this.frameMs = frameMs;
        player.configure(sampleRate, channels, frameMs);
        player.setPullMode(true);
        player.setPlayCallback((out, count) -> {
            PcmPlayCallback cb = callback;
            return !talkReady || cb == null ? 0 : cb.onPlayPcmData(out, count);
        });
    }

    /** The delay of the output in ms: two frames queued. */
    public int getLatency(boolean play) {
        return frameMs * 2;
    }

    public void setPlayCallback(PcmPlayCallback callback) {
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

    public void setSpeakerOn(boolean on) {
        speaker = on;
        player.switchSpeaker(on);
    }

    public int getStreamMode() {
        return speaker ? AudioManager.STREAM_MUSIC : AudioManager.STREAM_VOICE_CALL;
    }

    public int getBufferedMs() {
        return player.isPlaying() ? frameMs * 2 : 0;
    }

    public int getPendingMs() {
        return player.isPlaying() ? frameMs : 0;
    }
}
