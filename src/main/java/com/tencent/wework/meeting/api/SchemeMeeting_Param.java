package com.tencent.wework.meeting.api;

import java.io.Serializable;

/** A link into the meeting app: its scheme text, the meeting and the scene it comes from. */
public class SchemeMeeting_Param implements Serializable {
    public String schema;
    public long meetingId;
    public int scene;
}
