package unnamed;

import com.tencent.wework.foundation.model.pb.CalendarCgi;

/** The calendar a new event goes to, while a page that picks one is open (instance; null otherwise). */
public final class CalendarSelector {
    public static CalendarSelector instance;

    private final CalendarCgi.CalendarDetail selected;

    public CalendarSelector(CalendarCgi.CalendarDetail selected) {
        this.selected = selected;
    }

    public CalendarCgi.CalendarDetail getSelectedCalendar() {
        return selected;
    }
}
