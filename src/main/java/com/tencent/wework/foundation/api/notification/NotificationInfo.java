package com.tencent.wework.foundation.api.notification;

/** What the engine tells its observers of an event: its detail (a value of the event's kind). */
public class NotificationInfo {
    private final Object mDetail;

    public NotificationInfo(Object detail) {
        mDetail = detail;
    }

    public Object getDetail() {
        return mDetail;
    }
}
