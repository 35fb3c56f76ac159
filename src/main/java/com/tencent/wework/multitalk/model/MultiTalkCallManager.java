package com.tencent.wework.multitalk.model;

/** The colleagues' call (one-to-one or group, over the call service) as the WeChat call asks about it. */
public final class MultiTalkCallManager {
    public static final BaseTalkModel INSTANCE = MultiTalkModelRoot.DEFAULT_SESSION;

    private MultiTalkCallManager() {
    }
}
