package unnamed;

import android.os.SystemClock;

/**
 * The progress shown while storage is being cleaned and the real progress is not known yet: it runs
 * towards 99% over the expected duration from the moment it is triggered.
 */
public class StorageCleanMockProgressEngine {
    private static StorageCleanMockProgressEngine instance;

    private long startTime;
    private long duration;

    public static synchronized StorageCleanMockProgressEngine getInstance() {
        if (instance == null) {
            instance = new StorageCleanMockProgressEngine();
        }
        return instance;
    }

    /** Starts the progress for a clean expected to take durationMs. */
    public void trigger(long durationMs) {
        startTime = SystemClock.elapsedRealtime();
        duration = Math.max(1, durationMs);
    }

    /** 0..0.99; 0 before trigger. */
    public float getMockProgress() {
        if (startTime == 0) {
            return 0f;
        }
        float p = (SystemClock.elapsedRealtime() - startTime) / (float) duration;
        return Math.min(0.99f, Math.max(0f, p));
    }

    public void release() {
        synchronized (StorageCleanMockProgressEngine.class) {
            instance = null;
        }
    }
}
