/*
 * Checks where a new event made from the calendar's create page starts. An event for tomorrow is
 * first created through the calendar service. The helper then opens the create page for a given
 * day start, types a subject, saves, and finds the stored event by subject. Tomorrow's new event
 * must follow the existing one, and the day after's must start in the morning.
 */
package com.tencent.wework.enterprise.todo.controller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.tencent.wework.enterprise.api.CalendarCreateActivity_Params;
import com.tencent.wework.enterprise.api.CalendarCreateFragment_Params;
import com.tencent.wework.foundation.model.pb.CalendarCgi;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.weworklocal.foundation.logic.CalendarService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import stubs.engine.EngineStore;
import unnamed.CalendarTimeUtils;

/**
 * A new event made from the calendar's day list starts where the day is free: after the day's last event, or at the
 * working morning's start on an empty day; it lasts the settings' default duration.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarCreateTimeLineTest {
    /**
     * Builds the create page from params naming the calendar create mode and the day start in
     * milliseconds. It sets the subject in the content root's second child, saves, and returns the
     * first stored event with that subject; if there is none, the test fails.
     */
    private static CalendarCgi.ScheduleDetail create(long dayStartMillis, String subject) {
        CalendarCreateActivity_Params params = new CalendarCreateActivity_Params();
        params.pageMode = "calendar_create_page";
        params.calendarParams = new CalendarCreateFragment_Params(null, false, dayStartMillis, false, null, 4);
        CalendarCreateActivity page = Robolectric.buildActivity(CalendarCreateActivity.class,
                CalendarCreateActivity.createIntent(RuntimeEnvironment.getApplication(), params)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup root = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) root.getChildAt(1)).setText(subject);
        page.save();
        shadowOf(Looper.getMainLooper()).idle();
        for (Object o : EngineStore.get().list(CalendarService.TABLE_EVENT)) {
            CalendarCgi.ScheduleDetail e = (CalendarCgi.ScheduleDetail) o;
            if (subject.equals(new String(e.subject, StandardCharsets.UTF_8))) {
                return e;
            }
        }
        throw new AssertionError("not kept: " + subject);
    }

    @Test
    public void startsWhereTheDayIsFree() {
        TestAccounts.signIn(1001, 2001);
        int today = CalendarTimeUtils.DateConverter.getTodayDayPos();
        long busyDay = CalendarTimeUtils.DateConverter.getDayStartMillis(today + 1);
        long freeDay = CalendarTimeUtils.DateConverter.getDayStartMillis(today + 2);
        // Standup runs from 10:00 to 11:30 tomorrow, which is 36000 to 41400 seconds after the day
        // start.
        CalendarService.getService().createEvent("Standup", busyDay / 1000 + 10 * 3600, busyDay / 1000 + 11 * 3600 + 1800, null);
        shadowOf(Looper.getMainLooper()).idle();

        CalendarCgi.ScheduleDetail afterStandup = create(busyDay, "Design review");
        // The new event starts at 11:30 (41400 s), where Standup ends, and ends one hour later at
        // 12:30 (45000 s).
        assertEquals(busyDay / 1000 + 11 * 3600 + 1800, afterStandup.idxinfo.starttime);
        assertEquals(busyDay / 1000 + 12 * 3600 + 1800, afterStandup.idxinfo.endtime);

        CalendarCgi.ScheduleDetail morning = create(freeDay, "Planning");
        // With nothing stored that day, it starts at 9:00, which is 9 x 3600 = 32400 seconds after
        // the day start.
        assertEquals(freeDay / 1000 + 9 * 3600, morning.idxinfo.starttime);
    }
}
