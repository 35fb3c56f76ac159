package com.tencent.wework.foundation.model;

/** The engine's pending request that the app answers once it has what was asked (see IWeworkServiceApi). */
public class ILinkMeetingRoomAlertPromise {
    private final long mNativeHandle;

    public ILinkMeetingRoomAlertPromise(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }
}
