/*
 * Receives the calendar occurrences fetched for CalendarCreateFragment and derives a default start
 * and end time for a new schedule. Qualifying occurrences are appended to the fragment's
 * occurrence list. A start time is then picked into the generator's outputTimes[0], the end is set
 * to start plus the default duration, and both are pushed to the fragment with setTimeRange.
 */
package com.tencent.wework.enterprise.todo.controller;

import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.model.pb.CalendarCgi;
import com.tencent.wework.foundation.model.pb.WwCalendar;
import com.tencent.weworklocal.foundation.logic.CalendarService;

import java.util.Iterator;
import java.util.List;

import unnamed.CalendarPrefs;
import unnamed.CalendarSelector;
import unnamed.DateHelper;
import unnamed.StringUtil2;
import unnamed.WwLog;

public class OccurrencesCallback implements CalendarService.ICalendarOccurrencesCallback {
    /**
     * Gives access to the owning fragment and to the shared inputTimes and outputTimes arrays.
     */
    public final CalendarCreateFragment$TimeLineGenerator outer;

    @Override
    public void onGetOccurrences(WwCalendar.CalOccurrence[] occurrences) {
        WwLog.logInfo("CalendarCreateFragment", "onGetOccurrences", WwUtil.getArraySize(occurrences));
        // When a selector exists and the selected calendar's preference, keyed by calId, is false
        // or absent, the fetched occurrences are discarded and nothing is added below.
        if (CalendarSelector.instance != null && !CalendarPrefs.Companion.getBoolean(StringUtil2.toKey(CalendarSelector.instance.getSelectedCalendar().calId), false)) {
            occurrences = new WwCalendar.CalOccurrence[0];
        }
        // Keep only single-day occurrences without flag bits 1 and 4096
        for (WwCalendar.CalOccurrence occurrence : occurrences) {
            CalendarCgi.ScheduleDetail scheduleDetail = occurrence.event;
            if (scheduleDetail != null) {
                boolean flag1Set = WwUtil.hasLongBits(scheduleDetail.flag, 1L);
                boolean flag4096Set = WwUtil.hasLongBits(occurrence.event.flag, 4096L);
                // Times are in seconds and are scaled by 1000 to milliseconds; XOR with true
                // negates the same-day result.
                boolean notSameDay = DateHelper.isSameDay(occurrence.starttime * 1000L, occurrence.endtime * 1000L) ^ true;
                if (!flag1Set && !flag4096Set && !notSameDay) {
                    CalendarCreateFragment.getOccurrences(outer.owner).add(occurrence);
                }
            }
        }
        CalendarCreateFragment calendarCreateFragment = outer.owner;
        int type = calendarCreateFragment.sourceType;
        // Source types 10, 11 and 13, or useSelectedTime, take selectedTime directly; all other
        // cases derive the start from the occurrence list.
        if (type != 10 && type != 11 && type != 13 && !calendarCreateFragment.useSelectedTime) {
            // With no occurrences, a selected day of today starts from calcStartTime(now), and any
            // other day starts at inputTimes[0] plus the time interval.
            if (CalendarCreateFragment.getOccurrences(calendarCreateFragment).size() == 0) {
                if (DateHelper.isSameDay(outer.owner.selectedTime, System.currentTimeMillis())) {
                    WwLog.logInfo("CalendarCreateFragment", "generateTimeLineByRule1");
                    CalendarCreateFragment$TimeLineGenerator generator = outer;
                    generator.outputTimes[0] = CalendarCreateFragment.calcStartTime(generator.owner, System.currentTimeMillis());
                } else {
                    CalendarCreateFragment$TimeLineGenerator generator = outer;
                    long[] times = generator.outputTimes;
                    times[0] = generator.inputTimes[0] + CalendarCreateFragment.getTimeInterval(generator.owner);
                }
            } else {
                // Finds the latest end time in seconds; it stays 0 only if no entry ends later
                // than 0.
                Iterator<WwCalendar.CalOccurrence> it = ((List<WwCalendar.CalOccurrence>) CalendarCreateFragment.getOccurrences(outer.owner)).iterator();
                long maxEndTime = 0;
                while (it.hasNext()) {
                    long endTime = it.next().endtime;
                    if (endTime > maxEndTime) {
                        maxEndTime = endTime;
                    }
                }
                // When the selected day is today and now is past every end (for example, latest
                // end 10:00 and now 11:07), the aligned current time is used instead.
                if (DateHelper.isSameDay(outer.owner.selectedTime, System.currentTimeMillis()) && System.currentTimeMillis() > maxEndTime * 1000) {
                    maxEndTime = outer.owner.alignTime(System.currentTimeMillis()) / 1000;
                }
                WwLog.logInfo("CalendarCreateFragment", "generateTimeLineByRule2", Long.valueOf(maxEndTime));
                CalendarCreateFragment$TimeLineGenerator generator = outer;
                generator.outputTimes[0] = CalendarCreateFragment.calcStartTime(generator.owner, maxEndTime * 1000);
            }
        } else {
            CalendarCreateFragment$TimeLineGenerator generator = outer;
            generator.outputTimes[0] = calendarCreateFragment.selectedTime;
        }
        CalendarCreateFragment$TimeLineGenerator endGenerator = outer;
        long startTime = endGenerator.outputTimes[0];
        long[] outputTimes = endGenerator.outputTimes;
        // End time is the chosen start plus the fragment's default duration.
        outputTimes[1] = startTime + CalendarCreateFragment.getDefaultDuration(endGenerator.owner);
        CalendarCreateFragment calendarCreateFragment2 = outer.owner;
        CalendarCreateFragment$TimeLineGenerator rangeGenerator = outer;
        long[] range = rangeGenerator.outputTimes;
        calendarCreateFragment2.setTimeRange(range[0], range[1]);
    }

    public OccurrencesCallback(CalendarCreateFragment$TimeLineGenerator generator) {
        this.outer = generator;
    }
}
