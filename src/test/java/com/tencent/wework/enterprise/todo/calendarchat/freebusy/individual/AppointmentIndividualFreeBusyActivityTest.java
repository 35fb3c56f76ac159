/*
 * Opens the individual free/busy screen the way a contact card does and checks what it shows. A
 * member record is saved for the current user and for a colleague. A two-day event with the
 * colleague as attendee is put straight into the engine's event table, and the card's calendar
 * click starts the screen. After a few rounds of idling and layout, the test reads the header
 * texts, the busy-count hint and the bottom bar. It then confirms, and expects the create page to
 * start while the screen finishes.
 */
package com.tencent.wework.enterprise.todo.calendarchat.freebusy.individual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.wework.contact.controller.ContactDetailActivity;
import com.tencent.wework.enterprise.todo.controller.CalendarCreateActivity;
import com.tencent.wework.foundation.model.pb.CalendarCgi;
import com.tencent.wework.foundation.model.pb.WwUser;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.weworklocal.foundation.logic.CalendarService;
import com.tencent.weworklocal.foundation.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stubs.engine.EngineStore;
import unnamed.CalendarTimeUtils;

/**
 * The free/busy screen, opened from a colleague's card (its calendar entry): it shows the colleague and the current
 * user, and the span it starts on (from now) tells that the colleague, busy all day in the engine's calendar, is busy;
 * confirming starts an event at that time.
 */
@RunWith(RobolectricTestRunner.class)
public class AppointmentIndividualFreeBusyActivityTest {
    /**
     * Saves a valid user of corp 1 with the given vid and name, then reads it back by vid, so the
     * caller gets the stored User rather than the proto.
     */
    private static User member(long vid, String name) {
        WwUser.User u = new WwUser.User();
        u.remoteId = vid;
        u.corpid = 1;
        u.isValid = true;
        u.name = name.getBytes(StandardCharsets.UTF_8);
        User.save(u);
        return User.find(vid);
    }

    /**
     * Gathers the text of every TextView under the given view, parents before children, in child
     * order.
     */
    private static void texts(View v, List<String> out) {
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    @Test
    public void showsWhoIsBusyInThePickedSpan() {
        TestAccounts.signIn(42, 1);
        member(42, "Me");
        User kim = member(201, "Kim Park");
        // Today's day start in seconds: getDayStartMillis returns milliseconds, and the event's
        // times are set in seconds.
        long today = CalendarTimeUtils.DateConverter.getDayStartMillis(CalendarTimeUtils.DateConverter.getTodayDayPos()) / 1000;
        CalendarCgi.ScheduleDetail offsite = new CalendarCgi.ScheduleDetail();
        offsite.scheduleId = "901".getBytes(StandardCharsets.UTF_8);
        offsite.idxinfo = new CalendarCgi.ScheduleIndex();
        offsite.idxinfo.starttime = today;
        // The event runs from the start of today for 2 x 86400 = 172800 seconds. Any "now" today
        // falls inside it, so the colleague is busy in the screen's starting span.
        offsite.idxinfo.endtime = today + 2 * 86400;
        CalendarCgi.Attendees attendee = new CalendarCgi.Attendees();
        attendee.vid = 201;
        offsite.attendees = new CalendarCgi.Attendees[]{attendee};
        // Kept under key 901, the same as its schedule id.
        EngineStore.get().put(CalendarService.TABLE_EVENT, 901, offsite);

        Intent card = com.tencent.wework.contact.controller.contactDetail.viewModel.ContactDetailBaseViewModel
                .obtainIntent(RuntimeEnvironment.getApplication(), kim, null);
        ContactDetailActivity detail = Robolectric.buildActivity(ContactDetailActivity.class, card).setup().get();
        // Calls the card's calendar-entry listener directly with a null argument; the intent it
        // starts then builds the screen.
        detail.mBriefInfoCardItemClickListener.onCalendarClick(null);
        Intent open = shadowOf(detail).getNextStartedActivity();
        AppointmentIndividualFreeBusyActivity screen =
                Robolectric.buildActivity(AppointmentIndividualFreeBusyActivity.class, open).setup().get();
        View root = screen.getWindow().getDecorView();
        // Three rounds of idling, measuring and laying out let work posted by one pass, and the
        // layout it changes, settle before the views are read.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1600);
        }

        List<String> header = new ArrayList<>();
        texts(screen.findViewById(com.tencent.wework.R.id.individual_info_list), header);
        assertTrue(header.toString(), header.contains("Kim Park") && header.contains("Me"));
        assertEquals(View.VISIBLE, screen.findViewById(com.tencent.wework.R.id.bottom_bar).getVisibility());
        TextView hint = screen.findViewById(com.tencent.wework.R.id.conflict_hint);
        // The hint must equal the app's busy-count string formatted with 1, for the single busy
        // attendee.
        assertEquals(screen.getString(com.tencent.wework.R.string.attendees_busy_count, 1), hint.getText().toString());

        // Confirming from a chat's people starts a calendar event at the picked time.
        screen.findViewById(com.tencent.wework.R.id.confirm_button).performClick();
        Intent create = shadowOf(screen).getNextStartedActivity();
        assertEquals(CalendarCreateActivity.class.getName(), create.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
