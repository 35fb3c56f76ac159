package unnamed;

import static org.junit.Assert.assertEquals;

import com.tencent.wework.foundation.model.pb.CalendarCgi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/**
 * An event's repeat as the phone's calendar keeps it (RRULE text): a weekly repeat on some weekdays with an end reads
 * back as the same repeat, and a rule that can't be read gives the unreadable type.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarWriteHelperTest {
    @Test
    public void aRepeatGoesToItsRuleAndBack() {
        CalendarCgi.ScheduleRepeat weekly = new CalendarCgi.ScheduleRepeat();
        weekly.repeattype = 1;
        weekly.repeatinterval = 2;
        weekly.repeatdayofweek = RecurrenceUtil.RecurrenceHelper.fromWeekdayIndexes(new int[]{1, 3});
        Calendar end = Calendar.getInstance();
        end.clear();
        end.set(2027, Calendar.MARCH, 31);
        weekly.repeatuntil = end.getTimeInMillis() / 1000L;

        String rule = CalendarWriteHelper.getInstance().buildRrule(weekly, end.getTimeInMillis() / 1000L);
        CalendarCgi.ScheduleRepeat back = CalendarWriteHelper.getInstance().parseRrule(rule);

        assertEquals(rule, 1, back.repeattype);
        assertEquals(2, back.repeatinterval);
        assertEquals(weekly.repeatdayofweek, back.repeatdayofweek);
        assertEquals(weekly.repeatuntil, back.repeatuntil);

        assertEquals(-2, CalendarWriteHelper.getInstance().parseRrule("FREQ=SOMETIMES").repeattype);
    }
}
