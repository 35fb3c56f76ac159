package com.tencent.wework.foundation.api.callback;

/** An answer with an error code (0: done), the bytes asked for, and the error's text. */
public interface ICommonBytesCallback {
    void onResult(int errorCode, byte[] data, String errorMsg);
}
