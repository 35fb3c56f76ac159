/*
 * Callbacks an implementer receives about meetings: card, record and update messages arrive as raw
 * bytes for the receiver to parse, while conversation events hand over the Conversation itself.
 */
package com.tencent.wework.foundation.observer;

import com.tencent.wework.foundation.model.Conversation;

/** Engine observer: told of changes the engine makes. */
public interface IMeetingPluginServiceObserver {
    void onTmMeetingCardUpdate(byte[] cardInfo);
    void onTmMeetingRecordUpdate(byte[] meetingList);
    /**
     * These three conversation callbacks take the same argument type and differ only in the event
     * named.
     */
    void onMeetingListConversationMessageReaded(Conversation conversation);
    void onMeetingListConversationMessageChanged(Conversation conversation);
    void onMeetingListEnterConversationMessageBox(Conversation conversation);
    void onTmMeetingRecvUpdateMsg(byte[] updateMsg);
}
