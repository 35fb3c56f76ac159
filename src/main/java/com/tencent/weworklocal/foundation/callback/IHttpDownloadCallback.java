package com.tencent.weworklocal.foundation.callback;

/** Engine callback: answers a request to the engine with the result. */
public interface IHttpDownloadCallback {
    void onResult(int errCode, String userData, String downloadPath);
}
