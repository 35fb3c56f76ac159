package com.tencent.wework.enterprise.todo.calendar.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.tencent.wework.R;
import com.tencent.wework.enterprise.api.TodoListFragment_ToDoListParam;
import com.tencent.wework.enterprise.todo.calendar.CalendarActivity;
import com.tencent.wework.launch.TestAccounts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.CalendarPrefs;

/** The calendar's settings: choosing the week view is kept, and the calendar opened afterwards shows its week list. */
@RunWith(RobolectricTestRunner.class)
public class CalendarSettingActivityTest {
    @Test
    public void theChosenViewIsKeptAndShown() {
        TestAccounts.signIn(1001, 2001);
        Activity settings = Robolectric.buildActivity(CalendarSettingActivity.class,
                CalendarSettingActivity.Companion.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        settings.findViewById(R.id.weekModeLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, CalendarPrefs.CalendarHelper.getViewMode());

        Activity calendar = Robolectric.buildActivity(CalendarActivity.class,
                CalendarActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), new TodoListFragment_ToDoListParam(2)))
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(calendar.findViewById(R.id.calendarWeekLayout));
        assertNull(calendar.findViewById(R.id.schedulePager));
    }
}
