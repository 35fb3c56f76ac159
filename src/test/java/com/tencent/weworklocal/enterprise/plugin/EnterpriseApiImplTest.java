/*
 * Checks the enterprise API as reached through the MK service registry. The first test stores
 * calendar details in the engine store and hands calendar share jump URIs to AppInteractHelper. It
 * renders each started intent in TextPageActivity to read the shown title and share count. The
 * second test starts the meeting-booking page through the API and builds single and repeat
 * room-booking requests from one SelectRoomToSchedule.
 */
package com.tencent.weworklocal.enterprise.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wecomponent.MK;
import com.tencent.wework.enterprise.api.IEnterprise;
import com.tencent.wework.enterprise.bookmeeting.api.SelectRoomToSchedule;
import com.tencent.wework.enterprise.bookmeeting.controller.BookMeetingCreateActivity;
import com.tencent.wework.foundation.model.pb.RoomBooking;
import com.tencent.wework.foundation.model.pb.CalendarCgi;
import com.tencent.wework.launch.AppInteractHelper;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.weworklocal.foundation.logic.CalendarService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import stubs.engine.EngineStore;
import unnamed.TextPageActivity;

/**
 * The launch module's calendar share link reaches the shared calendar's page through the registered enterprise API;
 * its booking calls open the add-room page and ask the engine for the room and time a schedule chose.
 */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseApiImplTest {
    /**
     * Stores a calendar detail under CalendarService.keyOf(id), with the id and title as UTF-8
     * bytes and as many empty share entries as asked; that count is what the page later shows.
     */
    private static void keep(String id, String title, int shares) {
        CalendarCgi.CalendarDetail detail = new CalendarCgi.CalendarDetail();
        detail.calId = id.getBytes(StandardCharsets.UTF_8);
        detail.title = title.getBytes(StandardCharsets.UTF_8);
        detail.shares = new CalendarCgi.ShareInfo[shares];
        for (int i = 0; i < shares; i++) {
            detail.shares[i] = new CalendarCgi.ShareInfo();
        }
        EngineStore.get().put(CalendarService.TABLE_DETAIL, CalendarService.keyOf(id), detail);
    }

    /**
     * Builds the page from the intent and reads the first two text views inside the content view's
     * first child, joined by a bar, e.g. "Team plans|shared with 2".
     */
    private static String shown(Intent intent) {
        ViewGroup content = Robolectric.buildActivity(TextPageActivity.class, intent).setup().get()
                .findViewById(android.R.id.content);
        LinearLayout column = (LinearLayout) content.getChildAt(0);
        return ((TextView) column.getChildAt(0)).getText() + "|" + ((TextView) column.getChildAt(1)).getText();
    }

    @Test
    public void theShareLinkOpensTheSharedCalendarThroughTheApi() {
        TestAccounts.signIn(1001, 2001);
        keep("cal-team", "Team plans", 2);
        keep("cal-trip", "Trip", 0);
        // Confirms the registry returns this implementation, so the jump URIs below go through it.
        assertTrue(MK.service(IEnterprise.class) instanceof EnterpriseApiImpl);
        Application app = RuntimeEnvironment.getApplication();

        AppInteractHelper.handleJumpUri(app, Uri.parse("wxwork://jump?target=wwkcalendarbookshare&cal_id=cal-team"));
        // Two stored shares give "shared with 2", and a calendar with none still opens and shows
        // 0.
        assertEquals("Team plans|shared with 2", shown(shadowOf(app).getNextStartedActivity()));
        AppInteractHelper.handleJumpUri(app, Uri.parse("wxwork://jump?target=wwkcalendarbookshare&cal_id=cal-trip"));
        assertEquals("Trip|shared with 0", shown(shadowOf(app).getNextStartedActivity()));

        // a link without a calendar id opens nothing
        AppInteractHelper.handleJumpUri(app, Uri.parse("wxwork://jump?target=wwkcalendarbookshare&cal_id="));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theBookingCallsOpenTheAddRoomPageAndAskForTheChosenRoomAndTime() {
        TestAccounts.signIn(1001, 2001);
        Application app = RuntimeEnvironment.getApplication();
        IEnterprise enterprise = MK.service(IEnterprise.class);
        enterprise.startBookMeetingCreateActivity(app);
        assertEquals(BookMeetingCreateActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // The end time is 3600 seconds, one hour, after the start time.
        SelectRoomToSchedule chosen = new SelectRoomToSchedule();
        chosen.setRoomId(501);
        chosen.setDate(20261218);
        chosen.setStartTime(1_797_580_800);
        chosen.setEndTime(1_797_584_400);
        // The single booking takes the room id, date and end time from the chosen schedule.
        RoomBooking.BookMeetingRoomReq once = enterprise.BookMeetingRespose_getBookMeetingRoomReq(chosen);
        assertEquals(501, once.meetingroomid);
        assertEquals(20261218, once.date);
        assertEquals(1_797_584_400, once.endTime);
        // The repeat booking uses the same date as its start date and the schedule's start time.
        RoomBooking.BookRepeatMeetingRoomReq daily = enterprise.BookMeetingRespose_getBookRepeatMeetingRoomReq(chosen);
        assertEquals(20261218, daily.startDate);
        assertEquals(1_797_580_800, daily.startTime);
    }
}
