package com.tencent.weworklocal.foundation.callback;

/** Hears where a JS-API media download was saved (null on an error). */
public interface DownloadMediaCallback {
    void onResult(int errorCode, String localPath);
}
