/*
 * Seeds two calendar mail accounts with status 1 for the signed-in member, opens the calendar from
 * the message tab, and reaches the settings through its sync bar action. One test chooses week
 * mode: view mode 1 must be saved, and the next calendar open must show the week layout without a
 * schedule pager, listing today's event. Another checks that the phone-calendar sync checkbox asks
 * for permission, stays off when refused, and turns on and enables reading from the system once
 * granted. The last checks that the default reminder page shows 09:00 as the morning start.
 */
package com.tencent.wework.enterprise.todo.calendar.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.tencent.wework.R;
import com.tencent.wework.common.views.CommonItemView;
import com.tencent.wework.enterprise.todo.calendar.CalendarActivity;
import com.tencent.wework.foundation.model.pb.WwCalendarProtocol;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.msg.controller.ConversationListFragment;
import com.tencent.weworklocal.foundation.logic.CalendarProtocolService;
import com.tencent.weworklocal.foundation.logic.CalendarService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.engine.EngineStore;
import unnamed.CalendarPrefs;
import unnamed.CalendarTimeUtils;

/**
 * The calendar's settings, opened from the sync bar of the calendar the message tab opens (two synced mail accounts
 * point there): syncing the phone's calendar stays off while its permission is refused and turns on once the user gives it, the default reminder page
 * shows its times of day, choosing the week view is kept, and the calendar opened afterwards shows its week list with the
 * day's events of the member kept in the engine.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarSettingActivityTest {
    /**
     * Builds the calendar from the intent openCalendarActivity records, then idles the main looper
     * so queued work finishes before views are looked up.
     */
    private static Activity openCalendar() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ConversationListFragment.openCalendarActivity(host);
        Activity calendar = Robolectric.buildActivity(CalendarActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return calendar;
    }

    private static void texts(View v, List<String> out) {
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /**
     * Signs in and stores two accounts with status 1, keyed by CalendarService.keyOf of each
     * address. Both the id and the email hold the address as UTF-8 bytes.
     */
    private static void seedMailAccounts() {
        TestAccounts.signIn(1001, 2001);
        for (String mail : new String[] {"ada@corp.example", "bo@corp.example"}) {
            WwCalendarProtocol.CalendarAccountInfo account = new WwCalendarProtocol.CalendarAccountInfo();
            account.accountId = mail.getBytes(StandardCharsets.UTF_8);
            account.email = mail.getBytes(StandardCharsets.UTF_8);
            account.accountStatus = 1;
            EngineStore.get().put(CalendarProtocolService.TABLE_MAIL_ACCOUNT, CalendarService.keyOf(mail), account);
        }
    }

    private static Activity openSettings(Activity calendar) {
        // The sync bar's action view leads to the settings, and the assertion checks the class it
        // targets.
        calendar.findViewById(R.id.syncTipsAction).performClick();
        Intent open = shadowOf(calendar).getNextStartedActivity();
        assertEquals(CalendarSettingActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(CalendarSettingActivity.class, open).setup().get();
    }

    @Test
    public void theChosenViewIsKeptAndShown() {
        seedMailAccounts();
        long today = CalendarTimeUtils.DateConverter.getDayStartMillis(CalendarTimeUtils.DateConverter.getTodayDayPos()) / 1000;
        CalendarService.getService().createEvent("Design review", today + 10 * 3600, today + 11 * 3600, null);
        Activity settings = openSettings(openCalendar());
        settings.findViewById(R.id.weekModeLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The week-mode choice is stored right away, and view mode reads back as 1.
        assertEquals(1, CalendarPrefs.CalendarHelper.getViewMode());

        // A fresh open reads the stored mode, so this calendar should come up in week view.
        Activity again = openCalendar();
        View week = again.findViewById(R.id.calendarWeekLayout);
        assertNotNull(week);
        // In week view the tree holds no schedule pager at all.
        assertNull(again.findViewById(R.id.schedulePager));
        View root = again.getWindow().getDecorView();
        // A single layout pass at 720 by 1600 lets the week list build its rows before their text
        // is read.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1600);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> shown = new ArrayList<>();
        texts(week, shown);
        assertTrue(shown.toString(), shown.contains("Design review"));
    }

    @Test
    public void syncingThePhonesCalendarTurnsOnOnceItsPermissionIsGiven() {
        seedMailAccounts();
        Activity settings = openSettings(openCalendar());
        ViewGroup sync = settings.findViewById(R.id.calendarSync);
        CheckBox box = null;
        // Takes the last CheckBox that is a direct child of calendarSync. If there is none, box
        // stays null and the click fails with a NullPointerException.
        for (int i = 0; i < sync.getChildCount(); i++) {
            if (sync.getChildAt(i) instanceof CheckBox) {
                box = (CheckBox) sync.getChildAt(i);
            }
        }
        // Checking the box requests a permission, which the shadow records instead of showing a
        // dialog.
        box.performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(settings).getLastRequestedPermission();
        assertNotNull(asked);
        // One PERMISSION_DENIED per requested permission, passed straight to the activity's
        // callback with the recorded request code.
        int[] refused = new int[asked.requestedPermissions.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        settings.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, refused);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(box.isChecked());

        box.performClick();
        asked = shadowOf(settings).getLastRequestedPermission();
        // The permissions are granted on the application as well, so a later permission check
        // passes. The new int array is all zeros, which equals PERMISSION_GRANTED.
        shadowOf(settings.getApplication()).grantPermissions(asked.requestedPermissions);
        settings.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(box.isChecked());
        // Turning sync on also saves the setting to read from the system calendar.
        assertTrue(CalendarPrefs.CalendarHelper.isEnableReadFromSystem());
    }

    @Test
    public void theDefaultReminderPageShowsTheTimesOfDay() {
        seedMailAccounts();
        Activity settings = openSettings(openCalendar());
        // The createRemind row records an intent for the default reminder page, which is then
        // built from that intent.
        settings.findViewById(R.id.createRemind).performClick();
        Intent open = shadowOf(settings).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(DefaultRemindTimeStartTimeSettingActivity.class, open).setup().get();
        // The morning start item's right-hand text shows 09:00.
        assertEquals("09:00", ((CommonItemView) page.findViewById(R.id.am_start_time_item)).getRightTextView().getText().toString());
    }
}
