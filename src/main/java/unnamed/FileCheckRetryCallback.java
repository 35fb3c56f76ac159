package unnamed;

/** Told how a check of a message's file goes: its progress, a failure, or whether the file can be opened. */
public abstract class FileCheckRetryCallback implements com.tencent.weworklocal.foundation.callback.CommonResultCallBack {
    private long lastTotal;
    /** A file not on this device yet counts as passed (it is checked once it is fetched). */
    private final boolean passWhenNotLocal;
    /** The answer is told on the main thread. */
    private final boolean onUiThread;

    public FileCheckRetryCallback() {
        this(false, false);
    }

    public FileCheckRetryCallback(boolean passWhenNotLocal, boolean onUiThread) {
        this.passWhenNotLocal = passWhenNotLocal;
        this.onUiThread = onUiThread;
    }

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

    /**
     * The answer of a check of messages' files (FileCheckUtil): 3 every file passed, 2 a file was stopped, 1 a file
     * is not on this device yet. A pass is told to onSuccess and then onComplete, a stop to onFailure.
     */
    @Override
    public void onResult(final int resultCode) {
        if (onUiThread) {
            ThreadUtil.runOnUiThread(() -> tell(resultCode));
        } else {
            tell(resultCode);
        }
    }

    private void tell(int resultCode) {
        if (resultCode == 3 || (resultCode == 1 && passWhenNotLocal)) {
            onSuccess();
            onComplete();
        } else {
            onFailure();
        }
    }

    public void onSuccess() {
    }

    public void onFailure() {
    }

    public void onComplete() {
    }
}
