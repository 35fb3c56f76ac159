package com.tencent.weworklocal.foundation.callback;

import java.util.HashMap;

/** Engine callback: answers a request to the engine with the result. */
public interface ICommonMapCallback {
    void onResult(int errorCode, HashMap data);
}
