package com.tencent.wework.foundation.api.callback;

/** Engine callback: a file download has ended (0 = done) and where the file was written. */
public interface IFtnDownloadCallback {
    void onResult(int state, String filePath);
}
