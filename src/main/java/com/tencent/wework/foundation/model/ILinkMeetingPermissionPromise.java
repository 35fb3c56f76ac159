package com.tencent.wework.foundation.model;

/** The engine's pending request that the app answers once it has what was asked (see IWeworkServiceApi). */
public class ILinkMeetingPermissionPromise {
    private final long mNativeHandle;

    public ILinkMeetingPermissionPromise(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    private Boolean granted;

    /** Answers the engine's ask: whether the permission is held. */
    public synchronized void resolve(boolean isGranted) {
        granted = isGranted;
    }

    /** The answer given (null while none is). */
    public synchronized Boolean getGranted() {
        return granted;
    }
}
