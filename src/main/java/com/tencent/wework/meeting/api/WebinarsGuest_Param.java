package com.tencent.wework.meeting.api;

import java.io.Serializable;

/** A webinar's guest page: the webinar and its code. */
public class WebinarsGuest_Param implements Serializable {
    public long meetingId;
    public String meetingCode;
    /** The webinar as the opener has it (not carried across processes). */
    public transient com.tencent.wework.foundation.model.pb.TencentMeetingProtocol.TmMeetingRecordItem tmMeetingRecordItem;
}
