package com.tencent.weworklocal.foundation.callback;

import com.tencent.weworklocal.foundation.model.Message;

/** The engine's answer to a transform (encryption) of a list of messages: the messages as they are to be sent. */
public interface CryptMessageVctListCallback {
    void onResult(int errorCode, Message[] msgList);
}
