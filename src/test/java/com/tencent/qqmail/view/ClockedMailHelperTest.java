/*
 * Checks how a scheduled-send time is classed against the current time, and how the time picker is
 * built and moved. A picker made from a default time shows that time rounded to a five-minute
 * step. Updating it with a past time moves the selection on to the reminder offset from now.
 */
package com.tencent.qqmail.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;

import com.tencent.qqmail.calendar.view.DataPickerViewGroup;
import com.tencent.qqmail.calendar.view.PopupFrame;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClockedMailHelperTest {

    @Test
    public void timeStatusIsPassedTooCloseOrFine() {
        long now = System.currentTimeMillis();
        // Two minutes in the past is classed as passed, one minute ahead as too close, and an hour
        // ahead as fine. The exact boundaries lie somewhere in those gaps and are not pinned here.
        assertEquals(ClockedMailHelper.ClockMailTimeStatus.CLOCK_TIME_STATUS_PASSED, ClockedMailHelper.getClockTimeStatus(now - 120_000));
        assertEquals(ClockedMailHelper.ClockMailTimeStatus.CLOCK_TIME_STATUS_TOO_CLOSED, ClockedMailHelper.getClockTimeStatus(now + 60_000));
        assertEquals(ClockedMailHelper.ClockMailTimeStatus.CLOCK_TIME_STATUS_SUCCESS, ClockedMailHelper.getClockTimeStatus(now + 3_600_000));
    }

    @Test
    public void pickerStartsAtTheDefaultTimeInFiveMinuteStepsAndAPastTimeIsMovedOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Calendar def = Calendar.getInstance();
        def.set(2030, Calendar.MARCH, 4, 9, 37);
        // A one-element array lets the callback lambda, which can only capture effectively final
        // locals, store the picked time.
        Calendar[] picked = new Calendar[1];
        PopupFrame frame = ClockedMailHelper.createDefaultClockPicker(activity, new FrameLayout(activity), "Send at",
                def.getTimeInMillis(), -1, time -> picked[0] = time);
        DataPickerViewGroup picker = (DataPickerViewGroup) frame.getContentView();
        Calendar shown = picker.getSelectedTime();
        assertEquals(9, shown.get(Calendar.HOUR_OF_DAY));
        // The default minute of 37 shows as 35, the five-minute step at or below it, while the
        // hour and the day of the month stay as given.
        assertEquals(35, shown.get(Calendar.MINUTE));
        assertEquals(4, shown.get(Calendar.DAY_OF_MONTH));

        Calendar later = Calendar.getInstance();
        // The expected selection is now plus the helper's reminder offset. It is computed just
        // before the update, so both read nearly the same clock.
        later.setTimeInMillis(System.currentTimeMillis() + ClockedMailHelper.reminderOffsetMillis);
        // A time one minute in the past is passed, and the picker is expected to move on to the
        // later time instead of showing it. Only the hour is compared.
        ClockedMailHelper.updateClockMailTime(frame, System.currentTimeMillis() - 60_000, false);
        assertEquals(later.get(Calendar.HOUR_OF_DAY), picker.getSelectedTime().get(Calendar.HOUR_OF_DAY));
    }
}
