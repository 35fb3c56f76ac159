package com.tencent.wework.foundation.callback;

/** Engine callback: answers a request to the engine with the result. */
public interface AcceptCallback {
    void onResult(int errCode, byte[] data);
}
