package com.tencent.weworklocal.foundation.callback;

/** Engine callback: answers a request to the engine with the result. */
public interface ICommonResultWithMessageCallback {
    void onResult(int errorCode, String message);
}
