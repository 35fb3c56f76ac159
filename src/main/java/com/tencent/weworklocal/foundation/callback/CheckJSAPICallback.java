package com.tencent.weworklocal.foundation.callback;

/** Hears whether a page may use the JS-API it asked for; data holds the engine's answer. */
public interface CheckJSAPICallback {
    void onResult(int errorCode, String errorMsg, byte[] data);
}
