package com.tencent.wework.foundation.callback;

/** Engine callback: answers a request to the engine with the result. */
public interface ICommonPbParsedDataCallback<T> {
    void onResult(int errorCode, String msg, T result);
}
