package com.tencent.wework.meeting.api;

import java.io.Serializable;

/** A webinar's guest page: the webinar and its code. */
public class WebinarsGuest_Param implements Serializable {
    public long meetingId;
    public String meetingCode;
}
