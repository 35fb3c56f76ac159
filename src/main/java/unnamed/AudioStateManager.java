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
}
