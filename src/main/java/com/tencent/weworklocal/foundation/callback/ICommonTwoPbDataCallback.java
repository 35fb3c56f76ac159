package com.tencent.weworklocal.foundation.callback;

/** Engine callback: answers a request to the engine with the result. */
public interface ICommonTwoPbDataCallback {
    void onResult(int errCode, String key, byte[] data1, byte[] data2);
}
