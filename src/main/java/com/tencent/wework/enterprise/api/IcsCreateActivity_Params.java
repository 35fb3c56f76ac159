package com.tencent.wework.enterprise.api;

/** An event made from a mail's invitation (.ics): the create screen's parameters. */
public class IcsCreateActivity_Params extends CalendarCreateActivity_Params {
}
