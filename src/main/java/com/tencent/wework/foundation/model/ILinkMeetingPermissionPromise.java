package com.tencent.wework.foundation.model;

/** The engine's pending request that the app answers once it has what was asked (see IWeworkServiceApi). */
public class ILinkMeetingPermissionPromise {
    private final long mNativeHandle;

    public ILinkMeetingPermissionPromise(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }
}
