package com.tencent.wework.meeting.api;

import java.io.Serializable;

/** What the meeting watermark settings screen is opened for: the meeting and whether the watermark is on. */
public class TencentMeetingConfigParam implements Serializable {
    public long meetingId;
    public boolean watermarkEnabled;
}
