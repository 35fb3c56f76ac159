package com.tencent.weworklocal.foundation.observer;

import com.tencent.weworklocal.foundation.model.Message;

/** Engine observer: told of changes the engine makes. */
public interface IMessageObserver {
    void onMessageStateChange(Message msg, int oldState);
    void onSendProgress(Message msg, long finished, long total);
    void onMsgUpdate(Message msg);
}
