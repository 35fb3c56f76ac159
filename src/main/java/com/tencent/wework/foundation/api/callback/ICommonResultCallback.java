package com.tencent.wework.foundation.api.callback;

/** An answer with an error code (0: done) and its text. */
public interface ICommonResultCallback {
    void onResult(int resultCode, String message);
}
