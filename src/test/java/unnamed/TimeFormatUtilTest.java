/*
 * Checks TimeFormatUtil's month arithmetic, month time spans and list time labels. The year wraps
 * at December and January. A month's span runs to its last millisecond. Times today show as hours
 * and minutes, and a time one day earlier is labelled Yesterday.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.wework.common.utils.WwUtil;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TimeFormatUtilTest {
    @Test
    public void monthsWrapAndSpansCoverTheWholeMonth() {
        assertArrayEquals(new int[]{2025, 1}, TimeFormatUtil.getNextMonth(2024, 12));
        assertArrayEquals(new int[]{2023, 12}, TimeFormatUtil.getPrevMonth(2024, 1));
        long[] feb = TimeFormatUtil.getMonthTimeSpan(2024, 2);
        // February 2024 has 29 days, and the span ends one millisecond before the next month, so
        // end - start = 29 × DAY_MILLIS - 1.
        assertEquals(29 * TimeFormatUtil.DAY_MILLIS - 1, feb[1] - feb[0]);
        // The span's end formats to the month's last day, so the end lies inside the month.
        assertEquals("2024-02-29", TimeFormatUtil.formatDate(feb[1]));
    }

    @Test
    public void listTimesNameNearDays() {
        // WwUtil is initialized with the application before formatting, since the labels are built
        // with it.
        WwUtil.init(RuntimeEnvironment.getApplication());
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 9);
        c.set(Calendar.MINUTE, 5);
        // Only the hour and minute are set, so the seconds and milliseconds of the current time
        // remain in today.
        long today = c.getTimeInMillis();
        assertEquals("09:05", TimeFormatUtil.formatTime(today, false));
        // One DAY_MILLIS before today at 09:05 is labelled Yesterday 09:05 with these flags.
        assertEquals("Yesterday 09:05",
                TimeFormatUtil.formatTime(today - TimeFormatUtil.DAY_MILLIS, false, true, true, false));
        assertTrue(TimeFormatUtil.isYesterday(today - TimeFormatUtil.DAY_MILLIS));
        assertEquals(TimeFormatUtil.startOfDay(today), TimeFormatUtil.now());
    }
}
