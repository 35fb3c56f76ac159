package com.tencent.weworklocal.foundation.callback;

/** Hears whether an app's page configuration for the JS-API holds, with the app and corp it belongs to. */
public interface CheckJSAPIAppConfCallback {
    void onResult(int errorCode, String errorMsg, long appId, long corpId, byte[] data);
}
