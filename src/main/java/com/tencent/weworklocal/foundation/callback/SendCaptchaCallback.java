package com.tencent.weworklocal.foundation.callback;

/** Hears whether the verification code of the pending verification was sent (0) or not (no verification pending: 1). */
public interface SendCaptchaCallback {
    void onResult(int errorCode);
}
