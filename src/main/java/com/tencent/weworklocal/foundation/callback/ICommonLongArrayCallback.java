package com.tencent.weworklocal.foundation.callback;

/** Engine callback: answers a request to the engine with the result. */
public interface ICommonLongArrayCallback {
    void onResult(int errorCode, String data, long corpId, long[] vids);
}
