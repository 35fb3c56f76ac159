/*
 * Declares the push module's operations as one flat contract with no state or logic of its own. It
 * covers registering and unregistering push, the vendor token and id getters, building
 * notifications and setting their visibility, channels and custom sounds, clearing notifications,
 * syncing messages, the auth guide, and tracking push gaps by sequence number.
 */
package com.tencent.wework.pushsdk.api;

import android.app.Activity;
import android.content.Intent;
import android.app.Notification;

/** The push module's API: push registration, notifications and their channels; PushSdkImpl implements it. */
public interface IPushSdk {
    String getHuaweiPushToken();
    String getPlaySound(boolean custom_alert);
    String getVoipChannel();
    void setVoipChannel(Notification.Builder builder);
    boolean jumpAppNotificationSettings(Activity activity, String title);
    boolean isOs8Notification();
    void createCustomSoundNotificationChannel_WwNotification();
    void registerPush();
    void unregisterPush();
    void clearNotification();
    String getXiaoMiRegId();
    boolean isUsePushSdk();
    void syncMessage();
    void syncMessageForPush();
    void registerBroadcast();
    void initWwPushManager();
    boolean checkNoficationActive();
    void clearAllNotification();
    boolean getIsUseHonorPush();
    void clearNotifications();
    void saveAuthGuideConfig(byte[] rawConfig);
    void showAuthGuide(Activity activity);
    /**
     * Both push-gap methods take a message sequence number, compared against the highest one
     * saved.
     */
    boolean isPushGapInValid(long seq);
    void savePushGapMaxSeq(long seq);
    void reportSepcialPush(Intent intent);

    /**
     * Returns the module's own notification builder type, not Notification.Builder.
     */
    unnamed.NotificationBuilder createWwNotification();
    /**
     * Takes the notification as a plain Object, together with the activity class to launch and a
     * flag for quiet-mode notifications.
     */
    unnamed.NotificationBuilder setNotiVisibility(Object wwNotification, int new_visibility, String tag, Activity activity, Class<? extends Activity> AppLaunchActivityClass, String ticker, boolean showQuietModeNotification);
    void reportPushTimeSpace(com.tencent.wework.foundation.api.notification.NotificationInfo info);
}
