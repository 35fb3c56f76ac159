package unnamed;

/** A check of the account's right on a disk file before it is downloaded or opened. */
public interface FileOperPermission {
    void checkPermission(String fileId, String storeId, String fileName, String extra, FileOperPermissionCallback callback);

    /** The last check found a right that lets the account preview the file. */
    boolean canPreview();
}
