package com.tencent.qqmail.download.watcher;

/** Hears an attachment's download (by the attachment's id): its progress, where it was kept, or its failure. */
public interface DownloadWatcher {
    void onProcess(int id, long attachId, long downloadSize, long totalSize);

    void onSuccess(int id, long attachId, String storagePath, String copyPath, boolean isEncryState);

    void onError(int id, long attachId, Object error);
}
