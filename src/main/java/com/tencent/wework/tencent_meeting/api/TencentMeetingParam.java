package com.tencent.wework.tencent_meeting.api;

/** A meeting to enter through the meeting SDK's module API (ITencentMeeting.enterMeeting), as the meeting helpers fill it. */
public class TencentMeetingParam {
    public String meetingCode;
    public long meetingId;
    /** The conversation the meeting is entered from (0: none). */
    public long convID;
    /** Where the entry starts, for the SDK's own screens. */
    public String fromScene;
    /** Which notice the check before entering shows (0: the default one). */
    public long dialogScene;
    public boolean ignoreShowDialog;
    public boolean fromGroupChat;
    public int showFreeMark;
}
