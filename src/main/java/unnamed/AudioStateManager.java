package unnamed;

/** The app's voice audio state: when a voice playback last ended. */
public class AudioStateManager {
    private static final AudioStateManager INSTANCE = new AudioStateManager();

    private volatile long lastStopAt;

    public static AudioStateManager getInstance() {
        return INSTANCE;
    }

    public void notifyPlayStopped() {
        lastStopAt = System.currentTimeMillis();
    }

    private volatile boolean audioEnabled = true;

    /** Whether the app may play voice audio now (the call's audio state). */
    public void setAudioEnabled(boolean enabled) {
        audioEnabled = enabled;
    }

    public boolean isAudioEnabled() {
        return audioEnabled;
    }
}
