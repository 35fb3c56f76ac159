package com.tencent.wework.foundation.api.model;

/** A conversation as other modules get it (the engine's Conversation). */
public interface IConversation {
    com.tencent.wework.foundation.model.pb.WwConversation.Conversation getInfo();
}
