package com.tencent.wework.foundation.api.callback;

/** An answer with an error code (0: done) and a text. */
public interface ICommonStringCallback {
    void onResult(int errCode, String errMsg);
}
