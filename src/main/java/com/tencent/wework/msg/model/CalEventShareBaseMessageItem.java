package com.tencent.wework.msg.model;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.CalendarCgi;
import com.tencent.wework.foundation.model.pb.WwCalendar;

/** A shared calendar event card (content types 515 and 516). */
public class CalEventShareBaseMessageItem<T extends MessageNano> extends MessageItem<T> {
    /** Whether the card shows a meeting's details rather than the event: not for a plain event share. */
    public boolean isMeetingDetailCard() {
        return false;
    }

    /** The shared event: the event of a share message, null for another content. */
    public CalendarCgi.ScheduleDetail getCalendarDetail() {
        Object entity = getMessageEntity();
        return entity instanceof WwCalendar.CalEventShareMessage ? ((WwCalendar.CalEventShareMessage) entity).event : null;
    }

    /** The event's repeat rule in words (its label with the day it falls on), or null when it doesn't repeat. */
    public String getRepeatInfo() {
        CalendarCgi.ScheduleDetail detail = getCalendarDetail();
        CalendarCgi.ScheduleRepeat repeat = detail == null || detail.extrainfo == null ? null : detail.extrainfo.repeatinfo;
        if (repeat == null || repeat.repeattype < 0 || detail.idxinfo == null) {
            return null;
        }
        return unnamed.RecurrenceHelper.INSTANCE.formatRepeatRule(repeat, detail.idxinfo.starttime * 1000L);
    }
}
