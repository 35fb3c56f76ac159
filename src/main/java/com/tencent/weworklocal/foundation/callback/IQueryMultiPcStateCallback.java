package com.tencent.weworklocal.foundation.callback;

/** Engine callback: answers a request to the engine with the result. */
public interface IQueryMultiPcStateCallback {
    void onResult(int result, byte[][] bytes, int count, byte[] bytes1, int state);
}
