package com.tencent.wework.foundation.model;

/** An engine request the app answers later (the engine's handle of the waiting request). */
public class WeatherAssistantPushLocationPromise {
    private final long mNativeHandle;

    public WeatherAssistantPushLocationPromise(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }
}
