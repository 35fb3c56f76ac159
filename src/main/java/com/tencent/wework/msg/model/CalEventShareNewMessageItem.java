package com.tencent.wework.msg.model;

import com.tencent.wework.foundation.model.pb.CalendarCgi;

/** A shared schedule card whose event may be one of this calendar's own schedules. */
public class CalEventShareNewMessageItem extends CalEventShareMessageItem {
    /** Whether the shared event is a schedule the calendar holds (it has a schedule id to fetch it by). */
    public boolean isLocalMessage() {
        CalendarCgi.ScheduleDetail detail = getCalendarDetail();
        return detail != null && detail.scheduleId != null && detail.scheduleId.length > 0;
    }
}
