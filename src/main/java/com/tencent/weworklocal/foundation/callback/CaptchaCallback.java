package com.tencent.weworklocal.foundation.callback;

/** Hears the check of a typed verification code: 0 passed (the verification is done), else the code was wrong or none was sent. */
public interface CaptchaCallback {
    void onResult(int errorCode);
}
