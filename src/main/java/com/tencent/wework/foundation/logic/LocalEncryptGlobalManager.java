package com.tencent.wework.foundation.logic;

/** The engine's local encryption, global part (see MessageEncryptService for its switches). */
public class LocalEncryptGlobalManager {
    private final long mNativeHandle;

    public LocalEncryptGlobalManager(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }
}
