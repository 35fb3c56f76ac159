package com.tencent.weworklocal.foundation.callback;

/** Engine callback: answers a request to the engine with the result. */
public interface ITwoByteArrayCallback {
    void onResult(int errorCode, String errorMessage, byte[] singleDateDatas, byte[] corpDateDatas);
}
