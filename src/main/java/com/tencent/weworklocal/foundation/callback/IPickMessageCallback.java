package com.tencent.weworklocal.foundation.callback;

import com.tencent.weworklocal.foundation.model.Message;

/** Engine callback: answers a request to the engine with the result. */
public interface IPickMessageCallback {
    void onResult(int i, Message message);
}
