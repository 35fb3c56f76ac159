package com.tencent.weworklocal.foundation.callback;

/** Engine callback: answers a change of the user's info with the result (0: done). */
public interface IModifyUserInfoCallback {
    void onResult(int errorCode);
}
