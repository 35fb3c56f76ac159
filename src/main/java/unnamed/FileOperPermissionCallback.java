package unnamed;

/** Answer of a check of what the account may do with a disk file: done, the code, and its right (auth level). */
public interface FileOperPermissionCallback {
    void onCheckResult(boolean success, int errorCode, String errorMsg, int authLevel);
}
