package unnamed;

/** A download's end as one result code (0: done). */
public interface FileTransferCallback extends FileTransferEngine.DownloadListener {
    void onDownloadResult(int error);

    @Override
    default void onDownloadProgressChanged(String id, long current, long total) {
    }

    @Override
    default void onFileDownloaded(String id, int code) {
        onDownloadResult(code);
    }
}
