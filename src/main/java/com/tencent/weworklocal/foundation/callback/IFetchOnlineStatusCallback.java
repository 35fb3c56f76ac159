package com.tencent.weworklocal.foundation.callback;

/** Engine callback: answers a request to the engine with the result. */
public interface IFetchOnlineStatusCallback {
    void onResult(int errorCode, long imId, int onlineStatus);
}
