package com.tencent.wework.enterprise.todo.controller;

import com.tencent.wework.foundation.model.pb.WwCalendar;

import java.util.ArrayList;
import java.util.List;

import unnamed.CalendarBook;
import unnamed.CalendarPrefs;

/**
 * The event-creation page's codes that other calendar screens read, and its time line: the new event's start and
 * end, worked out from the day it is made on and that day's events ({@link #generateTimeLine}).
 */
public final class CalendarCreateFragment {
    /** New events start on the half hour. */
    private static final long ALIGN_MILLIS = 30 * 60 * 1000L;

    public static final class Companion {
        /** The calendar type of an event of the phone's own calendar. */
        public static final int systemCalendarType = CalendarBook.ResultType.systemType();
    }

    /** Told the new event's start and end (milliseconds). */
    public interface TimeRangeListener {
        void onTimeRange(long startMillis, long endMillis);
    }

    /** Where the page was opened from, whether it takes the selected time as it is, and that time (milliseconds). */
    public final int sourceType;
    public final boolean useSelectedTime;
    public final long selectedTime;
    private final List<WwCalendar.CalOccurrence> occurrences = new ArrayList<>();
    private final TimeRangeListener listener;

    public CalendarCreateFragment(int sourceType, boolean useSelectedTime, long selectedTime, TimeRangeListener listener) {
        this.sourceType = sourceType;
        this.useSelectedTime = useSelectedTime;
        this.selectedTime = selectedTime;
        this.listener = listener;
    }

    /** Reads the selected day's events and sets the time range from them (OccurrencesCallback's rules). */
    public void generateTimeLine() {
        occurrences.clear();
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.setTimeInMillis(selectedTime);
        day.set(java.util.Calendar.HOUR_OF_DAY, 0);
        day.set(java.util.Calendar.MINUTE, 0);
        day.set(java.util.Calendar.SECOND, 0);
        day.set(java.util.Calendar.MILLISECOND, 0);
        long dayStart = day.getTimeInMillis();
        new CalendarCreateFragment$TimeLineGenerator(this, new long[]{dayStart, dayStart + 86400000L}).generate();
    }

    static List<WwCalendar.CalOccurrence> getOccurrences(CalendarCreateFragment owner) {
        return owner.occurrences;
    }

    /** The first half hour at or after the time. */
    static long calcStartTime(CalendarCreateFragment owner, long timeMillis) {
        return owner.alignTime(timeMillis);
    }

    /** From a day's start to where its working morning begins (the calendar settings' morning start). */
    static long getTimeInterval(CalendarCreateFragment owner) {
        return CalendarPrefs.CalendarHelper.getAmStartMillis();
    }

    /** A new event's length: the calendar settings' default duration (kept in seconds). */
    static long getDefaultDuration(CalendarCreateFragment owner) {
        return CalendarPrefs.CalendarHelper.getGlobalCalendarSetting().duration * 1000L;
    }

    long alignTime(long timeMillis) {
        return (timeMillis + ALIGN_MILLIS - 1) / ALIGN_MILLIS * ALIGN_MILLIS;
    }

    void setTimeRange(long startMillis, long endMillis) {
        if (listener != null) {
            listener.onTimeRange(startMillis, endMillis);
        }
    }
}
