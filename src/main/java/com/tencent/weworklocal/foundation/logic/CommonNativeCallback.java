package com.tencent.weworklocal.foundation.logic;

/**
 * The engine's answer channel handed to the app mid-request (e.g. before a message goes to the network):
 * callBack() goes on as planned, callBack(code, bytes) goes on with code 0 (and the message re-encoded in
 * bytes, when there are any) or stops with any other code.
 */
public interface CommonNativeCallback {
    void callBack();

    void callBack(int errCode, byte[] bytes);
}
