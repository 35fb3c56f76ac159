package com.tencent.wework.foundation.logic;

/** The SaaS engine's LocalEncryptGlobalManager, a wrapper of the engine's handle. */
public class LocalEncryptGlobalManager {
    private final long mNativeHandle;

    public LocalEncryptGlobalManager(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }
}
