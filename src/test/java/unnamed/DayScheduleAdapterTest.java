/*
 * Builds calendar items from occurrences and gives them to DayScheduleAdapter as a timed list and
 * an all-day list. It then checks the merged order, the row count, and the click path from a bound
 * row to the ScheduleDayListener.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.wework.foundation.model.pb.CalendarCgi;
import com.tencent.wework.foundation.model.pb.WwCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The day's schedule list: all-day events first, then by start time, and the "new" row last; tapping a row tells the
 * screen's listener which event it was, under the name the screen listens for.
 */
@RunWith(RobolectricTestRunner.class)
public class DayScheduleAdapterTest {
    /**
     * Wraps an occurrence with the given subject, times and flag in a CalendarItem; the last four
     * constructor arguments are the same for every item here.
     */
    private static CalendarItem item(String subject, long start, long end, long flag, boolean fromSystem) {
        WwCalendar.CalOccurrence o = new WwCalendar.CalOccurrence();
        o.event = new CalendarCgi.ScheduleDetail();
        o.event.subject = subject.getBytes(StandardCharsets.UTF_8);
        o.event.flag = flag;
        o.starttime = start;
        o.endtime = end;
        return new CalendarItem(fromSystem, o, 0x336699, 0, false, "");
    }

    @Test
    public void ordersTheDayAndHandsATapOn() {
        CalendarItem late = item("retro", 7200, 9000, 0, false);
        CalendarItem early = item("standup", 3600, 4500, 0, true);
        // This event spans seconds 0 to 86399 and is given in the all-day list, not the timed one.
        CalendarItem allDay = item("offsite", 0, 86399, 0, false);
        DayScheduleAdapter adapter = new DayScheduleAdapter();
        // The timed list is handed over out of order, retro at 7200 before standup at 3600, so the
        // merged order shows that refreshEvents sorts by start time.
        adapter.setTimedEvents(new ArrayList<>(Arrays.asList(late, early)));
        adapter.setAllDayEvents(new ArrayList<>(Arrays.asList(allDay)));
        adapter.refreshEvents();
        assertEquals(Arrays.asList(allDay, early, late), adapter.getMergedEvents());
        // Three events plus the trailing "new" row make four items.
        assertEquals(4, adapter.getItemCount());

        final Object[] tapped = new Object[2];
        adapter.setScheduleListener(new ScheduleDayListener() {
            @Override
            public void onEventClick(boolean isFromSystem, WwCalendar.CalOccurrence occurrence) {
                tapped[0] = isFromSystem;
                tapped[1] = occurrence;
            }
        });
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // Position 1 is standup, the first timed event after the all-day one; its row is created
        // for that position's view type, then bound and clicked.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1));
        adapter.onBindViewHolder(row, 1);
        row.itemView.performClick();
        // standup was built with fromSystem true, so the listener must get true and the very same
        // occurrence object.
        assertEquals(true, tapped[0]);
        assertSame(early.getOccurrence(), tapped[1]);
    }
}
