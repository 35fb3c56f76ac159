package com.tencent.wework.foundation.model;

import com.tencent.wework.foundation.model.pb.WwConversation;

/** A conversation of the SaaS engine, as the engine hands it to the app (see IWeworkServiceApi). */
public class Conversation {
    private final WwConversation.Conversation mInfo;

    public Conversation(WwConversation.Conversation info) {
        mInfo = info == null ? new WwConversation.Conversation() : info;
    }

    public WwConversation.Conversation getInfo() {
        return mInfo;
    }
}
