package com.tencent.wework.multitalk.model;

/** The group call over the talk room as the WeChat call asks about it. */
public final class GroupCallManager {
    public static final BaseTalkModel INSTANCE = MultiTalkController.INSTANCE;

    private GroupCallManager() {
    }
}
