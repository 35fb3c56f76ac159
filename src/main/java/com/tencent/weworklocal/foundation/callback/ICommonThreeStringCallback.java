package com.tencent.weworklocal.foundation.callback;

/** Engine callback: answers a request to the engine with the result. */
public interface ICommonThreeStringCallback {
    void onResult(int resultCode, String errMsg, String newFileId, String param3);
}
