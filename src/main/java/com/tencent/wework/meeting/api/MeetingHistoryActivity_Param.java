package com.tencent.wework.meeting.api;

import java.io.Serializable;

/** What the meeting history screen lists: the meetings of the conversation given (0: all of the account's). */
public class MeetingHistoryActivity_Param implements Serializable {
    public long conversationId;
}
