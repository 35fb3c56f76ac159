package com.tencent.weworklocal.foundation.callback;

/** Hears the info of the verification the server asked for (0 and its token; 1 and null when none is pending). */
public interface GetSdkVerifyInfoCallback {
    void onResult(int errorCode, String verifyInfo);
}
