package unnamed;

import com.tencent.moai.downloader.exception.DownloadTaskError;

/** How a DownloadTask goes, told with the task's logic id and url. */
public interface DownloadListener {

    void onStart(long logicId, String url);

    /** The answer's headers came: the size already downloaded and the file's full size (-1 unknown). */
    void onReceiveHeader(long taskId, boolean supportRange, long downloadSize, long fullSize);

    void onProgress(long taskId, String url, long currentFileLength, long totalFileLength);

    void onSuccess(long taskId, String url, String path);

    void onAbort(long taskId, String url);

    void onFail(long taskId, String url, DownloadTaskError error);
}
