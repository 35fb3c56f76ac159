/*
 * Checks CalendarService against the engine store. It fetches a stored event by id, removes an
 * event through an encoded occurrence, and lays out one day's timed events. Each test starts from
 * a cleared store holding one event with id 42. Fetch and remove answer through callbacks, and the
 * test idles the main looper before reading their results.
 */
package com.tencent.weworklocal.foundation.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.CalendarCgi;
import com.tencent.wework.foundation.model.pb.WwCalendar;

import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.engine.EngineStore;

@RunWith(RobolectricTestRunner.class)
public class CalendarServiceTest {
    @Before
    public void setUp() {
        // The store is cleared before seeding so each test sees only the event stored under key
        // 42.
        EngineStore.get().clear();
        CalendarCgi.ScheduleDetail event = new CalendarCgi.ScheduleDetail();
        event.scheduleId = "42".getBytes(StandardCharsets.UTF_8);
        event.subject = "review".getBytes(StandardCharsets.UTF_8);
        EngineStore.get().put(CalendarService.TABLE_EVENT, 42L, event);
    }

    @Test
    public void storedEventIsFetchedAndUnknownOneIsNotFound() throws Exception {
        // Each callback writes its own slot, so both fetches can be queued before one idle; a -1
        // left in a slot shows that callback never ran.
        final int[] codes = {-1, -1};
        final byte[][] data = new byte[2][];
        CalendarService.getService().fetchEvent("42", (code, d) -> { codes[0] = code; data[0] = d; });
        CalendarService.getService().fetchEvent("7", (code, d) -> { codes[1] = code; data[1] = d; });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, codes[0]);
        assertEquals("review", new String(CalendarCgi.ScheduleDetail.parseFrom(data[0]).subject, StandardCharsets.UTF_8));
        assertEquals(CalendarService.ERROR_NOT_FOUND, codes[1]);
        assertNull(data[1]);
    }

    @Test
    public void removingAnOccurrenceRemovesItsEvent() {
        WwCalendar.CalOccurrence occ = new WwCalendar.CalOccurrence();
        occ.event = new CalendarCgi.ScheduleDetail();
        occ.event.scheduleId = "42".getBytes(StandardCharsets.UTF_8);
        final int[] code = {-1};
        // The occurrence is passed as its encoded bytes, and its event's schedule id names the
        // event to delete.
        CalendarService.getService().removeEvent(MessageNano.toByteArray(occ), 0, (c, m) -> code[0] = c, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, code[0]);
        assertNull(EngineStore.get().find(CalendarService.TABLE_EVENT, 42L));
    }

    @Test
    public void anEventEndingAtTheDaysStartTakesNoBlockThatDay() throws Exception {
        // day is a multiple of 86400, so it falls on a day boundary. night runs from one hour
        // before it up to it, and morning from one to two hours after it.
        long day = 86400L * 20000;
        WwCalendar.CalOccurrence night = new WwCalendar.CalOccurrence();
        night.starttime = day - 3600;
        night.endtime = day;
        WwCalendar.CalOccurrence morning = new WwCalendar.CalOccurrence();
        morning.starttime = day + 3600;
        morning.endtime = day + 7200;
        WwCalendar.CalOccurrenceList list = new WwCalendar.CalOccurrenceList();
        list.calOccurrence = new WwCalendar.CalOccurrence[]{night, morning};
        WwCalendar.CalOneDayLayoutBlocks blocks = WwCalendar.CalOneDayLayoutBlocks.parseFrom(
                CalendarService.getService().GetCalNonWholeDayLayoutBlock(day, list));
        // Only the morning event yields a block, and its start of 3600 is one hour into the day,
        // so block offsets are measured from day.
        assertEquals(1, blocks.items.length);
        assertEquals(3600, blocks.items[0].start);
        assertEquals(1, blocks.items[0].columns);
    }
}
