/*
 * Wraps the library's RRule: each setter writes straight into the wrapped rule, and build returns
 * the rule's iCal text. getByDay and setByDay copy between the project's WeekdayNum list and the
 * library's list. getUntil turns the rule's end into a RecurrenceUntil date, converting an end
 * that has a time of day to the device's local day.
 */
package unnamed;

import com.google.ical.values.DateValue;
import com.google.ical.values.Frequency;
import com.google.ical.values.RRule;
import com.google.ical.values.TimeValue;
import com.google.ical.values.Weekday;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/** An RFC 2445 repeat rule (RRULE), built part by part or read from its text. */
public class RruleBuilder {
    private final RRule rule;

    public RruleBuilder() {
        rule = new RRule();
    }

    /** Reads "RRULE:FREQ=…"; throws on text that is no rule. */
    public RruleBuilder(String rrule) throws ParseException {
        rule = new RRule(rrule);
    }

    public void setFrequency(Frequency frequency) {
        rule.setFreq(frequency);
    }

    public Frequency getFrequency() {
        return rule.getFreq();
    }

    public void setByDay(List<WeekdayNum> days) {
        // The days are copied into a new list, so later changes to the caller's list do not reach
        // the rule.
        rule.setByDay(new ArrayList<com.google.ical.values.WeekdayNum>(days));
    }

    public List<WeekdayNum> getByDay() {
        List<WeekdayNum> days = new ArrayList<>();
        // Each entry is rebuilt with the same num and wday, so editing the returned list leaves
        // the rule unchanged.
        for (com.google.ical.values.WeekdayNum day : rule.getByDay()) {
            days.add(new WeekdayNum(day.num, day.wday));
        }
        return days;
    }

    public void setByMonthDay(int[] days) {
        rule.setByMonthDay(days);
    }

    public int[] getByMonthDay() {
        return rule.getByMonthDay();
    }

    public void setByYearDay(int[] days) {
        rule.setByYearDay(days);
    }

    public void setWkst(Weekday weekStart) {
        rule.setWkSt(weekStart);
    }

    public void setInterval(int interval) {
        rule.setInterval(interval);
    }

    public int getInterval() {
        return rule.getInterval();
    }

    /** The rule's last day (a UTC end time's day here); null when it repeats without end. */
    public RecurrenceUntil getUntil() {
        DateValue until = rule.getUntil();
        // An end with a time of day is read as a UTC instant; 01:30 UTC gives the previous day in
        // UTC-5 (20:30) but the same day in UTC+8 (09:30).
        if (until instanceof TimeValue) {
            java.util.Calendar utc = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"));
            // Without clear, the current milliseconds would stay in the calendar, because set
            // leaves the MILLISECOND field untouched.
            utc.clear();
            // The library counts months from 1 and Calendar counts from 0, so the month is lowered
            // by 1 here and raised by 1 again below.
            utc.set(until.year(), until.month() - 1, until.day(), ((TimeValue) until).hour(), ((TimeValue) until).minute(),
                    ((TimeValue) until).second());
            java.util.Calendar local = java.util.Calendar.getInstance();
            local.setTimeInMillis(utc.getTimeInMillis());
            return new RecurrenceUntil(local.get(java.util.Calendar.YEAR), local.get(java.util.Calendar.MONTH) + 1,
                    local.get(java.util.Calendar.DAY_OF_MONTH));
        }
        // An end that is only a date has no time zone, so its year, month and day pass through
        // unchanged.
        return until == null ? null : new RecurrenceUntil(until.year(), until.month(), until.day());
    }

    /** The rule's text, "RRULE:FREQ=…". */
    public String build() {
        return rule.toIcal();
    }
}
