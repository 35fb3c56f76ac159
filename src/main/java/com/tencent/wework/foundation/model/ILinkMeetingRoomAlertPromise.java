package com.tencent.wework.foundation.model;

/** An engine request the app answers later (the engine's handle of the waiting request). */
public class ILinkMeetingRoomAlertPromise {
    private final long mNativeHandle;

    public ILinkMeetingRoomAlertPromise(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }
}
