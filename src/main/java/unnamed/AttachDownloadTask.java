package unnamed;

/**
 * A download of a mail's attachment (or of its thumbnail) as the reader asks for it: the download request, with its
 * id among the kept tasks and a callback for when a thumbnail is done.
 */
public class AttachDownloadTask extends AttachInfo2 {

    /** Hears that the task is done (downloaded or failed). */
    public interface DoneCallback {
        void onDone(AttachDownloadTask task);
    }

    private long taskId;

    private DoneCallback doneCallback;

    /** The id of the account's download of the address under the name. */
    public static long generateId(int accountId, String url, String name) {
        return HashHelper.hashToLong(accountId + "_" + url + "_" + name);
    }

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public void setCallback(DoneCallback callback) {
        this.doneCallback = callback;
    }

    void onDone() {
        if (doneCallback != null) {
            doneCallback.onDone(this);
        }
    }

    /** Downloads again even when the file is on the device. */
    public void setIgnoreExist(boolean ignoreExist) {
        setForceRedownload(ignoreExist);
    }

    /** The listener hears the download as the downloader reports it. */
    public void setListener(final DownloadListener listener) {
        final long id = taskId;
        setListener(new DownloadListener2() {
            @Override
            public void onBeforeSend(String url) {
                listener.onStart(id, url);
            }

            @Override
            public void onProgress(String url, long downloadedSize, long fileSize) {
                listener.onProgress(id, url, downloadedSize, fileSize);
            }

            @Override
            public void onSuccess(String url, java.io.File file, String savePath, Boolean encrypted) {
                listener.onSuccess(id, url, file.getPath());
            }

            @Override
            public void onError(String url, com.tencent.moai.downloader.exception.DownloadTaskError error) {
                listener.onFail(id, url, error);
            }
        });
    }
}
