package com.tencent.weworklocal.foundation.callback;

/** The engine's answer to a check-in's exception check: an error code, the exception bits (1 time, 2 location, 8 Wi-Fi, 16/32 account, 128 device) and their text. */
public interface ICheckAttendanceExceptionCallback {
    void onResult(int errorCode, int exceptionType, String exceptionWording);
}
