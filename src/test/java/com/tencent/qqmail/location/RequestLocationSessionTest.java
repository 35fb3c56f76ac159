/*
 * Feeds hand-made fixes straight into the session's listener and checks when the session reports a
 * location. It reports once the accuracy repeats three times in a row, and then stops requesting
 * updates. It also reports after ten fixes even if their accuracy never settles.
 */
package com.tencent.qqmail.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.tencent.map.geolocation.sapp.TencentLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RequestLocationSessionTest {

    /**
     * Builds a fix whose provider is always gps; only position and accuracy vary.
     */
    static TencentLocation fix(double lat, double lng, float acc) {
        return new TencentLocation() {
            public double getLatitude() { return lat; }
            public double getLongitude() { return lng; }
            public float getAccuracy() { return acc; }
            public String getProvider() { return "gps"; }
        };
    }

    @Test
    public void resultComesOnceTheAccuracyHoldsThreeTimes() {
        RequestLocationSession session = new RequestLocationSession(RuntimeEnvironment.getApplication());
        TencentLocation[] got = new TencentLocation[1];
        session.startLocationUpdates((loc, err, reason) -> got[0] = loc, Looper.getMainLooper());
        assertTrue(session.requesting);
        session.listener.onLocationChanged(fix(22.5, 113.9, 30f), 0, "");
        session.listener.onLocationChanged(fix(22.5, 113.9, 20f), 0, "");
        session.listener.onLocationChanged(fix(22.5, 113.9, 20f), 0, "");
        // After accuracies of 30, 20 and 20, the value 20 has held only twice, so no result has
        // come yet.
        assertNull(got[0]);
        // The fourth fix makes 20 three times in a row; its changed latitude shows the result is
        // this fix and not an earlier one.
        session.listener.onLocationChanged(fix(22.6, 113.9, 20f), 0, "");
        assertEquals(22.6, got[0].getLatitude(), 1e-9);
        assertFalse(session.requesting);
        assertFalse(session.locationManager.isRequesting(session.listener));
    }

    @Test
    public void resultComesAfterTenFixesEvenIfUnstable() {
        RequestLocationSession session = new RequestLocationSession(RuntimeEnvironment.getApplication());
        int[] calls = new int[1];
        session.requestSelfLocation((loc, err, reason) -> calls[0]++);
        for (int i = 0; i < 10; i++) {
            // The accuracies run from 10 through 19, so no value ever repeats.
            session.listener.onLocationChanged(fix(1, 1, 10f + i), 0, "");
        }
        assertEquals(1, calls[0]);
        // After reporting, the session's counter is back at zero.
        assertEquals(0, session.callbackTimes);
    }
}
