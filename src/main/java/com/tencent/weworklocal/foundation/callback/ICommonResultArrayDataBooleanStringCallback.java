package com.tencent.weworklocal.foundation.callback;

/** Engine callback: answers a request to the engine with the result. */
public interface ICommonResultArrayDataBooleanStringCallback {
    void onResult(int resultCode, byte[][] data, boolean hasMore, String nextCursor);
}
