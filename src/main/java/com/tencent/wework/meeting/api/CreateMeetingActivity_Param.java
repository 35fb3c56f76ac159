package com.tencent.wework.meeting.api;

/** A group's meeting, scheduled as a calendar event: the create screen's parameters. */
public class CreateMeetingActivity_Param extends com.tencent.wework.enterprise.api.CalendarCreateActivity_Params {
}
