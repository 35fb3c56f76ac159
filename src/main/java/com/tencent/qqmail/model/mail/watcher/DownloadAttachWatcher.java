package com.tencent.qqmail.model.mail.watcher;

/** Told how an attachment download goes: its progress, its saved file, or its error. */
public interface DownloadAttachWatcher {
    void onProgress(long mailId, String attachId, long downloaded, long total);

    void onSuccess(long mailId, String attachId, String localPath, String savePath, boolean encrypted);

    void onError(long mailId, String attachId, Object error);
}
