package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Where each file task stands: its progress (bytes done of the total) while it runs, then its result
 * code (0 done). A finished task's progress is dropped.
 */
public final class FileStatusManager {
    private static final FileStatusManager INSTANCE = new FileStatusManager();

    private final Map<FileTaskKey.Key, long[]> progress = new HashMap<>();
    private final Map<FileTaskKey.Key, Integer> status = new HashMap<>();

    public static FileStatusManager getInstance() {
        return INSTANCE;
    }

    public synchronized void updateProgress(FileTaskKey.Key key, long current, long total) {
        progress.put(key, new long[]{current, total});
        status.remove(key);
    }

    public synchronized void updateStatus(FileTaskKey.Key key, int errorCode) {
        progress.remove(key);
        status.put(key, errorCode);
    }
}
