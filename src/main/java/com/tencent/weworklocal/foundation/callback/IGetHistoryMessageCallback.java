package com.tencent.weworklocal.foundation.callback;

import com.tencent.weworklocal.foundation.model.Message;

/** Engine callback: answers a request to the engine with the result. */
public interface IGetHistoryMessageCallback {
    void onResult(int errorCode, Message[] messageArr);
}
