package com.tencent.wework.foundation.api.observer;

import com.tencent.wework.foundation.api.notification.NotificationInfo;

/** Engine callback: answers a request to the engine with the result. */
public interface INotificationObserver {
    void onObserve(int type, NotificationInfo info);
}
