package com.tencent.wework.enterprisemgr.api;

/** The answer to a red-packet ("lishi") purchase request: error code and message. */
public interface LishiBuyAndPayCallback {
    void onLishiBuyResult(int errorCode, String errorMsg);
}
