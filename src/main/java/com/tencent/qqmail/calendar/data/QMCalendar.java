package com.tencent.qqmail.calendar.data;

/** A day's calendar as the calendar views list it. */
public class QMCalendar {
}
