package com.tencent.wework.contact.api;

import com.tencent.weworklocal.foundation.model.Conversation;

import stubs.engine.EngineStore;

/** What the preview of a new external group shows: the invitation's text, title and link. */
public class CreateExternalGroupPreviewActivity_Param {
    public String contentString;
    public String titleString;
    public String inviteUrl;

    /** The group the invitation made becomes the one the inviting page opens on its return. */
    public static void bindConversation(Conversation conversation) {
        if (conversation != null) {
            EngineStore.get().putSetting("conversation.invite", String.valueOf(conversation.getInfo().remoteId));
        }
    }
}
