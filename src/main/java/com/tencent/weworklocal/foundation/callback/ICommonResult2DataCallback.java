package com.tencent.weworklocal.foundation.callback;

/** Engine callback: answers a request to the engine with the result. */
public interface ICommonResult2DataCallback {
    void onResult(int resultCode, byte[] mainPageData, byte[] eachDateBehaviorData);
}
