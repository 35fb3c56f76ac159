package unnamed;

import com.tencent.moai.downloader.exception.DownloadTaskError;

import java.io.File;

/**
 * Told how an attachment download goes, by its url: before the request is sent, progress, the
 * saved file (with where it was saved as, and whether it was encrypted in place), or the error.
 */
public interface DownloadListener2 {

    void onBeforeSend(String url);

    void onProgress(String url, long downloadedSize, long fileSize);

    void onSuccess(String url, File file, String savePath, Boolean encrypted);

    void onError(String url, DownloadTaskError error);
}
