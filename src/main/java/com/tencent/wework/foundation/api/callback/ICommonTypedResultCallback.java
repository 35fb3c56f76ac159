package com.tencent.wework.foundation.api.callback;

/** An answer with an error code, its text and a typed result. */
public interface ICommonTypedResultCallback<T> {
    void onResult(int errCode, String errMsg, T result);
}
