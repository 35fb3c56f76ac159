package com.tencent.qqmail.model.mail.watcher;

/** Hears where a transfer station file downloads from, or why that could not be had. */
public interface FtnGetDownloadUrlWatcher {
    void onSuccess(String fid, String url);

    void onError(String fid, int cgiExceptionCode, int logicCode, int errorType, String description);
}
