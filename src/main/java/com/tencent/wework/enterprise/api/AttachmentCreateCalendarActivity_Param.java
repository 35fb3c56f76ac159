package com.tencent.wework.enterprise.api;

/** An event made from a chat's attachment: the create screen's parameters. */
public class AttachmentCreateCalendarActivity_Param extends CalendarCreateActivity_Params {
}
