package com.tencent.wework.foundation.logic;

/** The SaaS engine's SettingManager, a wrapper of the engine's handle. */
public class SettingManager {
    private final long mNativeHandle;

    public SettingManager(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }
}
