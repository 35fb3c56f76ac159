package com.tencent.weworklocal.foundation.callback;

import java.util.HashMap;

/** Engine callback: answers a request to the engine with the result. */
public interface IOperateNetWorkDetectCallback {
    void onResult(int retval, HashMap<String, Object> result);
}
