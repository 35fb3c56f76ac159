package com.tencent.wework.foundation.callback;

/** Engine callback: answers a request to the engine with the result. */
public interface IFuLiDataCallback {
    void onResult(int errCode, int resultCode, long uniquekey, String errorInfo);
}
