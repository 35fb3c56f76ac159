package com.tencent.weworklocal.foundation.callback;

/** Engine callback: how far a transfer has got (done of the total). */
public interface IProgressCallback {
    void onProgress(long current, long total);
}
