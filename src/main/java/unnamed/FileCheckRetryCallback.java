package unnamed;

/** Told how a check of a message's file goes: its progress, a failure, or whether the file can be opened. */
public abstract class FileCheckRetryCallback {
    private long lastTotal;

    /** Keeps the size being checked; a new size means the check started over (a retry). */
    public void onProgress(long done, long total) {
        if (total != lastTotal) {
            Logger3.info("FileCheckRetryCallback", "check file", done, total);
            lastTotal = total;
        }
    }

    /** The check could not be made; nothing is done by default. */
    public void onError(int errorCode) {
    }

    public void onCheckResult(boolean canOpen) {
        onResult(canOpen);
    }

    /** The verdict: the file passed (or there was nothing to check). */
    public void onResult(boolean passed) {
    }
}
