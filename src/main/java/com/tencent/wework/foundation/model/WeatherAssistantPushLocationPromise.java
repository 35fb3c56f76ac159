package com.tencent.wework.foundation.model;

/** The engine's pending request that the app answers once it has what was asked (see IWeworkServiceApi). */
public class WeatherAssistantPushLocationPromise {
    private final long mNativeHandle;

    public WeatherAssistantPushLocationPromise(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }
}
