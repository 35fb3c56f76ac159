package com.tencent.wework.foundation.api.callback;

/** The answer to binding a mail address to the user: error code (0: bound), the mail type, and who holds it already. */
public interface ISetUserEmailCallback {
    void onResult(int errorCode, int mailType, String occupyUserName);
}
