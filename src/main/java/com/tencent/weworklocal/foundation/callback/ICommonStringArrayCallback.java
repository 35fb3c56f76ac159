package com.tencent.weworklocal.foundation.callback;

/** Engine callback: answers a request to the engine with the result. */
public interface ICommonStringArrayCallback {
    void onResult(int errorCode, String errorMsg, String[] dfsStoreIds);
}
