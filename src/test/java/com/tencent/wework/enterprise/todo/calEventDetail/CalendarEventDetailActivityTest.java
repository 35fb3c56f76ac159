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

import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.enterprise.api.CalendarCreateActivity_Params;
import com.tencent.wework.enterprise.api.CalendarCreateFragment_Params;
import com.tencent.wework.enterprise.todo.calendar.CalendarActivity;
import com.tencent.wework.enterprise.todo.controller.CalendarCreateActivity;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.msg.controller.ConversationListFragment;
import com.tencent.weworklocal.foundation.logic.CalendarService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.CalendarTimeUtils;

/**
 * An event made on the calendar's create page (opened for a day, as the week view opens it) is listed on that day
 * when the calendar opens from the message tab, and its row opens the event's detail screen, titled with it. A
 * blank subject is not kept.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarEventDetailActivityTest {
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void layout(Activity screen) {
        View root = screen.getWindow().getDecorView();
        for (int i = 0; i < 3; i++) {
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1600);
            idle();
        }
    }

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
            if (!Integer.valueOf(dayPos).equals(page.getTag())) continue;
            for (int r = 0; r < page.getChildCount(); r++) {
                if (find(page.getChildAt(r), text) != null) return page.getChildAt(r);
            }
        }
        return null;
    }

    private static Activity openCalendarFromMessageTab() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ConversationListFragment.openCalendarActivity(host);
        Activity calendar = Robolectric.buildActivity(CalendarActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        layout(calendar);
        return calendar;
    }

    @Test
    public void aCreatedEventIsListedOnItsDay() {
        TestAccounts.signIn(1001, 2001);
        int today = CalendarTimeUtils.DateConverter.getTodayDayPos();
        CalendarCreateActivity_Params params = new CalendarCreateActivity_Params();
        params.pageMode = "calendar_create_page";
        // the page keeps the time it is given (a late run would otherwise start the event now and end it tomorrow)
        params.calendarParams = new CalendarCreateFragment_Params(null, false,
                CalendarTimeUtils.DateConverter.dayPosToTime(today) + 10 * 3600 * 1000L, true, null, 8);
        Activity page = Robolectric.buildActivity(CalendarCreateActivity.class,
                CalendarCreateActivity.createIntent(RuntimeEnvironment.getApplication(), params)).setup().get();
        TopBarView bar = firstOf(page.getWindow().getDecorView(), TopBarView.class);
        bar.getButton(TopBarView.BUTTON_RIGHT).performClick();
        idle();
        assertFalse("a blank subject keeps the page open", page.isFinishing());
        firstOf(page.getWindow().getDecorView(), EditText.class).setText("Design review");
        bar.getButton(TopBarView.BUTTON_RIGHT).performClick();
        idle();
        assertTrue(page.isFinishing());

        Activity calendar = openCalendarFromMessageTab();
        assertNotNull("listed on its day", rowOnDay(calendar, today, "Design review"));
        assertNull("not on the next day", rowOnDay(calendar, today + 1, "Design review"));
    }

    @Test
    public void anEventsRowOpensItsDetail() {
        TestAccounts.signIn(1001, 2001);
        int today = CalendarTimeUtils.DateConverter.getTodayDayPos();
        long dayStart = CalendarTimeUtils.DateConverter.getDayStartMillis(today) / 1000;
        CalendarService.getService().createEvent("Quarter planning", dayStart + 9 * 3600, dayStart + 10 * 3600, null);

        Activity calendar = openCalendarFromMessageTab();
        rowOnDay(calendar, today, "Quarter planning").performClick();
        Intent open = shadowOf(calendar).getNextStartedActivity();
        assertEquals(CalendarEventDetailActivity.class.getName(), open.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(CalendarEventDetailActivity.class, open).setup().get();
        layout(detail);
        assertNotNull("the detail is titled with the event", find(detail.getWindow().getDecorView(), "Quarter planning"));
    }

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
