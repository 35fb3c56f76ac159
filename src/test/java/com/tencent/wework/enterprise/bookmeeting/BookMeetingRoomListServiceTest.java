/*
 * Opens the room list that the booking module's API offers for a schedule, building the activity
 * from the API's intent each time. The first open has an empty store and then two rooms are stored
 * before a second open. With no rooms the empty view must be visible. With rooms, the names read
 * from the laid-out rows must equal the stored names and the empty view must be gone.
 */
package com.tencent.wework.enterprise.bookmeeting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.wecomponent.MK;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.enterprise.bookmeeting.api.BookRoomFromScheduleParam;
import com.tencent.wework.enterprise.bookmeeting.api.IBookMeeting;
import com.tencent.wework.enterprise.bookmeeting.controller.BookMeetingServiceActivity;
import com.tencent.wework.foundation.logic.RoomBookingService;
import com.tencent.wework.foundation.model.pb.RoomBooking;
import com.tencent.wework.launch.TestAccounts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

import stubs.engine.EngineStore;
import unnamed.ViewIds2;

/**
 * The room list the booking module's API opens for a schedule lists the corp's rooms; with none, its empty page offers
 * to add one.
 */
@RunWith(RobolectricTestRunner.class)
public class BookMeetingRoomListServiceTest {
    /**
     * Builds and idles a new activity on each call, so the second open sees rooms stored after the
     * first; the schedule parameter has default fields.
     */
    private static Activity open() {
        Intent intent = MK.service(IBookMeeting.class).getBookRoomFromScheduleForResultIntent(WwUtil.appContext, new BookRoomFromScheduleParam());
        Activity screen = Robolectric.buildActivity(BookMeetingServiceActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void listsTheRoomsAndShowsTheEmptyPageWithNone() {
        // Clearing the store first keeps rooms left by other tests out of the empty-page check.
        EngineStore.get().clear();
        TestAccounts.signIn(1001, 2001);
        Activity none = open();
        assertEquals(View.VISIBLE, none.findViewById(com.tencent.wework.R.id.book_meeting_empty_view).getVisibility());

        String[] names = {"Everest", "Kilimanjaro"};
        for (int i = 0; i < names.length; i++) {
            RoomBooking.MeetingRoomConfig room = new RoomBooking.MeetingRoomConfig();
            // Ids 601 and 602, each room stored under its own id.
            room.meetingroomid = 601 + i;
            room.name = names[i].getBytes(StandardCharsets.UTF_8);
            room.capacity = 6;
            EngineStore.get().put(RoomBookingService.TABLE_ROOM, room.meetingroomid, room);
        }
        Activity screen = open();
        RecyclerView rooms = screen.findViewById(com.tencent.wework.R.id.easy_list_recycler_view);
        // An exact 1080 × 1920 measure and layout make the RecyclerView bind its rows; rows
        // without a room_cell_name view are skipped, and comparing sets ignores row order.
        rooms.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rooms.layout(0, 0, 1080, 1920);
        Set<String> shown = new HashSet<>();
        for (int i = 0; i < rooms.getChildCount(); i++) {
            TextView name = rooms.getChildAt(i).findViewById(ViewIds2.room_cell_name);
            if (name != null) {
                shown.add(name.getText().toString());
            }
        }
        assertEquals(new HashSet<>(java.util.Arrays.asList(names)), shown);
        assertEquals(View.GONE, screen.findViewById(com.tencent.wework.R.id.book_meeting_empty_view).getVisibility());
    }
}
