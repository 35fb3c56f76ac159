package com.tencent.wework.meeting.api;

import java.io.Serializable;

/** A voice meeting's page as its creator sees it: the meeting (room) and the conversation it came from. */
public class ViewMeetingByCreatorActivity_Param implements Serializable {
    public long meetingId;
    public long conversationId;
}
