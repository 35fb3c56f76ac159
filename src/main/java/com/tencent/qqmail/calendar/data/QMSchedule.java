package com.tencent.qqmail.calendar.data;

/** A schedule of the mail calendar, as a search lists it. */
public class QMSchedule {
}
