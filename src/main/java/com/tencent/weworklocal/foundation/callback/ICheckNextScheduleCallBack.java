package com.tencent.weworklocal.foundation.callback;

/** Engine callback: answers a request to the engine with the result. */
public interface ICheckNextScheduleCallBack {
    void onResult(int errorCode, byte[] byteArray);
}
