/*
 * Keeps one shared list of file-check callbacks and passes a finished check's verdict to the views
 * waiting on it. Callbacks join through register or addListener and leave through unregister or
 * removeListener. notifyResult passes the verdict only to FileCheckCallback2 instances whose bound
 * checkResult equals the task, meaning the same message id and task id.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The callbacks waiting for a file check's verdict; each removes itself once it has it. */
public class FileCheckListenerRegistry {
    private static final FileCheckListenerRegistry INSTANCE = new FileCheckListenerRegistry();
    /**
     * Copy-on-write, so notifyResult walks a snapshot and a callback may remove itself during its
     * own notification without breaking the loop.
     */
    private final List<FileCheckRetryCallback> listeners = new CopyOnWriteArrayList<>();

    public static FileCheckListenerRegistry getInstance() {
        return INSTANCE;
    }

    public void addListener(FileCheckRetryCallback listener) {
        // Null and already-listed callbacks are skipped, so each view hears a verdict once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(FileCheckRetryCallback listener) {
        listeners.remove(listener);
    }

    public void unregister(FileCheckRetryCallback listener) {
        removeListener(listener);
    }

    public void register(FileCheckRetryCallback listener) {
        addListener(listener);
    }

    /** Tells the waiting views of the task its verdict. */
    public void notifyResult(FileCheckResult task) {
        for (FileCheckRetryCallback listener : listeners) {
            if (listener instanceof FileCheckCallback2 && task.equals(((FileCheckCallback2) listener).checkResult)) {
                listener.onCheckResult(task.isPass);
            }
        }
    }
}
