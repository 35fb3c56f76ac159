/*
 * Adapts the file transfer engine's download listener to the mail module. Progress goes to the
 * progress callback and a finished download to the download callback, and either event is dropped
 * when its callback is null.
 */
package unnamed;

import com.tencent.wework.foundation.api.callback.IFtnDownloadCallback;
import com.tencent.wework.foundation.api.callback.IFtnProgressCallback;

/** Hands a CDN download's progress and result on to the mail module's two callbacks. */
public class CdnDownloadCallback implements FileTransferEngine.DownloadListener {

    private final IFtnProgressCallback progressCallback;
    private final IFtnDownloadCallback downloadCallback;

    public CdnDownloadCallback(IFtnProgressCallback progressCallback, IFtnDownloadCallback downloadCallback) {
        this.progressCallback = progressCallback;
        this.downloadCallback = downloadCallback;
    }

    @Override
    public void onDownloadProgressChanged(String fileId, long now, long total) {
        if (progressCallback != null) {
            progressCallback.onProgress(fileId, now, total);
        }
    }

    @Override
    public void onFileDownloaded(String fileId, int errorCode) {
        if (downloadCallback != null) {
            // The result callback takes the error code first and the file id second, the reverse
            // of the listener's order.
            downloadCallback.onResult(errorCode, fileId);
        }
    }
}
