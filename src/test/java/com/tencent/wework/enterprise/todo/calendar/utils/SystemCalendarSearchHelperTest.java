/*
 * Checks the calendar search helper against events made through the calendar service. Three events
 * are stored, then a search for one key collects each result item's title and cross-day type. A
 * second search with the same key padded by spaces must not call back. Results only arrive once
 * the main looper is idled.
 */
package com.tencent.wework.enterprise.todo.calendar.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.wework.launch.TestAccounts;
import com.tencent.weworklocal.foundation.logic.CalendarService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The calendar's search: the stored events holding every key are found, one item a day they cover; the same key
 * typed again starts no second search.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemCalendarSearchHelperTest {
    @Test
    public void findsTheEventsHoldingEveryKey() {
        TestAccounts.signIn(1001, 2001);
        // Fixing the hour at noon keeps the one-hour events inside a single day, whatever time the
        // test runs.
        java.util.Calendar noon = java.util.Calendar.getInstance();
        noon.set(java.util.Calendar.HOUR_OF_DAY, 12);
        noon.set(java.util.Calendar.MINUTE, 0);
        long now = noon.getTimeInMillis() / 1000L;
        CalendarService.getService().createEvent("design review", now, now + 3600, null);
        // Starts tomorrow at noon and ends the day after at 13:00, so it covers two days and is
        // expected as two items, typed 1 then 3; "lunch" lacks the key and yields none.
        CalendarService.getService().createEvent("design offsite", now + 86400, now + 86400 * 2 + 3600, null);
        CalendarService.getService().createEvent("lunch", now, now + 3600, null);
        shadowOf(Looper.getMainLooper()).idle();

        List<String> titles = new ArrayList<>();
        SystemCalendarSearchHelper helper = new SystemCalendarSearchHelper();
        helper.search("design", (code, msg, items) -> {
            for (SystemCalendarSearchHelper.Companion.SearchItem item : items) {
                titles.add(item.title() + "/" + item.crossDayType());
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[design review/0, design offsite/1, design offsite/3]", titles.toString());

        // Surrounding spaces must not make this a new key; if the callback ran, "again" would make
        // the list four long.
        helper.search(" design ", (code, msg, items) -> titles.add("again"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, titles.size());
    }
}
