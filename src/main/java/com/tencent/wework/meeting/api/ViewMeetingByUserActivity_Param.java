package com.tencent.wework.meeting.api;

import java.io.Serializable;

/** A voice meeting's page as an invitee sees it: the meeting (room) and the conversation it came from. */
public class ViewMeetingByUserActivity_Param implements Serializable {
    public long meetingId;
    public long conversationId;
}
