/*
 * Drives the calendar opened from the message tab in week and month view. Views are found by
 * walking the window's view tree. The schedule pager keeps the neighboring days as pages tagged
 * with their day position, so rows are matched by that tag, and layout forces measure and layout
 * at 720 by 1600 so the day pages get built. One test creates an event from a week-view day's date
 * and checks that a blank subject is refused and the saved event shows on the right day. Another
 * opens the detail screen from today's row. The third checks that the month view's last row on a
 * day opens the create page at that day's start. The view mode is set in CalendarPrefs before each
 * open, so it must come before openCalendarFromMessageTab.
 */
package com.tencent.wework.enterprise.todo.calEventDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.enterprise.api.CalendarCreateActivity_Params;
import com.tencent.wework.enterprise.todo.calendar.CalendarActivity;
import com.tencent.wework.enterprise.todo.calendar.CalendarMainFragment;
import com.tencent.wework.enterprise.todo.calendar.views.WeekDayView;
import com.tencent.wework.enterprise.todo.controller.CalendarCreateActivity;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.msg.controller.ConversationListFragment;
import com.tencent.weworklocal.foundation.logic.CalendarService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import unnamed.CalendarPrefs;
import unnamed.CalendarTimeUtils;

/**
 * An event made on the create page that a day of the week view opens is listed on that day when the calendar opens
 * from the message tab, and its row opens the event's detail screen, titled with it. A blank subject is not kept.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarEventDetailActivityTest {
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Measures and lays out the whole window at 720 by 1600 pixels three times, idling the looper
     * after each pass. The repeats give views added by one pass, such as pager pages, a later pass
     * in which to be measured.
     */
    private static void layout(Activity screen) {
        View root = screen.getWindow().getDecorView();
        for (int i = 0; i < 3; i++) {
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1600);
            idle();
        }
    }

    /**
     * Depth-first search that returns the first TextView whose text matches exactly. A parent is
     * checked before its children, and children are checked in order; it returns null when nothing
     * matches.
     */
    private static TextView find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The row of the day's page (the pager keeps the days beside it too) that shows the text, or null. */
    private static View rowOnDay(Activity screen, int dayPos, String text) {
        ViewGroup pages = screen.findViewById(com.tencent.wework.R.id.schedulePager);
        for (int i = 0; i < pages.getChildCount(); i++) {
            ViewGroup page = (ViewGroup) pages.getChildAt(i);
            // Pages are matched by a tag equal to the boxed day position. Pages with no tag or
            // another day's tag are skipped, which keeps out the neighbors the pager holds.
            if (!Integer.valueOf(dayPos).equals(page.getTag())) continue;
            for (int r = 0; r < page.getChildCount(); r++) {
                // Returns the page's direct child that contains the text, not the TextView itself,
                // so performClick reaches the row.
                if (find(page.getChildAt(r), text) != null) return page.getChildAt(r);
            }
        }
        return null;
    }

    /**
     * Builds the calendar from the intent that openCalendarActivity records on a plain host, then
     * lays it out so the day pages exist before callers search them.
     */
    private static Activity openCalendarFromMessageTab() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ConversationListFragment.openCalendarActivity(host);
        Activity calendar = Robolectric.buildActivity(CalendarActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        layout(calendar);
        return calendar;
    }

    /** The day of the week list (the calendar opened in the week view) that shows the day, or null. */
    private static WeekDayView weekDay(View v, int dayPos) {
        // Matches on getDayPos and returns the first match found depth-first, or null.
        if (v instanceof WeekDayView && ((WeekDayView) v).getDayPos() == dayPos) {
            return (WeekDayView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WeekDayView found = weekDay(((ViewGroup) v).getChildAt(i), dayPos);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aCreatedEventIsListedOnItsDay() {
        TestAccounts.signIn(1001, 2001);
        // Day positions are consecutive integers, so tomorrow is today's position plus one.
        int tomorrow = CalendarTimeUtils.DateConverter.getTodayDayPos() + 1;
        // The stored view mode takes effect when the calendar opens, so it is set beforehand.
        CalendarPrefs.CalendarHelper.setViewMode(CalendarMainFragment.Mode.Companion.weekMode());
        Activity week = openCalendarFromMessageTab();
        // 100 ms covers the 50 ms delay, and the layout that follows picks up the list after it
        // has moved.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the list turns to today 50 ms after it shows
        layout(week);
        ((ViewGroup) weekDay(week.getWindow().getDecorView(), tomorrow)).getChildAt(1).performClick(); // the day's date
        // The date click records the create intent instead of starting it, and the class name
        // confirms where it leads.
        Intent create = shadowOf(week).getNextStartedActivity();
        assertEquals(CalendarCreateActivity.class.getName(), create.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(CalendarCreateActivity.class, create).setup().get();
        TopBarView bar = firstOf(page.getWindow().getDecorView(), TopBarView.class);
        // The right top bar button saves. This first press has an empty subject, so the page must
        // stay open.
        bar.getButton(TopBarView.BUTTON_RIGHT).performClick();
        idle();
        assertFalse("a blank subject keeps the page open", page.isFinishing());
        // The first EditText in the page's tree is the subject field.
        firstOf(page.getWindow().getDecorView(), EditText.class).setText("Design review");
        bar.getButton(TopBarView.BUTTON_RIGHT).performClick();
        idle();
        assertTrue(page.isFinishing());

        // Month mode makes the reopened calendar show day pages in the schedule pager, which is
        // what rowOnDay searches.
        CalendarPrefs.CalendarHelper.setViewMode(CalendarMainFragment.Mode.Companion.monthMode());
        Activity calendar = openCalendarFromMessageTab();
        assertNotNull("listed on its day", rowOnDay(calendar, tomorrow, "Design review"));
        // The day-before check shows the event was placed on the clicked day, not just saved
        // somewhere.
        assertNull("not on the day before", rowOnDay(calendar, tomorrow - 1, "Design review"));
    }

    @Test
    public void anEventsRowOpensItsDetail() {
        TestAccounts.signIn(1001, 2001);
        int today = CalendarTimeUtils.DateConverter.getTodayDayPos();
        // getDayStartMillis returns milliseconds, and dividing by 1000 gives seconds, so the event
        // runs from 09:00 to 10:00 today.
        long dayStart = CalendarTimeUtils.DateConverter.getDayStartMillis(today) / 1000;
        CalendarService.getService().createEvent("Quarter planning", dayStart + 9 * 3600, dayStart + 10 * 3600, null);

        Activity calendar = openCalendarFromMessageTab();
        // If no row shows the title, rowOnDay returns null and this call fails with a
        // NullPointerException.
        rowOnDay(calendar, today, "Quarter planning").performClick();
        Intent open = shadowOf(calendar).getNextStartedActivity();
        assertEquals(CalendarEventDetailActivity.class.getName(), open.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(CalendarEventDetailActivity.class, open).setup().get();
        layout(detail);
        assertNotNull("the detail is titled with the event", find(detail.getWindow().getDecorView(), "Quarter planning"));
    }

    /** The month view's "new schedule" row under a day's events opens the create page on that day. */
    @Test
    public void theDaysNewScheduleRowOpensTheCreatePageOnThatDay() {
        TestAccounts.signIn(1001, 2001);
        int tomorrow = CalendarTimeUtils.DateConverter.getTodayDayPos() + 1;
        CalendarPrefs.CalendarHelper.setViewMode(CalendarMainFragment.Mode.Companion.monthMode());
        Activity calendar = openCalendarFromMessageTab();
        ((ViewPager) calendar.findViewById(com.tencent.wework.R.id.schedulePager)).setCurrentItem(tomorrow, false);
        // Moving the pager to tomorrow and laying out builds that day's page; its last child is
        // the new schedule row.
        layout(calendar);
        ViewGroup pages = calendar.findViewById(com.tencent.wework.R.id.schedulePager);
        for (int i = 0; i < pages.getChildCount(); i++) {
            ViewGroup page = (ViewGroup) pages.getChildAt(i);
            // Clicks the last child of every page tagged with tomorrow; pages for other days are
            // left alone.
            if (Integer.valueOf(tomorrow).equals(page.getTag())) page.getChildAt(page.getChildCount() - 1).performClick();
        }
        Intent create = shadowOf(calendar).getNextStartedActivity();
        assertEquals(CalendarCreateActivity.class.getName(), create.getComponent().getClassName());
        // The create page's parameters travel as a serializable extra under this key, and their
        // start time must equal the start of tomorrow.
        CalendarCreateActivity_Params params = (CalendarCreateActivity_Params) create.getSerializableExtra("extra_key_calendar_create_params");
        assertEquals(CalendarTimeUtils.getDayStartTime(tomorrow), params.calendarParams.startTime);
    }

    /**
     * Returns the first view of the given type, searched depth-first with the root included, or
     * null if there is none.
     */
    private static <T extends View> T firstOf(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = firstOf(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
