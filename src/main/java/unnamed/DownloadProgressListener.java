package unnamed;

/** Told how far a download has got: percent, bytes so far and in all, and whether it is held (waiting to go on). */
public interface DownloadProgressListener {
    void onProgress(int percent, long downloaded, long total, boolean holding);
}
