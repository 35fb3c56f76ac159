package com.tencent.wework.foundation.callback;

/** Engine callback: answers a request to the engine with the result. */
public interface ICommonLoginCallback {
    void onLogin(int error, int code, int retry_after, String reason);
}
