/*
 * Creates two events for the signed-in member through the calendar service: one today from 10:00
 * to 11:00 and one the next day from 09:00 to 10:00. It opens the calendar from the message tab
 * and collects every text on today's page of the schedule pager. Today's page must contain the
 * first title and not the second. Pages for neighboring days are kept out by matching each page's
 * tag to the day position.
 */
package com.tencent.wework.enterprise.todo.calendar;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.msg.controller.ConversationListFragment;
import com.tencent.weworklocal.foundation.logic.CalendarService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.CalendarTimeUtils;

/**
 * The calendar, opened from the message tab's calendar entry: it shows the day's events of the signed-in member
 * kept in the engine, and not those of another day.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarActivityTest {
    /**
     * Collects the text of every TextView depth-first, including ones nested inside other groups.
     */
    private static void texts(View v, List<String> out) {
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The texts of the day's page under the month grid (the pager keeps the days beside it too). */
    private static List<String> shownOnDay(Activity screen, int dayPos) {
        // Three measure and layout passes at 720 by 1600, each followed by idling the looper, so
        // the day pages exist before they are read.
        View root = screen.getWindow().getDecorView();
        for (int i = 0; i < 3; i++) {
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1600);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ViewGroup pages = root.findViewById(com.tencent.wework.R.id.schedulePager);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < pages.getChildCount(); i++) {
            // Only pages whose tag equals the boxed day position are read, so the neighbors the
            // pager keeps add nothing.
            if (Integer.valueOf(dayPos).equals(pages.getChildAt(i).getTag())) {
                texts(pages.getChildAt(i), out);
            }
        }
        return out;
    }

    @Test
    public void showsTheDaysEventsOfTheMember() {
        TestAccounts.signIn(1001, 2001);
        int todayPos = CalendarTimeUtils.DateConverter.getTodayDayPos();
        // getDayStartMillis returns milliseconds, and dividing by 1000 gives the seconds that
        // createEvent receives here.
        long today = CalendarTimeUtils.DateConverter.getDayStartMillis(todayPos) / 1000;
        CalendarService.getService().createEvent("Design review", today + 10 * 3600, today + 11 * 3600, null);
        // Adding 86400 seconds moves the event to the next day, so it belongs on tomorrow's page,
        // not today's.
        CalendarService.getService().createEvent("Quarter planning", today + 86400 + 9 * 3600, today + 86400 + 10 * 3600, null);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ConversationListFragment.openCalendarActivity(host);
        Intent open = shadowOf(host).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(CalendarActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        List<String> shown = shownOnDay(screen, todayPos);
        // The collected list is the failure message, so a failure shows everything the page held.
        assertTrue(shown.toString(), shown.contains("Design review"));
        assertFalse(shown.toString(), shown.contains("Quarter planning"));
    }
}
