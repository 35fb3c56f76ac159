package com.tencent.weworklocal.foundation.callback;

/** Engine callback: answers a request to the engine with the result. */
public interface ICommonResultDataISBsCallback extends ICommonPbDataCallback {
    void onResult(int errCode, String errMsg, byte[] data);
}
