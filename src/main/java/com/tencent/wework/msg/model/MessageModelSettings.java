package com.tencent.wework.msg.model;

import stubs.engine.EngineStore;

/** The message module's settings kept by the engine. */
public class MessageModelSettings {
    private static final MessageModelSettings sInstance = new MessageModelSettings();

    public static MessageModelSettings getInstance() {
        return sInstance;
    }

    /** Senders show the avatar of their user info (setting "msg.userInfoAvatar"). */
    public boolean isUserInfoAvatarEnabled() {
        return EngineStore.get().getBool("msg.userInfoAvatar", false);
    }
}
