/*
 * Downloads a large attachment from an address built from its preview's file key, through the
 * shared download manager. start keeps the task's own listener and puts a wrapper in its place
 * that forwards every event to it, records the local path on success and then tells the optional
 * callback. abort cancels by the address start stored, so it does nothing before start.
 */
package unnamed;

import com.tencent.qqmail.model.MailManagerDelegate;
import com.tencent.qqmail.model.qmdomain.MailBigAttach;

/**
 * Downloads a large attachment from the large-attachment server (by its file key) into the folder; the download
 * watchers hear it as for any attachment, and the callback, when set, hears the saved path or the error.
 */
public class BigAttachDownloader {

    private final MailBigAttach attach;
    private final String savePath;
    private final boolean ignoreExist;
    private final boolean notify;
    private MailManagerDelegate callback;
    /**
     * Set only by start; abort uses it to name the download to cancel.
     */
    private String url;

    public BigAttachDownloader(MailBigAttach attach, String savePath, boolean notify) {
        this(attach, savePath, notify, false);
    }

    public BigAttachDownloader(MailBigAttach attach, String savePath, boolean notify, boolean ignoreExist) {
        this.attach = attach;
        this.savePath = savePath;
        this.ignoreExist = ignoreExist;
        this.notify = notify;
    }

    public void setCallback(MailManagerDelegate callback) {
        this.callback = callback;
    }

    public void start() {
        final AttachDownloadTask task = AttachUtils.createDownloadTask(attach, savePath, notify);
        url = AttachTypeUtil.buildBigAttachUrl(attach.getPreview().getFileKey());
        task.setUrl(url);
        task.setIgnoreExist(ignoreExist);
        // The listener the task was created with, saved before it is replaced, so its watchers
        // still hear each event.
        final DownloadListener2 watchers = task.getListener();
        task.setListener(new DownloadListener2() {
            @Override
            public void onBeforeSend(String u) {
                watchers.onBeforeSend(u);
            }

            @Override
            public void onProgress(String u, long downloadedSize, long fileSize) {
                watchers.onProgress(u, downloadedSize, fileSize);
            }

            @Override
            public void onSuccess(String u, java.io.File file, String copyPath, Boolean encrypted) {
                // The saved path is put on the preview before anyone is told, so listeners reading
                // the attachment already find it.
                attach.getPreview().setLocalPath(file.getPath());
                watchers.onSuccess(u, file, copyPath, encrypted);
                // callback is read when the event arrives, so one set after start is still told;
                // null leaves only the watchers.
                if (callback != null) {
                    callback.handleSuccess(file.getPath(), attach);
                }
            }

            @Override
            public void onError(String u, com.tencent.moai.downloader.exception.DownloadTaskError error) {
                watchers.onError(u, error);
                if (callback != null) {
                    callback.handleError(error);
                }
            }
        });
        AttachDownloadManager.getInstance().requestAttach(task);
    }

    public void abort() {
        if (url != null) {
            AttachDownloadManager.getInstance().abortDownload(url);
        }
    }
}
