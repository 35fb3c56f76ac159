/*
 * Tests the check-in records screen against records seeded straight into the engine store with a
 * type, time, place and exception. The screen is opened either through the check-in link and the
 * attendance screen's "Check-in records" line, or with createIntent for a given day. listOf idles
 * the looper before it reads the list adapter. dayCell measures and lays out the calendar list so
 * that month rows exist before it looks for a day cell. The tests check a day's row order and the
 * calendar's day status, opening a detail, a day's single empty row, and that moving between days
 * shows each day's own records.
 */
package com.tencent.wework.enterprise.attendance.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mail.calendar.model.MonthStatus;
import com.tencent.wework.foundation.model.pb.WwAttendance;
import com.tencent.wework.launch.AppInteractHelper;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.weworklocal.foundation.model.Attendance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Calendar;

import stubs.engine.EngineStore;
import unnamed.RecordItem;
import unnamed.RecordParams;
import unnamed.ViewIds;

/**
 * The month's check-in records, opened from the "Check-in records" line of the attendance screen the check-in link
 * opens.
 */
@RunWith(RobolectricTestRunner.class)
public class AttendanceRecordActivityTest {
    /**
     * Also returns the stored record; the time is kept as whole seconds in an int.
     */
    private static WwAttendance.CheckinData putCheckIn(long id, int type, long timeMillis, String place, int exception) {
        WwAttendance.CheckinData data = new WwAttendance.CheckinData();
        data.checkinId = id;
        data.checkinType = type;
        data.checkinTime = (int) (timeMillis / 1000);
        data.location = new WwAttendance.CheckinLocation();
        data.location.locationTitle = place.getBytes(StandardCharsets.UTF_8);
        data.exceptionType = exception;
        EngineStore.get().put(Attendance.TABLE, id, data);
        return data;
    }

    /**
     * Idles the main looper before returning the adapter, so posted loading work has run; the test
     * that reads the adapter directly after a click does so to see the rows before that work runs.
     */
    private static ListAdapter listOf(AttendanceRecordActivity page) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((ListView) page.findViewById(ViewIds.LIST_VIEW)).getAdapter();
    }

    @Test
    public void showsTheDaysOnOffAndAwayCheckInsAndMarksTheDay() {
        TestAccounts.signIn(1001, 2001);
        long today = unnamed.TimeFormatUtil.getTodayStartMillis();
        // Stored out of time order; the rows expected are 21, 22, a separator, then 23 at 13:00
        // after the 17:00 off-work row, then a footer, 5 rows in all.
        putCheckIn(21, 1, today + 9 * 3600_000L, "North gate", 0);
        putCheckIn(22, 2, today + 17 * 3600_000L, "North gate", 1); // left early
        putCheckIn(23, 3, today + 13 * 3600_000L, "Client office", 0);

        AppInteractHelper.handleJumpUri(RuntimeEnvironment.getApplication(), Uri.parse("wxwork://jump?target=jump_to_checkin"));
        AttendanceActivity2 home = Robolectric.buildActivity(AttendanceActivity2.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        java.util.List<TextView> lines = new java.util.ArrayList<>();
        collect(home.getWindow().getDecorView(), lines);
        TextView open = lines.stream().filter(t -> t.getText().toString().equals("Check-in records")).findFirst().get();
        open.performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        AttendanceRecordActivity page = Robolectric.buildActivity(AttendanceRecordActivity.class, started).setup().get();

        ListAdapter rows = listOf(page);
        // on, off, the separator, the check-in away, the footer
        assertEquals(5, rows.getCount());
        assertEquals(21, ((RecordItem) rows.getItem(0)).checkinData.checkinId);
        assertEquals(22, ((RecordItem) rows.getItem(1)).checkinData.checkinId);
        // The separator holds no record and is told apart by RecordItem.type 1; the empty day
        // below expects type 3 for its one row.
        assertEquals(1, ((RecordItem) rows.getItem(2)).type);
        assertEquals(23, ((RecordItem) rows.getItem(3)).checkinData.checkinId);

        Calendar now = Calendar.getInstance();
        unnamed.MonthCalendarAdapter months = (unnamed.MonthCalendarAdapter)
                ((android.widget.ListView) page.findViewById(ViewIds.CALENDAR)).getAdapter();
        // Calendar.MONTH is zero-based, hence the +1 for the one-based month asked for; dayStatus
        // is zero-based, so day 15 is index 14, and the left-early exception on record 22 should
        // mark today EXCEPTION.
        MonthStatus status = months.getMonthStatus(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
        assertNotNull(status);
        assertEquals(MonthStatus.Status.EXCEPTION, status.dayStatus[now.get(Calendar.DAY_OF_MONTH) - 1]);

        // the off-work row opens its detail
        ListView list = page.findViewById(ViewIds.LIST_VIEW);
        // The second visible child is clicked at position 1 with id 1, which is the off-work row
        // for record 22.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(AttendanceRecordDetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    @Test
    public void aDayWithoutCheckInsShowsOneEmptyRow() {
        TestAccounts.signIn(1001, 2001);
        RecordParams day = new RecordParams();
        // 29 February exists because 2020 is a leap year; nothing is stored for it, so the list
        // holds one row of type 3.
        day.year = 2020;
        day.month = 2;
        day.day = 29;
        AttendanceRecordActivity page = Robolectric.buildActivity(AttendanceRecordActivity.class,
                AttendanceRecordActivity.createIntent(org.robolectric.RuntimeEnvironment.getApplication(), day)).setup().get();
        ListAdapter rows = listOf(page);
        assertEquals(1, rows.getCount());
        assertEquals(3, ((RecordItem) rows.getItem(0)).type);
    }

    /** The shown cell of the day in the calendar's month ("2020-02"). */
    private static TextView dayCell(AttendanceRecordActivity page, String month, int day) {
        // An exact 480 × 4000 measure and layout make the ListView create its rows; a month is
        // found only if its row is laid out within those 4000 pixels, and the first TextView of
        // each row is taken as its month title.
        ListView calendar = page.findViewById(ViewIds.CALENDAR);
        calendar.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY));
        calendar.layout(0, 0, 480, 4000);
        for (int i = 0; i < calendar.getChildCount(); i++) {
            java.util.List<TextView> cells = new java.util.ArrayList<>();
            collect(calendar.getChildAt(i), cells);
            if (cells.get(0).getText().toString().equals(month)) {
                return cells.stream().filter(t -> t.getText().toString().equals(String.valueOf(day))).findFirst().get();
            }
        }
        throw new AssertionError("no month " + month);
    }

    @Test
    public void aDayPickedAgainShowsItsOwnRecordsAfterAnotherDay() {
        TestAccounts.signIn(1001, 2001);
        // GregorianCalendar in the default time zone gives local midnight on 10 February 2020; the
        // records sit at 09:00 and 18:00 that day, while the screen opens on the 9th.
        long feb10 = new java.util.GregorianCalendar(2020, Calendar.FEBRUARY, 10).getTimeInMillis();
        putCheckIn(41, 1, feb10 + 9 * 3600_000L, "North gate", 0);
        putCheckIn(42, 2, feb10 + 18 * 3600_000L, "North gate", 0);
        RecordParams opened = new RecordParams();
        opened.year = 2020;
        opened.month = 2;
        opened.day = 9;
        AttendanceRecordActivity page = Robolectric.buildActivity(AttendanceRecordActivity.class,
                AttendanceRecordActivity.createIntent(RuntimeEnvironment.getApplication(), opened)).setup().get();
        listOf(page);

        // the 10th, the 12th (no check-ins), the 10th again, the 12th again
        for (int day : new int[]{10, 12, 10, 12}) {
            dayCell(page, "2020-02", day).performClick();
            listOf(page);
        }
        // picked again, the 10th shows what is kept of it until its answer comes
        dayCell(page, "2020-02", 10).performClick();
        ListAdapter rows = ((ListView) page.findViewById(ViewIds.LIST_VIEW)).getAdapter();
        assertEquals(41, ((RecordItem) rows.getItem(0)).checkinData.checkinId);
        assertEquals(42, ((RecordItem) rows.getItem(1)).checkinData.checkinId);
    }

    @Test
    public void theOpeningDayPickedBackShowsItsRecords() {
        TestAccounts.signIn(1001, 2001);
        long feb20 = new java.util.GregorianCalendar(2020, Calendar.FEBRUARY, 20).getTimeInMillis();
        putCheckIn(51, 1, feb20 + 9 * 3600_000L, "North gate", 0);
        RecordParams opened = new RecordParams();
        opened.year = 2020;
        opened.month = 2;
        opened.day = 20;
        AttendanceRecordActivity page = Robolectric.buildActivity(AttendanceRecordActivity.class,
                AttendanceRecordActivity.createIntent(RuntimeEnvironment.getApplication(), opened)).setup().get();
        listOf(page);

        // The 22nd has no records, so its first row has type 3; picking the 20th again must show
        // record 51 and leave its cell selected after a fresh layout.
        dayCell(page, "2020-02", 22).performClick();
        assertEquals(3, ((RecordItem) listOf(page).getItem(0)).type);
        dayCell(page, "2020-02", 20).performClick();
        assertEquals(51, ((RecordItem) listOf(page).getItem(0)).checkinData.checkinId);
        assertTrue(dayCell(page, "2020-02", 20).isSelected());
    }

    private static void collect(android.view.View view, java.util.List<TextView> out) {
        if (view instanceof TextView) {
            out.add((TextView) view);
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
