/*
 * Tests how PushNotificationHelper turns a JSON push payload into a call alert. A payload with
 * scene 1 posts notification 10000 with the payload content as its text, takes a wake lock and
 * starts vibration, while scene 2 posts nothing. stop releases the lock and the vibration, and a
 * second call push releases the lock held for the first. Robolectric shadows of the notification
 * manager, power manager and vibrator observe each effect.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.os.PowerManager;
import android.os.Vibrator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationHelperTest {

    @Test
    public void incomingCallPushNotifiesRingsAndReleasesOnStop() {
        Application app = RuntimeEnvironment.getApplication();
        PushNotificationHelper helper = new PushNotificationHelper(app);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);

        // Scene 2 is not a call, so the notification manager stays empty.
        helper.onMessageReceived("{\"scene\":2,\"pushTime\":1765800000,\"content\":\"x\"}", "huawei");
        assertEquals(0, shadowOf(nm).size());

        helper.onMessageReceived("{\"scene\":1,\"pushTime\":1765800000,\"content\":\"Alice is calling\"}", "huawei");
        // The call notification is posted with id 10000 and no tag.
        assertNotNull(shadowOf(nm).getNotification(null, 10000));
        assertEquals("Alice is calling",
                shadowOf(nm).getNotification(null, 10000).extras.getCharSequence("android.text").toString());
        // getLatestWakeLock gives the lock the helper just created for this call.
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        assertTrue(shadowOf(vibrator).isVibrating());

        helper.stop();
        assertFalse(lock.isHeld());
        assertFalse(shadowOf(vibrator).isVibrating());
        // Malformed JSON yields null from parsePushData instead of throwing.
        assertNull(helper.parsePushData("{not json"));
    }

    @Test
    public void secondCallPushReleasesTheFirstWakeLock() {
        PushNotificationHelper helper = new PushNotificationHelper(RuntimeEnvironment.getApplication());
        String call = "{\"scene\":1,\"pushTime\":1765800000,\"content\":\"Alice is calling\"}";
        helper.onMessageReceived(call, "huawei");
        PowerManager.WakeLock first = ShadowPowerManager.getLatestWakeLock();
        // A second identical call push must release the first lock, so locks do not pile up across
        // calls.
        helper.onMessageReceived(call, "huawei");
        assertFalse(first.isHeld());
        helper.stop();
    }
}
