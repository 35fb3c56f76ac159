package com.tencent.weworklocal.foundation.callback;

/** Engine callback: answers a request to the engine with the result. */
public interface ICheckFutureScheduleCallBack {
    void onResult(int errorCode, int currentTime, byte[][] pbDatas);
}
