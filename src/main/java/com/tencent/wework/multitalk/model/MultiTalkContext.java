package com.tencent.wework.multitalk.model;

/** The call the WeChat call SDK's audio belongs to: the WeChat call model. */
public final class MultiTalkContext {
    public static final MultiTalkSession CURRENT = VoipCallController.INSTANCE;

    private MultiTalkContext() {
    }
}
