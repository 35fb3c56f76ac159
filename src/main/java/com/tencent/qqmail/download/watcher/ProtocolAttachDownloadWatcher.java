/*
 * Narrows a mail-protocol attachment watcher to one attachment id and forwards progress, success
 * and failure to a DownloadListener, keyed by the task id derived from url. After abort, which
 * reports onAbort itself, every later callback is dropped.
 */
package com.tencent.qqmail.download.watcher;

import com.tencent.moai.downloader.exception.DownloadTaskError;
import com.tencent.qqmail.model.mail.watcher.DownloadAttachWatcher;

import unnamed.AttachUtils;
import unnamed.DownloadListener;

/**
 * Hears the mail protocol's download of one attachment (by its id) and tells the download listener, under the
 * task id of its url; abort stops passing on what follows.
 */
public class ProtocolAttachDownloadWatcher implements DownloadAttachWatcher {
    private final String attachId;
    private final String url;
    private final DownloadListener listener;
    /**
     * Volatile so an abort on one thread is seen by callbacks arriving on another.
     */
    private volatile boolean aborted;

    public ProtocolAttachDownloadWatcher(String attachId, String url, DownloadListener listener) {
        this.attachId = attachId;
        this.url = url;
        this.listener = listener;
    }

    public String getAttachId() {
        return attachId;
    }

    public void abort() {
        aborted = true;
        listener.onAbort(AttachUtils.toTaskId(url), url);
    }

    @Override
    public void onProgress(long mailId, String attachId, long downloaded, long total) {
        // Callbacks naming any other attachment id are ignored; mailId plays no part in the match.
        if (!aborted && this.attachId.equals(attachId)) {
            listener.onProgress(AttachUtils.toTaskId(url), url, downloaded, total);
        }
    }

    @Override
    public void onSuccess(long mailId, String attachId, String localPath, String savePath, boolean encrypted) {
        if (!aborted && this.attachId.equals(attachId)) {
            listener.onSuccess(AttachUtils.toTaskId(url), url, localPath);
        }
    }

    @Override
    public void onError(long mailId, String attachId, Object error) {
        if (!aborted && this.attachId.equals(attachId)) {
            // Any other error object is replaced by a DownloadTaskError built with code 2, so the
            // listener always receives that type.
            listener.onFail(AttachUtils.toTaskId(url), url,
                    error instanceof DownloadTaskError ? (DownloadTaskError) error : new DownloadTaskError(2));
        }
    }
}
