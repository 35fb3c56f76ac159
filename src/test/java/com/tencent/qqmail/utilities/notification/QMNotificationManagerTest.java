/*
 * Checks under Robolectric that setting up the notification channels creates every one of them and
 * that the builder sends a VIP mail with sound and no vibration to its own channel. It then checks
 * that upgrading a channel gives it a new id, and that a second set-up creates the new id and
 * removes the old one.
 */
package com.tencent.qqmail.utilities.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tencent.wework.common.utils.WwUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QMNotificationManagerTest {

    @Test
    public void channelsAreCreatedOnceAndAnUpgradedChannelReplacesItsOldId() {
        // The static context is assigned before initNotificationChannel, so the set-up runs
        // against the Robolectric application.
        WwUtil.appContext = RuntimeEnvironment.getApplication();
        QMNotificationManager.initNotificationChannel();
        assertTrue(QMNotificationManager.areAllChannelsCreated());
        String oldId = QMNotificationManager.Channel.MAIL_NORMAL.id;
        assertNotNull(QMNotificationManager.notificationManager.getNotificationChannel(oldId));
        // VIP mail with sound but no vibration goes to its own channel
        assertEquals(QMNotificationManager.Channel.VIP_NO_VIBRATE.id,
                QMNotificationManager.newBuilder(true, true, false).build().getChannelId());

        // upgrade changes the channel's id in place. The old id is kept in oldId so that, after
        // the second set-up, the test can check it is gone.
        QMNotificationManager.Channel.MAIL_NORMAL.upgrade();
        String newId = QMNotificationManager.Channel.MAIL_NORMAL.id;
        assertTrue(!newId.equals(oldId));
        QMNotificationManager.initNotificationChannel();
        assertNotNull(QMNotificationManager.notificationManager.getNotificationChannel(newId));
        assertNull(QMNotificationManager.notificationManager.getNotificationChannel(oldId));
    }
}
