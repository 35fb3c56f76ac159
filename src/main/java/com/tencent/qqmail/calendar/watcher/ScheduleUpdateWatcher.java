package com.tencent.qqmail.calendar.watcher;

import com.tencent.qqmail.calendar.data.QMCalendarEvent;

/** Hears the stored events changed: the one event and its id, or none (null, 0) when many may have. */
public interface ScheduleUpdateWatcher {
    void onUpdateCache(QMCalendarEvent event, long eventId);
}
