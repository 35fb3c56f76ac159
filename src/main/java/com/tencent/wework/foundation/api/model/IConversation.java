package com.tencent.wework.foundation.api.model;

/** A conversation as other modules get it (the engine's Conversation). */
public interface IConversation {
}
