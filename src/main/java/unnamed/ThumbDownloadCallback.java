package unnamed;

/** Hears a disk file's thumbnail downloaded: the code and the local path. */
public interface ThumbDownloadCallback {
    void onResult(int errorCode, String path);
}
