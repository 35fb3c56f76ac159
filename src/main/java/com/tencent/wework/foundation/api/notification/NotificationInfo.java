package com.tencent.wework.foundation.api.notification;

/**
 * One notification from the engine: up to three details (what they hold depends on the notification's kind) and the
 * push data it was read from.
 */
public class NotificationInfo {
    private final Object detail;
    private final Object detail2;
    private final Object detail3;
    private final byte[] rawData;

    public NotificationInfo(Object detail, Object detail2, Object detail3, byte[] rawData) {
        this.detail = detail;
        this.detail2 = detail2;
        this.detail3 = detail3;
        this.rawData = rawData;
    }

    public Object getDetail() {
        return detail;
    }

    public Object getDetail2() {
        return detail2;
    }

    /** The third detail, a number (a reason code, a device type …); 0 when none. */
    public int getDetail3() {
        return detail3 instanceof Integer ? (Integer) detail3 : 0;
    }

    public byte[] getRawData() {
        return rawData;
    }

    public NotificationInfo(Object detail) {
        this(detail, null, null, null);
    }
}
