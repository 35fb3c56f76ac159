package com.tencent.wework.foundation.callback;

/** Engine callback: answers a request to the engine with the result. */
public interface ICommonResultDataCallback {
    void onResult(int errCode, byte[] bytes);
}
