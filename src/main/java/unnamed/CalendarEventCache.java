package unnamed;

import com.tencent.qqmail.calendar.data.QMCalendarEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * The mail calendar's events in memory, by id, over the calendar database: a changed one is put in, and invalidate
 * drops them all after a change of many (they are the database's again).
 */
public class CalendarEventCache {

    private final CalendarSQLiteHelper database;
    private final Map<Long, QMCalendarEvent> events = new HashMap<>();

    public CalendarEventCache(CalendarSQLiteHelper database) {
        this.database = database;
    }

    public synchronized void putEvent(QMCalendarEvent event) {
        events.put(event.getId(), event);
    }

    public synchronized void invalidate() {
        events.clear();
    }
}
