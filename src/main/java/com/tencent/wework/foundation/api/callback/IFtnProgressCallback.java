package com.tencent.wework.foundation.api.callback;

/** Engine callback: how far a file transfer has got (bytes done of the total). */
public interface IFtnProgressCallback {
    void onProgress(String fileId, long current, long total);
}
