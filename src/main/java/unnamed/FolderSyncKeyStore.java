package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The sync key of each calendar (by folder id), as the calendar protocol last left it: the protocol sets a new key
 * as a sync answers, and the listener (the calendar manager) keeps it with the calendar.
 */
public final class FolderSyncKeyStore {

    public interface OnSyncKeyChangedListener {
        void onSyncKeyChanged(int accountId, int folderId, String syncKey);
    }

    private static final FolderSyncKeyStore INSTANCE = new FolderSyncKeyStore();

    private final Map<Integer, String> syncKeys = new HashMap<>();
    private OnSyncKeyChangedListener listener;

    public static FolderSyncKeyStore getInstance() {
        return INSTANCE;
    }

    public synchronized void setOnSyncKeyChangedListener(OnSyncKeyChangedListener listener) {
        this.listener = listener;
    }

    public synchronized void putSyncKeys(Map<Integer, String> keys) {
        syncKeys.putAll(keys);
    }

    /** A sync left the calendar at this key. */
    public void setSyncKey(int accountId, int folderId, String syncKey) {
        OnSyncKeyChangedListener l;
        synchronized (this) {
            syncKeys.put(folderId, syncKey);
            l = listener;
        }
        if (l != null) {
            l.onSyncKeyChanged(accountId, folderId, syncKey);
        }
    }
}
