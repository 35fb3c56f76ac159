package com.tencent.wework.meeting.api;

/** The meeting module's API; MeetingApiImpl implements it. */
public interface IMeeting {
    boolean shouldHidenMeetingEntrance();
}
