package com.tencent.weworklocal.foundation.callback;

/** Engine callback: answers a request to the engine with the result. */
public interface IMarkClientCallback {
    void onResult(int i, String[] clientInfos, String s);
}
