package com.tencent.weworklocal.foundation.callback;

/** Engine callback: answers a request to the engine with the result. */
public interface ICommonPbDataCallback {
    void onResult(int errCode, String reason, byte[] data);
}
