package unnamed;

import com.tencent.qqmail.calendar.data.QMCalendarEvent;

import java.util.ArrayList;
import java.util.List;

/** The member's sport plans (calendar events of category 1), kept apart from the mail calendars. */
public final class SportScheduleManager {

    private static final SportScheduleManager INSTANCE = new SportScheduleManager();

    private final List<QMCalendarEvent> schedules = new ArrayList<>();

    public static SportScheduleManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addSchedule(QMCalendarEvent event) {
        schedules.add(event);
    }
}
