package unnamed;

import com.google.ical.values.Weekday;

/** A weekday of a repeat rule (BYDAY), with its place in the month or year (num; 0: every such weekday). */
public class WeekdayNum extends com.google.ical.values.WeekdayNum {
    public final Weekday weekday;

    public WeekdayNum(int num, Weekday weekday) {
        super(num, weekday);
        this.weekday = weekday;
    }
}
