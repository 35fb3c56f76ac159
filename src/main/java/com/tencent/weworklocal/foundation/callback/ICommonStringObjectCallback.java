package com.tencent.weworklocal.foundation.callback;

/** Engine callback: answers a request with a code (0 success) and its result, a text or an object. */
public interface ICommonStringObjectCallback {
    void onResult(int errorCode, Object result);
}
