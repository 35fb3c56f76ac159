package com.tencent.wework.foundation.api.observer;

import com.tencent.wework.foundation.api.notification.NotificationInfo;

/** Engine observer: told of changes the engine makes. */
public interface INotificationObserver {
    void onObserve(int type, NotificationInfo info);
}
