package com.tencent.weworklocal.foundation.callback;

/** Engine callback: answers a request to the engine with the result. */
public interface ICommonThreeIntCallback {
    void onResult(int errorCode, int count, int arg3);
}
