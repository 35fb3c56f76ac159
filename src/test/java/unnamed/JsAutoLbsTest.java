/*
 * Checks that JsAutoLbs keeps a page supplied with location readings in GCJ-02 until it is
 * stopped, and that the last locate time is kept per host. The first test grants fine location,
 * enables GPS in the shadow LocationManager and starts locating for a JsWebHandler. It then lets
 * the delayed registration run, feeds in one reading and parses the script sent to the web view.
 * The second test writes and reads times through static methods keyed by URL.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.tencent.wework.common.web.jsapi.bridge.JsWebHandler;
import com.tencent.wework.common.web.jswebkit.WWWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class JsAutoLbsTest {

    @Test
    public void pageGetsGcj02FixesUntilTheUserStops() {
        // Fine location is granted and the GPS provider enabled so the shadow LocationManager can
        // deliver the simulated reading.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        android.app.Activity activity = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        WWWebView view = new WWWebView(activity, null);
        JsWebHandler page = new JsWebHandler(view, null, JsBridgeConfig.create());
        Bundle data = new Bundle();
        data.putString("type", "gcj02");
        // Starts with callback id "1" and type gcj02, the coordinate system the page asks for.
        JsAutoLbs.startLocatingAfterPermission(page, "1", data, null);
        // listeners are registered 2 s after the start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        shadowOf(lm).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        // the page hears the fix (the last event goes out as "auto:location:report"), in GCJ-02
        String sent = shadowOf((android.webkit.WebView) view.getView()).getLastEvaluatedJavascript();
        // The pattern accepts the longitude key with or without escaped quotes, since the JSON may
        // reach the script as an escaped string.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("longitude\\\\?\"?:([0-9.]+)").matcher(sent);
        assertTrue(sent, sent.contains("auto:location:report") && m.find());
        double lng = Double.parseDouble(m.group(1));
        // The reading is given as 116.4 east. GCJ-02 shifts it, so the reported value lies just
        // above that, between 116.404 and 116.408, not equal to it.
        assertTrue(String.valueOf(lng), lng > 116.404 && lng < 116.408);

        // Stopping with both flags true leaves the shared listener no longer registered with
        // LocationRequestEngine.
        JsAutoLbs.stopLocatingWithFlags(page, true, true, null);
        assertFalse(LocationRequestEngine.getInstance().isListening(JsAutoLbs.getLocationListener()));
    }

    @Test
    public void authorisationIsKeptPerHost() {
        // The time is keyed by host, so path and query are ignored: a.example is stored, and
        // b.example finds nothing.
        JsAutoLbs.setLastLocateTime("https://a.example/x?y=1", 1234L);
        assertEquals(0L, JsAutoLbs.getLastLocateTime("https://b.example/x"));
        // old entries (more than 30 days) are dropped when the cache is read
        assertEquals(0L, JsAutoLbs.getLastLocateTime("https://a.example/other"));
        long now = System.currentTimeMillis();
        JsAutoLbs.setLastLocateTime("https://a.example/x", now);
        // A current time survives the read, and another path on the same host sees it.
        assertEquals(now, JsAutoLbs.getLastLocateTime("https://a.example/other"));
    }
}
