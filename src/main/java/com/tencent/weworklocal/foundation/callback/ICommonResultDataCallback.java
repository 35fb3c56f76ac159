package com.tencent.weworklocal.foundation.callback;

/** Engine answer carrying a serialised message. */
public interface ICommonResultDataCallback {
    void onResult(int errorCode, byte[] data);
}
