/*
 * Covers two paths into the attendance engine. The first test stores a corp config with
 * kqCloseAuto set and three check-ins, two today and one two days back, then calls the alarm
 * receiver directly. It follows the posted notification's content intent to the attendance screen
 * and checks that only today's places show and that the engine singleton holds two records. The
 * second test asks a fresh engine for the manage info before and after storing it, idling the
 * looper so each callback runs.
 */
package com.tencent.wework.enterprise.attendance.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.tencent.wework.foundation.model.pb.Corpinfo;
import com.tencent.wework.foundation.model.pb.WwAttendance;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.setting.model.AlarmReminderReceiver;
import com.tencent.weworklocal.foundation.logic.AttendanceService;
import com.tencent.weworklocal.foundation.model.Attendance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import stubs.engine.EngineStore;

/** The check-in alarm as the program gets it (AlarmReminderReceiver), and the corp's rules through the engine. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceEngineTest {
    /**
     * Stores a check-in with only an id, a time and a place title as UTF-8 bytes, keyed by its id;
     * dividing by 1000 keeps whole seconds, and the int cast holds epoch seconds up to 2147483647.
     */
    private static void putCheckIn(long id, long timeMillis, String place) {
        WwAttendance.CheckinData data = new WwAttendance.CheckinData();
        data.checkinId = id;
        data.checkinTime = (int) (timeMillis / 1000);
        data.location = new WwAttendance.CheckinLocation();
        data.location.locationTitle = place.getBytes(StandardCharsets.UTF_8);
        EngineStore.get().put(Attendance.TABLE, id, data);
    }

    @Test
    public void checkInAlarmNoticeOpensTodaysCheckIns() {
        TestAccounts.signIn(1001, 2001);
        Corpinfo.CorpConfig corp = new Corpinfo.CorpConfig();
        corp.kqCloseAuto = true; // fast check-in closed: the notice opens the attendance screen itself
        EngineStore.get().put("corp", 2001, corp);
        long today = unnamed.TimeFormatUtil.getTodayStartMillis();
        // 9 and 18 hours after today's start both fall today; the third record is 2 × 86400000 ms
        // before today's start, two days back, and must not be listed.
        putCheckIn(1, today + 9 * 3600_000L, "North gate");
        putCheckIn(2, today + 18 * 3600_000L, "South gate");
        putCheckIn(3, today - 2 * 86400_000L, "Old office");

        Application app = RuntimeEnvironment.getApplication();
        // onReceive is called directly rather than through a broadcast, so the notification is
        // already posted when the manager is read; get(0) takes the first one.
        new AlarmReminderReceiver().onReceive(app, new Intent(AlarmReminderReceiver.ACTION_CHECK_IN_LOCAL_PUSH));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notice = shadowOf(nm).getAllNotifications().get(0);
        // getSavedIntent gives the intent wrapped by the PendingIntent, so its target class and
        // KEY_FROM_PUSH extra can be checked and the screen built from it.
        Intent open = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals(AttendanceActivity2.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra(unnamed.AttendanceLaunchParams.KEY_FROM_PUSH, false));

        AttendanceActivity2 page = Robolectric.buildActivity(AttendanceActivity2.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        java.util.List<String> lines = new java.util.ArrayList<>();
        collectTexts(page.getWindow().getDecorView(), lines);
        assertTrue(lines.toString(), lines.stream().anyMatch(t -> t.endsWith("North gate")));
        assertTrue(lines.stream().anyMatch(t -> t.endsWith("South gate")));
        assertTrue(lines.stream().noneMatch(t -> t.endsWith("Old office")));
        assertEquals(2, AttendanceEngine.getInstance().checkinRecords.size());
    }

    /**
     * Keeps the text of each TextView in depth-first order; a TextView ends the descent, even if
     * it is also a ViewGroup.
     */
    private static void collectTexts(android.view.View view, java.util.List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), out);
        }
    }

    @Test
    public void manageInfoComesFromTheEngineAndAMissingOneAnswersAnError() {
        AttendanceEngine engine = new AttendanceEngine();
        // The array slots let the lambda hand results out; with nothing stored yet, the callback
        // gets ERROR_NOT_FOUND and null info.
        final Object[] got = new Object[2];
        engine.getManageInfo((code, info) -> { got[0] = code; got[1] = info; });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AttendanceService.ERROR_NOT_FOUND, got[0]);
        assertNull(got[1]);

        WwAttendance.ManageInfo rules = new WwAttendance.ManageInfo();
        rules.workSec = 9 * 3600;
        rules.needPhoto = true;
        // Once the rules are stored under key 1, the next call answers code 0 and the engine
        // caches them; 9 × 3600 is 32400 seconds.
        EngineStore.get().put(AttendanceService.TABLE_MANAGE, 1L, rules);
        engine.getManageInfo((code, info) -> { got[0] = code; got[1] = info; });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, got[0]);
        assertNotNull(engine.getCachedManageInfo());
        assertEquals(9 * 3600, engine.getCachedManageInfo().workSec);
        assertTrue(engine.getCachedManageInfo().needPhoto);
    }
}
