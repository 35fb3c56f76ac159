package com.tencent.weworklocal.foundation.callback;

/** Engine callback: answers a request to the engine with the result. */
public interface IGetBehaviorDataDetailCallback {
    void onResult(int retCode, byte[] data, int pageIndex, int pageSize);
}
