package unnamed;

import com.tencent.moai.downloader.exception.DownloadTaskError;

/** A download as its caller asked for it: its task id, its address and who hears when it fails. */
public class DownloadRequest {

    public interface Listener {
        void onFail(long taskId, String url, DownloadTaskError error);
    }

    private final long taskId;
    private final String url;
    private final Listener listener;

    public DownloadRequest(long taskId, String url, Listener listener) {
        this.taskId = taskId;
        this.url = url;
        this.listener = listener;
    }

    public long getTaskId() {
        return taskId;
    }

    public String getUrl() {
        return url;
    }

    public Listener getListener() {
        return listener;
    }
}
