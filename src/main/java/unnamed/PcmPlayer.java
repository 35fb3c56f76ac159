package unnamed;

/**
 * The colleagues' call's speaker side: the WeChat call's player ({@link AudioEngine}) under the names the colleagues'
 * call uses.
 */
public class PcmPlayer extends AudioEngine {
    /** The delay of the output in ms: two frames queued. */
    public int getLatency(boolean play) {
        return frameMs * 2;
    }

    public void setSpeakerOn(boolean on) {
        setSpeakerPhone(on);
    }

    public int getStreamMode() {
        return getStreamType();
    }

    public int getBufferedMs() {
        return player.isPlaying() ? frameMs * 2 : 0;
    }

    public int getPendingMs() {
        return player.isPlaying() ? frameMs : 0;
    }
}
