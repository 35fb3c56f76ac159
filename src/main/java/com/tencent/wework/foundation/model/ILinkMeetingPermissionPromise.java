package com.tencent.wework.foundation.model;

/** An engine request the app answers later (the engine's handle of the waiting request). */
public class ILinkMeetingPermissionPromise {
    private final long mNativeHandle;

    public ILinkMeetingPermissionPromise(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }
}
