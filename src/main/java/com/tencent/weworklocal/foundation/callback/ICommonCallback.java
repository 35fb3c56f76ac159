package com.tencent.weworklocal.foundation.callback;

/** Generic engine answer: an error code, two numbers and a payload. */
public interface ICommonCallback {
    void call(int errorCode, long param1, long param2, byte[] data);
/** Engine callback: answers a request to the engine with the result. */
public interface ICommonCallback {
    void call(int retcode, long n, long n2, byte[] array);
}
