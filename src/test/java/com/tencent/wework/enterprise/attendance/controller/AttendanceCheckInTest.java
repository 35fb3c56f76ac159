/*
 * Runs the check-in page end to end under Robolectric. openCheckIn signs a member in, stores one
 * day's rules in the engine store, grants fine location and enables GPS, and marks the active
 * network as validated or leaves it without capabilities. It then follows the check-in link to the
 * attendance screen and clicks its "Check in" line to build the page. Each test clicks the
 * check-in button before a GPS fix is fed in through beAt, then reads the stored check-ins, the
 * status text or the latest alert dialog.
 */
package com.tencent.wework.enterprise.attendance.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.wework.foundation.model.pb.WwAttendance;
import com.tencent.wework.launch.AppInteractHelper;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.weworklocal.foundation.logic.AttendanceService;
import com.tencent.weworklocal.foundation.model.Attendance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.engine.EngineStore;
import unnamed.Ids;

/**
 * The check-in page, opened from the "Check in" line of the attendance screen the check-in link opens: the located
 * member checks in on work and sees it made; without a network nothing is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class AttendanceCheckInTest {
    /**
     * Walks the view tree depth first and appends every TextView it meets, so a caller can find a
     * line by its exact text; a TextView that is also a ViewGroup is added and then searched into
     * as well.
     */
    private static void collect(View v, List<TextView> out) {
        if (v instanceof TextView) {
            out.add((TextView) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Signs in with the corp's rules (the day's one timeline, starting late enough that now is on time), opens the page. */
    private static AttendanceBaseActivity openCheckIn(boolean online) {
        TestAccounts.signIn(1001, 2001);
        WwAttendance.ManageInfo rules = new WwAttendance.ManageInfo();
        WwAttendance.CheckinTimeLine day = new WwAttendance.CheckinTimeLine();
        day.id = 7;
        // 86399 is 24 × 3600 − 1, that is 23:59:59 counted in seconds from midnight, so any moment
        // during the test day comes before the work time.
        day.workSec = 86399;
        day.offWorkSec = 86399;
        rules.timelines = new WwAttendance.CheckinTimeLine[]{day};
        EngineStore.get().put(AttendanceService.TABLE_MANAGE, 1L, rules);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The capabilities object starts empty and only NET_CAPABILITY_VALIDATED is added when
        // online, so offline the active network exists but reports no validated capability.
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        if (online) {
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        }
        shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), capabilities);

        // The jump URI goes through the app's link handling, and the attendance screen is built
        // from the intent taken back off the application's started-activity queue, so the link's
        // own extras reach it.
        AppInteractHelper.handleJumpUri(RuntimeEnvironment.getApplication(), Uri.parse("wxwork://jump?target=jump_to_checkin"));
        AttendanceActivity2 home = Robolectric.buildActivity(AttendanceActivity2.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        List<TextView> lines = new ArrayList<>();
        collect(home.getWindow().getDecorView(), lines);
        // findFirst().get() throws NoSuchElementException when no line reads exactly "Check in",
        // which fails the test at this step.
        lines.stream().filter(t -> t.getText().toString().equals("Check in")).findFirst().get().performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        AttendanceBaseActivity page = Robolectric.buildActivity(AttendanceBaseActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return page;
    }

    private static void beAt(double latitude, double longitude) {
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setAccuracy(20f);
        here.setTime(System.currentTimeMillis());
        // simulateLocation hands the fix to listeners registered with the shadow LocationManager;
        // the three seconds of idle let the page act on it before the assertions read the store.
        shadowOf(locations).simulateLocation(here);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void checksInOnWorkWhereTheMemberIs() {
        AttendanceBaseActivity page = openCheckIn(true);
        page.findViewById(Ids.checkInButton).performClick();
        beAt(22.54, 113.93);

        List<WwAttendance.CheckinData> kept = EngineStore.get().list(Attendance.TABLE);
        assertEquals(1, kept.size());
        // checkinType 1 with exceptionType 0 is the record expected for an on-time check-in shown
        // as "Normal"; the latitude must lie within 0.01 of the simulated 22.54.
        assertEquals(1, kept.get(0).checkinType);
        assertEquals(0, kept.get(0).exceptionType);
        assertNotNull(kept.get(0).location);
        assertEquals(22.54, kept.get(0).location.latitude, 0.01);
        assertEquals("Normal", ((TextView) page.findViewById(Ids.statusText)).getText().toString());
    }

    @Test
    public void withoutANetworkNothingIsSent() {
        AttendanceBaseActivity page = openCheckIn(false);
        page.findViewById(Ids.checkInButton).performClick();
        beAt(22.54, 113.93);

        assertTrue(EngineStore.get().list(Attendance.TABLE).isEmpty());
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
