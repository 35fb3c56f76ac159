package com.tencent.weworklocal.foundation.callback;

/** Generic engine answer: an error code, two numbers and a payload. */
public interface ICommonCallback {
    void call(int errorCode, long param1, long param2, byte[] data);
}
