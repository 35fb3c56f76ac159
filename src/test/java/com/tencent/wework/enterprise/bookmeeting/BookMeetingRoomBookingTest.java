/*
 * Walks the meeting-room booking flow under Robolectric against rooms and bookings held in the
 * engine store. seed clears the store, signs in, stores one room and works out tomorrow's date
 * int. bookSlotsFourAndFive opens the room list from the module API, picks tomorrow and slots 4
 * and 5 in the filter's popup, and opens the room's day view and books. It returns the calendar
 * page that starts and keeps the list activity in the list field. Tests then save and read the
 * bookings back through GetMeetingRoomList, store a clashing booking before saving, or open the
 * booking-info screen directly with two conflicts.
 */
package com.tencent.wework.enterprise.bookmeeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.wecomponent.MK;
import com.tencent.wework.common.list.BaseContentActivity;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.enterprise.bookmeeting.api.IBookMeeting;
import com.tencent.wework.enterprise.bookmeeting.bean.BookMeetingInfoWrapper;
import com.tencent.wework.enterprise.bookmeeting.controller.BookMeetingBookInRoomActivity;
import com.tencent.wework.enterprise.bookmeeting.controller.BookMeetingBookInfoActivity;
import com.tencent.wework.enterprise.bookmeeting.utils.BookMeetingUtils;
import com.tencent.wework.enterprise.bookmeeting.views.BookInRoomTimeLine;
import com.tencent.wework.enterprise.bookmeeting.views.BookMeetingFilterView;
import com.tencent.wework.enterprise.todo.controller.CalendarCreateActivity;
import com.tencent.wework.foundation.logic.RoomBookingService;
import com.tencent.wework.foundation.model.pb.RoomBooking;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.weworklocal.foundation.logic.CalendarService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.List;

import stubs.engine.EngineStore;
import unnamed.MeetingTimeSlotHelper;
import unnamed.ViewIds2;

/**
 * Booking a meeting room from the room list the booking module's API opens: tomorrow's 10:00-11:00 picked in the
 * filter, the room opened on that time, booked, and the event kept on the calendar page the booking opens; a time
 * someone took meanwhile is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class BookMeetingRoomBookingTest {
    /**
     * Room id used for the stored room and for every booking; bookings are read back from
     * infolist[0], the only room stored.
     */
    private static final long ROOM = 501;
    private int tomorrow;

    @Before
    public void seed() {
        EngineStore.get().clear();
        TestAccounts.signIn(1001, 2001);
        RoomBooking.MeetingRoomConfig room = new RoomBooking.MeetingRoomConfig();
        room.meetingroomid = ROOM;
        room.name = "Everest".getBytes(StandardCharsets.UTF_8);
        room.capacity = 8;
        EngineStore.get().put(RoomBookingService.TABLE_ROOM, ROOM, room);
        // 86400 seconds are added to the current epoch seconds before they are turned into a date
        // int, giving tomorrow's date.
        tomorrow = BookMeetingUtils.INSTANCE.toDateInt((int) (System.currentTimeMillis() / 1000) + 86400);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Asks the service for the room list on a date and returns the first room's bookings; the
     * callback is read only after idling, and answer[0] is still null if no callback came.
     */
    private static RoomBooking.BookMeetingInfo[] bookingsTomorrow(int date) {
        RoomBooking.MeetingRoomFilter filter = new RoomBooking.MeetingRoomFilter();
        filter.date = date;
        RoomBooking.GetMeetingRoomListRsp[] answer = new RoomBooking.GetMeetingRoomListRsp[1];
        RoomBookingService.getService().GetMeetingRoomList(filter, (code, msg, rsp) -> answer[0] = rsp);
        idle();
        return answer[0].meetingroomlist.infolist[0].bookinfo.bookmeetinglist;
    }

    /** The list's room list (tomorrow picked in its filter) and the calendar page its booking of slots 4-5 opened. */
    private FragmentActivity list;

    private CalendarCreateActivity bookSlotsFourAndFive() {
        Intent open = MK.service(IBookMeeting.class).getBookMeetingActivityIntent(WwUtil.appContext, true);
        // Kept in the list field so that a test can lay the room rows out again after saving; both
        // booking tests call this method before they touch list.
        list = Robolectric.buildActivity(BaseContentActivity.class, open).setup().get();
        idle();
        BookMeetingFilterView filter = list.findViewById(ViewIds2.filter_view);
        list.findViewById(ViewIds2.DATE_TAB).performClick();
        // The date and slot cells are reached by fixed child positions inside the popup's content
        // view; the asserts after idle confirm that the clicks chose tomorrow and slot 4.
        ViewGroup picker = (ViewGroup) ((ViewGroup) ((ViewGroup) filter.getMTimePW().getContentView()).getChildAt(0)).getChildAt(0);
        ((ViewGroup) ((ViewGroup) picker.getChildAt(0)).getChildAt(0)).getChildAt(1).performClick();
        // Slot cells follow one leading child, so slot n is child 1 + n.
        picker.getChildAt(1 + 4).performClick();
        picker.getChildAt(1 + 5).performClick();
        idle();
        assertEquals(tomorrow, filter.getMMeetingRoomFilter().date);
        assertEquals(MeetingTimeSlotHelper.INSTANCE.slotToTimestamp(tomorrow, 4), filter.getMMeetingRoomFilter().startTime);

        RecyclerView rooms = list.findViewById(com.tencent.wework.R.id.easy_list_recycler_view);
        // A measure with 0 specs (UNSPECIFIED, size 0) and a 1080 × 1920 layout make the
        // RecyclerView bind its first cell so it can be read and clicked.
        rooms.measure(0, 0);
        rooms.layout(0, 0, 1080, 1920);
        View cell = rooms.getChildAt(0);
        assertEquals("Everest", ((TextView) cell.findViewById(ViewIds2.room_cell_name)).getText().toString());
        cell.performClick();
        Intent dayIntent = shadowOf(list).getNextStartedActivity();
        BookMeetingBookInRoomActivity day = Robolectric.buildActivity(BookMeetingBookInRoomActivity.class, dayIntent).setup().get();
        idle();

        BookInRoomTimeLine line = day.findViewById(ViewIds2.timeLine);
        // The day view gets the chosen range through its intent: start index 4 and end index 5,
        // both picked slots.
        assertEquals(4, line.getSelectInfo().getTimeSection().getStartIndex());
        assertEquals(5, line.getSelectInfo().getTimeSection().getEndIndex());
        day.findViewById(ViewIds2.bookButton).performClick();
        idle();

        Intent calendar = shadowOf(day).getNextStartedActivity();
        assertNotNull(calendar);
        CalendarCreateActivity page = Robolectric.buildActivity(CalendarCreateActivity.class, calendar).setup().get();
        idle();
        return page;
    }

    @Test
    public void bookingTwoHalfHoursKeepsTheBookingAndTheRoomRowListsIt() {
        CalendarCreateActivity page = bookSlotsFourAndFive();
        page.save();
        idle();

        RoomBooking.BookMeetingInfo[] booked = bookingsTomorrow(tomorrow);
        assertEquals(1, booked.length);
        // Picking slots 4 and 5 books from slot 4's start to slot 6's start, so the end is one
        // slot past the last pick; the booker is the signed-in account's vid, and save closes the
        // page and keeps one calendar event.
        assertEquals(MeetingTimeSlotHelper.INSTANCE.slotToTimestamp(tomorrow, 4), booked[0].startTime);
        assertEquals(MeetingTimeSlotHelper.INSTANCE.slotToTimestamp(tomorrow, 6), booked[0].endTime);
        assertEquals(EngineStore.get().accountVid(), booked[0].booker);
        assertTrue(page.isFinishing());
        List<Object> events = EngineStore.get().list(CalendarService.TABLE_EVENT);
        assertEquals(1, events.size());

        RecyclerView rooms = list.findViewById(com.tencent.wework.R.id.easy_list_recycler_view);
        rooms.measure(0, 0);
        rooms.layout(0, 0, 1080, 1920);
        // After saving, the room row laid out again shows the booked range as formatTimeRange
        // writes it.
        TextView times = rooms.getChildAt(0).findViewById(ViewIds2.room_cell_booked);
        assertEquals(BookMeetingUtils.INSTANCE.formatTimeRange(booked[0].startTime, booked[0].endTime), times.getText().toString());
    }

    @Test
    public void aTimeSomeoneBookedMeanwhileIsRefusedAndNothingIsKept() {
        CalendarCreateActivity page = bookSlotsFourAndFive();
        RoomBooking.BookMeetingInfo other = new RoomBooking.BookMeetingInfo();
        other.bookid = 9001;
        other.meetingroomid = ROOM;
        other.date = tomorrow;
        // Slots 5-7 overlap the picked slot 5; the clash is stored by another booker after the
        // calendar page opened but before save.
        other.startTime = MeetingTimeSlotHelper.INSTANCE.slotToTimestamp(tomorrow, 5);
        other.endTime = MeetingTimeSlotHelper.INSTANCE.slotToTimestamp(tomorrow, 7);
        other.booker = 2002;
        EngineStore.get().put(RoomBookingService.TABLE_BOOKING, other.bookid, other);

        page.save();
        idle();

        RoomBooking.BookMeetingInfo[] booked = bookingsTomorrow(tomorrow);
        // Only the other booking remains, the page stays open and no calendar event is kept.
        assertEquals(1, booked.length);
        assertEquals(2002, booked[0].booker);
        assertFalse(page.isFinishing());
        assertTrue(EngineStore.get().list(CalendarService.TABLE_EVENT).isEmpty());
    }
    @Test
    public void theBookingScreenShowsTheRoomTimeAndItsConflicts() {
        RoomBooking.BookMeetingInfo mine = new RoomBooking.BookMeetingInfo();
        mine.bookid = 77;
        mine.meetingroomid = ROOM;
        mine.date = tomorrow;
        mine.startTime = MeetingTimeSlotHelper.INSTANCE.slotToTimestamp(tomorrow, 2);
        mine.endTime = MeetingTimeSlotHelper.INSTANCE.slotToTimestamp(tomorrow, 4);
        mine.roomname = "Everest".getBytes(StandardCharsets.UTF_8);
        unnamed.ConflictInfo conflicts = new unnamed.ConflictInfo();
        // The two conflicts are empty BookMeetingInfo entries; only their number is checked,
        // through the text "2 conflicting bookings".
        conflicts.setConflictInfo(new RoomBooking.BookMeetingInfo[] {new RoomBooking.BookMeetingInfo(), new RoomBooking.BookMeetingInfo()});

        Intent open = BookMeetingBookInfoActivity.Companion.createIntent(WwUtil.appContext,
                BookMeetingInfoWrapper.Companion.createNormal(mine), conflicts);
        BookMeetingBookInfoActivity page = Robolectric.buildActivity(BookMeetingBookInfoActivity.class, open).setup().get();
        idle();

        assertEquals("Room: Everest", ((TextView) page.findViewById(ViewIds2.roomText)).getText().toString());
        assertEquals("Time: " + BookMeetingUtils.INSTANCE.formatDateTimeRange(mine.startTime, mine.endTime),
                ((TextView) page.findViewById(ViewIds2.timeText)).getText().toString());
        TextView conflictLine = page.findViewById(ViewIds2.conflictText);
        assertEquals(View.VISIBLE, conflictLine.getVisibility());
        assertEquals("2 conflicting bookings", conflictLine.getText().toString());
    }
}
