/*
 * Implements IPushSdk mostly by forwarding each call to static push and notification helpers, or
 * by reading static fields that hold push tokens; the class keeps no state of its own. Two methods
 * hold real logic. setNotiVisibility builds, if needed, and cancels a quiet-mode ongoing
 * notification. registerBroadcast registers a connectivity receiver at runtime, only on Android
 * versions below API 24.
 */
package com.tencent.wework.pushsdk;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.api.notification.NotificationInfo;
import com.tencent.wework.pushsdk.api.IPushSdk;
import com.xiaomi.mipushdemo.XiaomiReceiver;
import com.xiaomi.push.service.receivers.NetworkStatusReceiver;

import unnamed.HonorPushManager;
import unnamed.NotificationBuilder;
import unnamed.NotificationHelper;
import unnamed.PushDrawables;
import unnamed.PushHelper;
import unnamed.PushStrings;
import unnamed.WwLog;
import unnamed.WwPushManager;

public class PushSdkImpl implements IPushSdk
{
    @Override
    public String getHuaweiPushToken() {
        // Returns whatever token PushHelper currently holds; nothing here triggers registration.
        return PushHelper.registerToken;
    }

    @Override
    public String getPlaySound(boolean custom_alert) {
        return NotificationHelper.getImportantSoundUri(custom_alert);
    }

    @Override
    public NotificationBuilder createWwNotification() {
        return NotificationHelper.create();
    }

    @Override
    public NotificationBuilder setNotiVisibility(Object wwNotification, int new_visibility, String tag, Activity activity, Class<? extends Activity> AppLaunchActivityClass, String ticker, boolean showQuietModeNotification) {
        // The object has to be a NotificationHelper or the cast throws. When it is null, a new
        // ongoing notification is built that cannot be auto-cancelled, titled with the ticker and
        // opening the given launch activity.
        NotificationHelper notiHelp = (NotificationHelper)wwNotification;
        if (notiHelp == null) {
            notiHelp = NotificationHelper.create();
            Intent intent = new Intent(activity, AppLaunchActivityClass);
            intent.addFlags(0x400000);
            notiHelp.setIntent(intent);
            String description = WwUtil.getStringRes(PushStrings.quiet_mode_notification_text);
            notiHelp.setContentTitle(ticker);
            notiHelp.setContentText(description);
            notiHelp.setTicker(ticker);
            notiHelp.setSmallIcon(PushDrawables.notification_small_icon);
            notiHelp.setOngoing(true);
            notiHelp.setAutoCancel(false);
        }
        // When the quiet-mode notification is not wanted, the tag's notification with id 0 is
        // cancelled and the helper is returned without further work.
        if (!showQuietModeNotification) {
            WwUtil.getNotificationManager().cancel(tag, 0);
            return notiHelp;
        }
        // Visibility 0 (shown) posts it again through the helper, which cancels and re-posts it; any
        // other value cancels it through the system manager.
        if (new_visibility == 0) {
            notiHelp.cancelNotification(tag);
        } else {
            WwUtil.getNotificationManager().cancel(tag, 0);
        }
        // Returns the passed-in or newly built helper, so the caller can hand it back on the next
        // call and skip rebuilding.
        return notiHelp;
    }

    @Override
    public String getVoipChannel() {
        return NotificationHelper.ensureSilentChannel();
    }

    @Override
    public void setVoipChannel(Notification.Builder builder) {
        NotificationHelper.setSilentChannel(builder);
    }

    @Override
    public boolean jumpAppNotificationSettings(Activity activity, String title) {
        return NotificationHelper.jumpToNotificationSettings(activity, title);
    }

    @Override
    public boolean isOs8Notification() {
        return NotificationHelper.isApi26OrHigher();
    }

    @Override
    public void createCustomSoundNotificationChannel_WwNotification() {
        NotificationHelper.createCustomNotificationChannel();
    }

    @Override
    public void registerPush() {
        PushHelper.registerPush();
    }

    @Override
    public void unregisterPush() {
        PushHelper.unregisterPush();
    }

    @Override
    public void clearNotification() {
        PushHelper.clearMiPushNotification();
    }

    @Override
    public String getXiaoMiRegId() {
        // Reads the registration id straight from the receiver's static field.
        return XiaomiReceiver.mRegId;
    }

    @Override
    public boolean isUsePushSdk() {
        return PushHelper.isPushSupported();
    }

    @Override
    public void syncMessage() {
        PushHelper.syncConversationsNow();
    }

    @Override
    public void syncMessageForPush() {
        PushHelper.syncConversationsOnPush();
    }

    @Override
    public void registerBroadcast() {
        // On API 24 and above nothing is registered. Below that, each call creates and registers a
        // new receiver instance.
        if (Build.VERSION.SDK_INT < 24) {
            try {
                NetworkStatusReceiver receiver = new NetworkStatusReceiver();
                IntentFilter filter = new IntentFilter();
                // Highest priority puts this receiver first in line for ordered delivery of the
                // broadcast.
                filter.setPriority(Integer.MAX_VALUE);
                filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                filter.addCategory("android.intent.category.DEFAULT");
                WwUtil.appContext.registerReceiver(receiver, filter);
            } catch (Throwable t) {
                // Any failure while registering, including errors as well as exceptions, is logged
                // and swallowed, so the caller never sees it.
                WwLog.error("PushSdkImpl", "registerReceiver err:", t);
            }
        }
    }

    @Override
    public void initWwPushManager() {
        WwPushManager.init();
    }

    @Override
    public boolean checkNoficationActive() {
        return NotificationHelper.isNotificationEnabled();
    }

    @Override
    public void clearAllNotification() {
        NotificationHelper.cancelAllNotifications();
    }

    @Override
    public boolean getIsUseHonorPush() {
        return HonorPushManager.INSTANCE.isSupported();
    }

    @Override
    public void clearNotifications() {
        NotificationHelper.clearAllNotifications();
    }

    @Override
    public void saveAuthGuideConfig(byte[] rawConfig) {
        PushHelper.saveAuthGuideConfigFromMessage(rawConfig);
    }

    @Override
    public void showAuthGuide(Activity activity) {
        PushHelper.showAuthGuide(activity);
    }

    @Override
    public boolean isPushGapInValid(long seq) {
        // The result of PushHelper.hasPushSeq for this sequence number is returned unchanged.
        return PushHelper.hasPushSeq(seq);
    }

    @Override
    public void savePushGapMaxSeq(long seq) {
        // Hands the sequence number to PushHelper, whose store the check above reads.
        PushHelper.savePushSeq(seq);
    }

    @Override
    public void reportSepcialPush(Intent intent) {
        PushHelper.reportSpecialPushFromIntent(intent);
    }

    @Override
    public void reportPushTimeSpace(NotificationInfo info) {
        PushHelper.reportPushTimeSpace(info);
    }
}
