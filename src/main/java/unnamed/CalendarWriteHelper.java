/*
 * Writes schedule occurrences into the Android calendar provider as events with reminders, and
 * converts between the schedule repeat message and recurrence rule strings. writeEvent builds one
 * event row, calls buildRrule for repeating events, inserts or updates the row through
 * CalendarProvider, then writes the reminder with addReminder; insertEvent and updateEvent are
 * thin entry points to it. parseRrule goes the other way, mapping an rrule string back to repeat
 * type codes. A single shared instance is created lazily by getInstance.
 */
package unnamed;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.text.TextUtils;

import com.google.common.primitives.Ints;
import com.google.ical.values.Frequency;
import com.google.ical.values.Weekday;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.model.pb.CalendarCgi;
import com.tencent.wework.foundation.model.pb.CalendarCgi.ScheduleRepeat;
import com.tencent.wework.foundation.model.pb.WwCalendar.CalOccurrence;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.apache.commons.lang.time.FastDateFormat;

public class CalendarWriteHelper {
    // 日历查询所需的列
    public static final String[] CALENDAR_PROJECTION = new String[]{
          CalendarContract.Calendars._ID,
          CalendarContract.Calendars.ACCOUNT_NAME,
          CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
          CalendarContract.Calendars.OWNER_ACCOUNT
    };

    /**
     * Shared instance, created on the first getInstance call and then returned to every caller.
     */
    public static CalendarWriteHelper instance = null;
    public Map<String, Long> eventIdMap = new HashMap<String, Long>();

    /**
     * The null check and creation run under the class lock, so concurrent first calls create only
     * one instance.
     */
    public static CalendarWriteHelper getInstance() {
        synchronized (CalendarWriteHelper.class) {
            if (instance == null) {
                instance = new CalendarWriteHelper();
            }
        }

        return instance;
    }

    /**
     * 添加提醒
     *
     * @param alarm    是否需要
     */
    public final boolean addReminder(boolean alarm, CalOccurrence calEvent,
                                CalendarProvider cp1, long eventID) {
        // With no alarm requested, no reminder row is written and true is returned, so writeEvent
        // treats the event as fully written.
        if (!alarm) {
            return true;
        }
        ContentValues values = new ContentValues();

        // remindertime holds seconds, and only its first entry is used, as whole minutes: -900
        // becomes |-900 / 60| = 15. An empty array leaves MINUTES out of the row.
        if (!WwUtil.isEmptyIntArray(calEvent.event.remindertime)) {
            values.put(Reminders.MINUTES, Math.abs(calEvent.event.remindertime[0] / 60));
        }

        values.put(Reminders.EVENT_ID, eventID);
        values.put(Reminders.METHOD, Reminders.METHOD_ALERT);
        Uri reminderUri = cp1.insert(Reminders.CONTENT_URI, values);

        try {
            // A negative id, or any throwable from parsing the returned URI (for example when
            // insert gave none), counts as failure.
            if (ContentUris.parseId(reminderUri) < 0) {
                return false;
            }
        } catch (Throwable e) {
            WwLog.logWarnDev("CalendarWriteHelper", e);

            return false;
        }

        return true;
    }

    /**
     * Returns eventId on success and 0 when no row was deleted or the delete threw, so 0 is the
     * failure marker.
     */
    public long deleteEvent(int eventId) {
        CalendarProvider cp = new CalendarProvider(WwUtil.appContext);

        try {
            if (cp.delete(
                  ContentUris.withAppendedId(Events.CONTENT_URI,
                        eventId), null, null) <= 0) {
                return 0;
            }
        } catch (Exception e) {
            return 0;
        }

        return eventId;
    }

    /**
     * 生成 rrule
     */
    public final String buildRrule(CalendarCgi.ScheduleRepeat repeat, long startTime) {
        // repeattype selects the frequency: 0 daily, 1 weekly on chosen days, 2 monthly, 5 yearly,
        // 7 weekly Monday to Friday; any other value leaves the frequency unset.
        RruleBuilder rruleBuilder = new RruleBuilder();

        switch (repeat.repeattype) {
            case 0: {
                rruleBuilder.setFrequency(Frequency.DAILY);
            }
            break;
            case 1: {
                rruleBuilder.setFrequency(Frequency.WEEKLY);
                // Each index is used directly as an ordinal of Weekday, so it must fall within
                // that enum's range.
                int[] dayIndexes = RecurrenceUtil.RecurrenceHelper.toWeekdayIndexes(
                      repeat.repeatdayofweek);
                if (!WwUtil.isEmptyIntArray(dayIndexes)) {
                    List<WeekdayNum> weekdayNums = new ArrayList<WeekdayNum>();
                    for (int index : dayIndexes) {
                        weekdayNums.add(new WeekdayNum(0, Weekday.values()[index]));
                    }
                    rruleBuilder.setByDay(weekdayNums);
                }

            }
            break;
            case 2: {
                rruleBuilder.setFrequency(Frequency.MONTHLY);
                // Only custom monthly repeats pin BYMONTHDAY; otherwise the day comes from the
                // event's start, as recurrence rules define.
                if (repeat.isCustom) {
                    rruleBuilder.setByMonthDay(RecurrenceUtil
                          .RecurrenceHelper.toMonthDays(
                                repeat.repeatdayofmonth));
                }
            }
            break;
            case 5: {
                rruleBuilder.setFrequency(Frequency.YEARLY);
                // A custom yearly repeat pins BYYEARDAY to the day of the year computed from
                // startTime.
                if (repeat.isCustom) {
                    rruleBuilder.setByYearDay(new int[]{RecurrenceUtil.RecurrenceHelper.toYearDay(
                          startTime)});
                }
            }
            break;
            case 7: {
                rruleBuilder.setFrequency(Frequency.WEEKLY);
                List<WeekdayNum> weekdayNums = new ArrayList<WeekdayNum>();
                weekdayNums.add(new WeekdayNum(0, Weekday.MO));
                weekdayNums.add(new WeekdayNum(0, Weekday.TU));
                weekdayNums.add(new WeekdayNum(0, Weekday.WE));
                weekdayNums.add(new WeekdayNum(0, Weekday.TH));
                weekdayNums.add(new WeekdayNum(0, Weekday.FR));
                rruleBuilder.setByDay(weekdayNums);
            }
            break;
        }

        // Week start and interval are set for every type, including unmatched ones.
        rruleBuilder.setWkst(Weekday.SU);
        rruleBuilder.setInterval(repeat.repeatinterval);

        String untilStr = "";
        // Bit 0x10 of repeatflag marks a repeat with no end, the same bit parseRrule sets when
        // UNTIL is absent. UNTIL is appended as raw text only when that bit is clear and
        // repeatuntil is positive.
        if (!WwUtil.hasBitFlag(repeat.repeatflag, 0x10) && repeat.repeatuntil > 0) {
            untilStr = ";" + formatUntil(repeat.repeatuntil);
        }

        // The builder output starts with "RRULE:", which the provider's RRULE column does not
        // take, so it is stripped before the UNTIL part is added.
        String rrule = rruleBuilder.build().replace("RRULE:", "") + untilStr;

        WwLog.logDebug("CalendarWriteHelper", "rrule", rrule);

        return rrule;
    }

    /**
     * until is in epoch seconds. It is turned into milliseconds and written in UTC, so 0 gives
     * UNTIL=19700101T000000Z.
     */
    public final String formatUntil(long until) {
        Date date = new Date(until * 1000);
        FastDateFormat formatter = FastDateFormat.getInstance(
              "yyyyMMdd", TimeZone.getTimeZone("UTC"));
        FastDateFormat formatter2 = FastDateFormat.getInstance(
              "HHmmss", TimeZone.getTimeZone("UTC"));
        return "UNTIL=" + formatter.format(date) + "T"
              + formatter2.format(date) + "Z";
    }

    /**
     * Builds one event row, inserts it when nInsert is true or otherwise updates event nEventID,
     * then rewrites reminders. Returns the event id, or 0 on any failure.
     */
    public final long writeEvent(CalOccurrence calEvent, int calendarId,
                            boolean nInsert, int nEventID) {
        CalendarProvider cp = new CalendarProvider(WwUtil.appContext);
        ContentValues values = new ContentValues();

        // Mask 4 of event.flag selects the alarm and mask 1 selects all-day.
        boolean alarm = WwUtil.hasLongBits(calEvent.event.flag, 4);
        boolean allDay = WwUtil.hasLongBits(calEvent.event.flag, 1);

        TimeZone mTimeZone = TimeZone.getDefault();
        try {
            // setRawOffset takes milliseconds, so extrainfo.timezone is used as a millisecond
            // offset. Any throwable, such as from a missing extrainfo, is ignored and the zone
            // keeps its own offset.
            mTimeZone.setRawOffset(calEvent.event.extrainfo.timezone);
        } catch (Throwable e) {
        }

        int timeZoneOff = 0;
        // The offset comes from a zone looked up again by ID, so the raw offset set above does not
        // affect it. It is added to DTSTART and DTEND: local midnight in a UTC+8 zone is 16:00 UTC
        // the day before, and adding 28,800,000 ms moves it to 00:00 UTC.
        if (allDay) {
            timeZoneOff = TimeZone.getTimeZone(mTimeZone.getID()).getOffset(
                  calEvent.event.idxinfo.starttime * 1000L);
            WwLog.logDebug("CalendarWriteHelper", "timeZoneOffset: ", mTimeZone.getID(),
                  timeZoneOff);
        }

        values.put(Events.DTSTART, calEvent.event.idxinfo.starttime * 1000L + timeZoneOff);
        values.put(Events.CALENDAR_ID, calendarId);
        values.put(Events.ALL_DAY, allDay ? 1 : 0);
        values.put(Events.EVENT_TIMEZONE, mTimeZone.getID());
        values.put(Events.EVENT_END_TIMEZONE, mTimeZone.getID());

        if (alarm) {
            values.put(Events.HAS_ALARM, 1);
        } else {
            values.put(Events.HAS_ALARM, 0);
        }

        values.put(Events.TITLE, StringUtil2.sanitize(calEvent.event.subject));
        values.put(Events.EVENT_LOCATION, StringUtil2.sanitize(calEvent.event.location));
        values.put(Events.DESCRIPTION, StringUtil2.sanitize(calEvent.event.content));
        values.put(Events.LAST_SYNCED, 1);

        // -1 means no repeat info. If repeatinfo is present with a negative type other than -1,
        // such as -2, the occurrence's own rrule is kept.
        int repeatType = -1;
        String rrule = calEvent.rrule;
        if (calEvent.event != null
              && calEvent.event.extrainfo != null
              && calEvent.event.extrainfo.repeatinfo != null) {
            repeatType = calEvent.event.extrainfo.repeatinfo.repeattype;
        }

        // Repeating events get a DURATION in seconds (an hour-long event gives "P3600S") and a
        // null DTEND, because the provider expects DURATION rather than DTEND for recurring rows.
        // The duration uses the raw times, without the all-day offset.
        if (repeatType >= 0) {
            rrule = buildRrule(calEvent.event.extrainfo.repeatinfo, calEvent.event.idxinfo.starttime);
            values.put(Events.DURATION,
                  "P" + (calEvent.event.idxinfo.endtime - calEvent.event.idxinfo.starttime) + "S");
            values.put(Events.DTEND, (Integer) null);
        } else {
            values.put(Events.DURATION, "");
            values.put(Events.DTEND, calEvent.event.idxinfo.endtime * 1000L + timeZoneOff);
        }

        if (repeatType == -1)
            rrule = "";

        values.put(Events.RRULE, rrule);

        // Without a rule, any exception rules and dates are also cleared, so an update removes old
        // recurrence data.
        if (TextUtils.isEmpty(rrule)) {
            values.put(Events.EXRULE, "");
            values.put(Events.RDATE, "");
            values.put(Events.EXDATE, "");
        }

        // On insert, the new id is parsed from the returned URI. A parse failure or a negative id
        // gives 0, and a failed reminder insert also gives 0.
        if (nInsert) {
            Uri eventUri = cp.insert(Events.CONTENT_URI, values);

            long eventID = -1;
            try {
                eventID = ContentUris.parseId(eventUri);
            } catch (Throwable e) {
                WwLog.logWarnDev("CalendarWriteHelper", e);
            }

            if (eventID < 0) {
                return 0;
            }

            return addReminder(alarm, calEvent, cp, eventID) == true ? eventID : 0;
        } else {
            // If no row was updated, 0 is returned and existing reminders are left untouched.
            int nUpdateID = cp.update(
                  ContentUris.withAppendedId(Events.CONTENT_URI,
                        nEventID), values, null, null);

            if (nUpdateID <= 0) {
                return 0;
            }

            String[] mEventPro = {
                  Reminders._ID
            };
            // Existing reminders of the event are queried and deleted one by one before the new
            // one is added, so repeated updates do not pile up reminders.
            Cursor cursor = Reminders.query(WwUtil.appContext.getContentResolver(), nEventID,
                  mEventPro);
            try {
                if (null != cursor) {
                    // 先删除该事件已有的提醒
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(cursor.getColumnIndex(Reminders._ID));

                        cp.delete(
                              ContentUris.withAppendedId(Reminders.CONTENT_URI,
                                    id), null, null);
                    }
                }
            } catch (Exception e) {
                // Even if deleting old reminders fails partway, the cursor is closed and the new
                // reminder is still added.
                if (cursor != null) {
                    cursor.close();
                }
                return addReminder(alarm, calEvent, cp, nEventID) == true ? nEventID : 0;
            } finally {
                if (cursor != null) {
                    cursor.close();

                }
            }

            return addReminder(alarm, calEvent, cp, nEventID) == true ? nEventID : 0;
        }
    }

    /**
     * Reverse of buildRrule: -1 for an empty rule, -2 for an unsupported frequency or an
     * unparseable rule. The "RRULE:" prefix is added first because buildRrule strips it and the
     * builder is given the prefixed form.
     */
    public ScheduleRepeat parseRrule(String rrule) {
        ScheduleRepeat repeat = new ScheduleRepeat();
        repeat.repeattype = -2;

        if (TextUtils.isEmpty(rrule)) {
            repeat.repeattype = -1;
            return repeat;
        } else {
            if (!rrule.startsWith("RRULE:"))
                rrule = "RRULE:" + rrule;
        }

        try {
            RruleBuilder rruleBuilder = new RruleBuilder(rrule);

            switch (rruleBuilder.getFrequency()) {
                case DAILY:
                    repeat.repeattype = 0;
                    break;
                case WEEKLY: {
                    repeat.repeattype = 1;
                    List<WeekdayNum> weekdayNums = rruleBuilder.getByDay();

                    List<Integer> xIds = new ArrayList<Integer>();

                    if (!WwUtil.isCollectionEmpty(weekdayNums)) {
                        for (WeekdayNum weekdayNum : weekdayNums) {
                            // Each BYDAY weekday becomes its jsDayNum and is converted back with
                            // fromWeekdayIndexes. A Monday-to-Friday rule therefore comes back as
                            // type 1, not 7.
                            xIds.add(weekdayNum.weekday.jsDayNum);
                        }
                    }

                    repeat.repeatdayofweek = RecurrenceUtil
                          .RecurrenceHelper.fromWeekdayIndexes(
                                Ints.toArray(xIds));
                    new StringBuilder().append("parseRrule: ").append(Arrays.toString(Ints.toArray(xIds)));
                }
                break;
                case MONTHLY: {
                    int[] monthDays = rruleBuilder.getByMonthDay();
                    repeat.repeattype = 2;
                    if (!WwUtil.isEmptyIntArray(monthDays)) {
                        repeat.repeatdayofmonth = RecurrenceUtil.RecurrenceHelper.fromMonthDays(
                              monthDays);
                    }
                }
                break;
                case YEARLY:
                    // Yearly rules do not read back any BYYEARDAY.
                    repeat.repeattype = 5;
                    break;
                default:
                    repeat.repeattype = -2;
                    break;
            }

            // Every parsed rule is marked custom, whatever its frequency.
            repeat.isCustom = true;
            repeat.repeatinterval = rruleBuilder.getInterval();

            RecurrenceUntil until = rruleBuilder.getUntil();

            // UNTIL keeps only year, month (made zero-based) and day, and the result is turned
            // into epoch seconds, so its time of day is dropped.
            if (until != null)
                repeat.repeatuntil = CalendarTimeUtils.DateConverter.toEpochMillis(
                      until.getYear(), until.getMonth() - 1, until.getDay()) / 1000L;
            else
                repeat.repeatflag |= 0x10;

            WwLog.devLog("CalendarWriteHelper", "parseRrule: " + rrule, repeat);
        } catch (Exception e) {
            // Fields set before the exception stay in the returned object; only the type is reset
            // to -2.
            repeat.repeattype = -2;
            WwLog.logAssert("CalendarWriteHelper", "parseRrule: ", e.getMessage());
        }

        return repeat;
    }

    public long insertEvent(CalOccurrence calEvent, int calendarId) {
        // -1 is passed as the event id because the insert path does not use it.
        return writeEvent(calEvent, calendarId, true, -1);
    }

    public long updateEvent(CalOccurrence calEvent, int calendarId, int nEventID) {
        return writeEvent(calEvent, calendarId, false, nEventID);
    }
}
