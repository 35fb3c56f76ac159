package com.tencent.wework.enterprise.api;

import java.io.Serializable;

/** What a calendar event's detail screen is opened with: the occurrence (WwCalendar.CalOccurrence, encoded). */
public class CalendarEventDetailActivity_Params implements Serializable {
    public byte[] data;
}
