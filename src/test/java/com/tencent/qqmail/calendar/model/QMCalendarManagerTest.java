/*
 * Each test starts a stub mail server, and signIn registers an account with two "Work" events,
 * opens the mail tab and logs in through the login form until the mail list shows. The calendar
 * manager then syncs the events down. The tests read them back with subjects, which searches by
 * keyword and maps each row to its subject. START is the start of the next UTC day, and every
 * event is placed at hour offsets from it. signIn stores the second event's server id in the
 * static secondId, which the sync test uses to delete that event on the server.
 */
package com.tencent.qqmail.calendar.model;

import static com.tencent.qqmail.fragment.base.MailTabActivityTest.page;
import static com.tencent.qqmail.fragment.base.MailTabActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.qqmail.account.fragment.LoginAccountFragment;
import com.tencent.qqmail.calendar.data.Attendee;
import com.tencent.qqmail.calendar.data.QMCalendarEvent;
import com.tencent.qqmail.calendar.data.QMCalendarFolder;
import com.tencent.qqmail.fragment.base.MailTabActivity;
import com.tencent.qqmail.maillist.fragment.MailListFragment;
import com.tencent.wework.R;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.launch.WwMainActivity;
import com.tencent.wework.mailplugin.MailPluginManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.mail.MailCgiServer;
import unnamed.AccountManager;
import unnamed.MailAccount;
import unnamed.MailPluginManager2;

/**
 * The mail calendar: a mail account signed in on the mail tab brings its calendar's events down through the calendar
 * manager; an event made on the device is stored, listed and sent, and deleting it takes it off both.
 */
@RunWith(RobolectricTestRunner.class)
public class QMCalendarManagerTest {

    private static List<String> subjects(QMCalendarManager manager, String keyword) {
        List<String> list = new ArrayList<>();
        // Try-with-resources closes the cursor even if mapping a row throws. No matches give an
        // empty list.
        try (Cursor cursor = manager.searchSchedules(keyword)) {
            while (cursor.moveToNext()) {
                list.add(manager.getScheduleFromCursor(cursor).getSubject());
            }
        }
        return list;
    }

    /** The address's account, signed in on the mail tab, whose calendar "Work" on the server holds two events. */
    private static MailAccount signIn(MailCgiServer server, String email, String first, String second) throws Exception {
        // Every test signs in as the same member and clears the accounts of earlier tests, so the
        // new account is the only one.
        TestAccounts.signIn(1001, 2001);
        MailPluginManager.instance.clearAccounts();
        server.addAccount(email, "Secret7");
        // The offsets put the first event at 01:00–02:00 after START and the second at
        // 03:00–04:00.
        server.addCalendarEvent(email, "Work", first, "Room 4", START + 3_600_000, START + 7_200_000);
        secondId = server.addCalendarEvent(email, "Work", second, "Room 2", START + 10_800_000, START + 14_400_000);

        Robolectric.buildActivity(WwMainActivity.class).setup();
        MailPluginManager2.get().goMailTabActivity(0);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MailTabActivity tab = Robolectric.buildActivity(MailTabActivity.class, started).setup().get();
        // With no accounts, the tab opens on the login page, so the form is filled in and
        // submitted there.
        waitFor(() -> page(tab) instanceof LoginAccountFragment);
        View login = page(tab).requireView();
        ((EditText) login.findViewById(R.id.account_input)).setText(email);
        ((EditText) login.findViewById(R.id.password_input)).setText("Secret7");
        login.findViewById(R.id.login_button).performClick();
        waitFor(() -> page(tab) instanceof MailListFragment);
        return AccountManager.getInstance().getAccountList().getAccountByEmail(email);
    }

    /**
     * Example: at one and a half days past the epoch, now divided by 86,400,000 gives 1, times a
     * day gives 86,400,000, and adding a day gives 172,800,000. That is the start of the next UTC
     * day, so every event lies in the future.
     */
    private static final long START = System.currentTimeMillis() / 86_400_000L * 86_400_000L + 86_400_000L;
    /**
     * Overwritten by each signIn call, so it always holds the server id of the current test's
     * second event.
     */
    private static String secondId;

    @Test
    public void signedInAccountsEventsAreLoadedCreatedAndDeleted() throws Exception {
        MailCgiServer server = MailCgiServer.start();
        MailAccount account = signIn(server, "grace@mail.example", "Design review", "Sprint planning");

        // the first sync brings the account's calendar and its two events
        QMCalendarManager manager = QMCalendarManager.getInstance();
        waitFor(() -> subjects(manager, "Design review").size() == 1);
        assertEquals(List.of("Sprint planning"), subjects(manager, "Sprint"));
        // The first sorted folder is the account's only calendar, "Work".
        QMCalendarFolder work = manager.getSortedFolders(account.getId()).get(0);
        assertEquals("Work", work.getName());

        // an event made on the device is stored, listed and sent to the calendar on the server
        QMCalendarEvent event = new QMCalendarEvent();
        event.setAccountId(account.getId());
        event.setCalendarFolderId(work.getId());
        event.setSubject("Budget sync");
        event.setLocation("Room 9");
        // 18,000,000 to 19,800,000 ms after START is 05:00 to 05:30, after both synced events.
        event.setStartTime(START + 18_000_000);
        event.setEndTime(START + 19_800_000);
        manager.createEvent(event);
        assertEquals(List.of("Budget sync"), subjects(manager, "Budget"));
        // The event is listed locally at once, but sending it is asynchronous. The test therefore
        // waits for a third server event, which is the new one at index 2.
        waitFor(() -> server.calendarEvents("grace@mail.example").size() == 3);
        JsonObject held = server.calendarEvents("grace@mail.example").get(2);
        assertEquals("Budget sync", held.get("subject").getAsString());
        // The server's id for the event is written back onto the local event; the test waits until
        // they match.
        waitFor(() -> held.get("svrid").getAsString().equals(manager.getEventById(event.getId()).getSvrId()));

        // an event of a calendar the device doesn't know is kept here, waiting, and not sent
        QMCalendarEvent stray = new QMCalendarEvent();
        stray.setAccountId(account.getId());
        // One past Work's id matches no folder the device knows. The event is stored with offline
        // type 3 instead of being sent.
        stray.setCalendarFolderId(work.getId() + 1);
        stray.setSubject("Nowhere");
        manager.createEvent(stray);
        assertEquals(3, manager.getEventById(stray.getId()).getOffLineOptType());

        // deleting the event takes it off the server, then off the device
        manager.removeCalendarByProtocol(account, work, manager.getEventById(event.getId()));
        waitFor(() -> manager.getEventById(event.getId()) == null);
        assertEquals(2, server.calendarEvents("grace@mail.example").size());
        assertTrue(subjects(manager, "Budget").isEmpty());
        assertNull(manager.getEventByUid(event.getUid(), account.getId()));
        // Exactly one add_event request reached the server, which shows the stray event was never
        // sent.
        assertEquals(1, server.requests().stream().filter(r -> "calendar".equals(r.cgi) && "add_event".equals(r.params.get("fun"))).count());
    }

    @Test
    public void aSyncBringsOnlyTheChangesSinceTheCalendarsKey() throws Exception {
        MailCgiServer server = MailCgiServer.start();
        MailAccount account = signIn(server, "heidi@mail.example", "Board meeting", "Offsite");
        QMCalendarManager manager = QMCalendarManager.getInstance();
        waitFor(() -> subjects(manager, "Offsite").size() == 1);
        // deleted on the server (as from another device): the next sync takes it off the device, the other stays
        server.removeCalendarEvent("heidi@mail.example", secondId);
        // The sync runs right after the server-side deletion. The removal shows locally only once
        // the sync completes, so the test waits for it.
        manager.syncIfStale(account, true);
        waitFor(() -> subjects(manager, "Offsite").isEmpty());
        assertEquals(List.of("Board meeting"), subjects(manager, "Board"));
    }

    @Test
    public void aCancelledMeetingsNoticeReachesTheServerWhole() throws Exception {
        MailCgiServer server = MailCgiServer.start();
        MailAccount account = signIn(server, "ivan@mail.example", "Standup", "Retro");
        QMCalendarManager manager = QMCalendarManager.getInstance();
        waitFor(() -> subjects(manager, "Retro").size() == 1);
        // a mail-protocol account's own meeting, whose title holds characters that a form gives a meaning to
        account.setProtocol(1);
        QMCalendarEvent meeting = new QMCalendarEvent();
        meeting.setAccountId(account.getId());
        // &, + and % each have a meaning in URL-encoded form data, so finding the title intact in
        // the sent data shows it was encoded correctly.
        meeting.setSubject("Q&A + 100% plans");
        meeting.setStartTime(START + 18_000_000);
        meeting.setEndTime(START + 19_800_000);
        meeting.setOrganizerEmail("ivan@mail.example");
        Attendee guest = new Attendee();
        guest.setEmail("judy@mail.example");
        meeting.setAttendees(new ArrayList<>(List.of(guest)));
        // The meeting is never stored. Removing it with the first folder sends the organizer's
        // cancellation notice.
        manager.removeCalendarByProtocol(account, manager.getSortedFolders(account.getId()).get(0), meeting);
        waitFor(() -> server.requests().stream().anyMatch(r -> "org_request".equals(r.params.get("fun"))));
        String data = server.requests().stream().filter(r -> "org_request".equals(r.params.get("fun")))
                .findFirst().get().params.get("data");
        // The data parameter is JSON, and its calendar field carries the notice text that must
        // contain the full title.
        String calendar = JsonParser.parseString(data).getAsJsonObject().get("calendar").getAsString();
        assertTrue(calendar, calendar.contains("Q&A + 100% plans"));
    }
}
