package com.tencent.weworklocal.foundation.callback;

/** Answers with a code and a message; returns true when it has dealt with the result itself. */
public interface ICommonStringWithReturnCallback {
    boolean handleResult(int errorCode, String message);
}
