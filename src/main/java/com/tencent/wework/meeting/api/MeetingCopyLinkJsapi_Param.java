package com.tencent.wework.meeting.api;

import java.io.Serializable;

/** A web page's ask to share a meeting's link: the meeting, its code, link and subject. */
public class MeetingCopyLinkJsapi_Param implements Serializable {
    public long meetingId;
    public String meetingCode;
    public String meetingUrl;
    public String subject;
}
