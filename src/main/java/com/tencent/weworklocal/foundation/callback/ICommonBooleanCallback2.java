package com.tencent.weworklocal.foundation.callback;

/** Engine callback: answers a request to the engine with the result. */
public interface ICommonBooleanCallback2 {
    void onResult(int errorCode, boolean isSuccess);
}
