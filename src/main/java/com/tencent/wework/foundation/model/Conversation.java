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

    /** What the app keeps beside a conversation: the message it was read up to. */
    public static class ConvExtra {
        public long readedAnchor;
    }

    /** Read up to its last message (0 when it has none). */
    public ConvExtra getConvExtra() {
        ConvExtra extra = new ConvExtra();
        extra.readedAnchor = mInfo.lastMessage == null ? 0L : mInfo.lastMessage.id;
        return extra;
    }
}
