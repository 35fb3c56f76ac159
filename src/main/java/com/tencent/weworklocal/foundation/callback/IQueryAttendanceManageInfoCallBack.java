package com.tencent.weworklocal.foundation.callback;

/** Engine callback: answers a request to the engine with the result. */
public interface IQueryAttendanceManageInfoCallBack {
    void onResult(int errorCode, int time, byte[] pbData);
}
