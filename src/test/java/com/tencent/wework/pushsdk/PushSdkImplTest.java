/*
 * Checks the push module's notifications through Robolectric's shadow of the notification manager.
 * Each test gets the module from MK.service or builds a helper directly, posts notifications by
 * tag and id, and reads them back together with the channels the manager holds. The cases cover
 * the default and voip channels and the quiet-mode notice posted and removed by a flag. They also
 * cover a special ringtone channel whose id is kept in prefs and replaced when vibration changes,
 * and the clearing of notifications once the program starts.
 */
package com.tencent.wework.pushsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.tencent.wecomponent.MK;
import com.tencent.wework.launch.WwMainActivity;
import com.tencent.wework.pushsdk.api.IPushSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNotificationManager;

import unnamed.NotificationHelper;
import unnamed.Pref;

@RunWith(RobolectricTestRunner.class)
public class PushSdkImplTest {

    /**
     * The app's NotificationManager. Channels are read from it, while posted notifications are
     * read from its shadow.
     */
    private static NotificationManager manager() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static ShadowNotificationManager notifications() {
        return Shadows.shadowOf(manager());
    }

    @Test
    public void notificationsMadeThroughTheModuleArePostedOnTheDefaultChannel() {
        IPushSdk push = MK.service(IPushSdk.class);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WwMainActivity.class);
        // The same tag "msg" with ids 7 and 8, so both stay posted, since a tag and id pair names
        // one notification.
        push.createWwNotification().setContentTitle("Alice").setContentText("lunch?").setIntent(open).showNotification("msg", 7);
        push.createWwNotification().setContentTitle("Bob").setContentText("report").setIntent(open).showNotification("msg", 8);

        assertEquals(2, notifications().size());
        Notification first = notifications().getNotification("msg", 7);
        assertEquals("Alice", first.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // Notifications made by createWwNotification are expected on "DEFAULT_CHANNEL_NEW", which
        // must have high importance.
        assertEquals("DEFAULT_CHANNEL_NEW", first.getChannelId());
        assertEquals("report", notifications().getNotification("msg", 8).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(NotificationManager.IMPORTANCE_HIGH,
                (manager().getNotificationChannel("DEFAULT_CHANNEL_NEW")).getImportance());

        // The voip channel is "channel_2", and it is expected to have no sound.
        assertEquals("channel_2", push.getVoipChannel());
        assertNull((manager().getNotificationChannel("channel_2")).getSound());
    }

    @Test
    public void quietModeNotificationIsPostedOnlyWhileItIsSwitchedOn() {
        IPushSdk push = MK.service(IPushSdk.class);
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        // The last argument true turns quiet mode on, which posts a notice with tag "quiet" and id
        // 0.
        push.setNotiVisibility(null, 0, "quiet", activity, WwMainActivity.class, "Quiet mode on", true);
        Notification quiet = notifications().getNotification("quiet", 0);
        assertNotNull(quiet);
        assertEquals("Quiet mode on", quiet.tickerText.toString());
        // The ongoing flag keeps the notice from being swiped away by the user.
        assertTrue((quiet.flags & Notification.FLAG_ONGOING_EVENT) != 0);

        // The same call with false must cancel that tag and id.
        push.setNotiVisibility(null, 0, "quiet", activity, WwMainActivity.class, "Quiet mode on", false);
        assertNull(notifications().getNotification("quiet", 0));
        // No activity to open the settings from: nothing opened.
        assertFalse(push.jumpAppNotificationSettings(null, "app"));
    }

    @Test
    public void specialChannelIsReusedUntilItsVibrationNoLongerMatches() {
        // One ringtone URI is shared by the three posts below, so only the vibration setting
        // changes in the third.
        String tone = "content://settings/system/ringtone_special";
        NotificationHelper first = NotificationHelper.create();
        first.setSoundTone(tone).setSpecialChannelFlag(true).setContentTitle("Carol").showNotification("vip", 1);
        // The special channel id is stored in prefs under "key_nf_ch_sp_msg", and "0" is only the
        // default for a missing key. The 15-character check shows that a real id was stored.
        String channel = Pref.getInstance().getStorage().getString("key_nf_ch_sp_msg", "0");
        assertEquals(15, channel.length());
        assertEquals(channel, notifications().getNotification("vip", 1).getChannelId());

        // A second post with the same tone and vibration must reuse the stored channel.
        NotificationHelper.create().setSoundTone(tone).setSpecialChannelFlag(true).showNotification("vip", 2);
        assertEquals(channel, notifications().getNotification("vip", 2).getChannelId());

        // With vibration off, the stored channel no longer matches. A new channel replaces it, the
        // old one is deleted from the manager, and the new one does not vibrate.
        NotificationHelper.create().setSoundTone(tone).setVibrate(false).setSpecialChannelFlag(true).showNotification("vip", 3);
        String replaced = notifications().getNotification("vip", 3).getChannelId();
        assertNotEquals(channel, replaced);
        assertNull(manager().getNotificationChannel(channel));
        assertFalse((manager().getNotificationChannel(replaced)).shouldVibrate());
    }

    @Test
    public void aScreenTheUserSeesTakesTheNotificationsDownThroughThePushModule() {
        com.tencent.wework.launch.TestAccounts.signIn(1001, 2001);
        IPushSdk push = MK.service(IPushSdk.class);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WwMainActivity.class);
        push.createWwNotification().setContentTitle("Alice").setContentText("lunch?").setIntent(open).showNotification("msg", 7);
        assertEquals(1, notifications().size());
        // Starting the program is expected to cancel the posted notification, taking the count
        // from 1 to 0.
        com.tencent.wework.launch.AppStartTest.startProgram();
        assertEquals(0, notifications().size());
    }
}
