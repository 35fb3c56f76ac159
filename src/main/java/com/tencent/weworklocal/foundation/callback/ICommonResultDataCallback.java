package com.tencent.weworklocal.foundation.callback;

/** Engine answer carrying a serialised message. */
public interface ICommonResultDataCallback {
    void onResult(int errorCode, byte[] data);
/** Engine callback: answers a request to the engine with the result. */
public interface ICommonResultDataCallback {
    void onResult(int errCode, byte[] bytes);
}
