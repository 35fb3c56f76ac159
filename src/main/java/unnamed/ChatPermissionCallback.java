package unnamed;

/** Answers a chat permission check with its result code. */
public interface ChatPermissionCallback {
    void onResult(int result);
}
