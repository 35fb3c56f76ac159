package com.tencent.pb.adaptation.phone;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.wework.common.utils.WwUtil;

/**
 * Work-arounds for phone models that behave unlike stock Android, switched on by the adaptation settings kept in
 * "issue_settings" (key "force_reuse_channel", "notification_filter_settings"); all off by default.
 */
public final class IssueSettings {
    /** Existing notification channels are reused even when their sound or vibration no longer matches. */
    public static boolean reuseNotificationChannel = false;
    /** The phone does not vibrate for a notification by itself, so the app vibrates. */
    public static boolean manualVibrate = false;
    /** The vendor notification filter screen is used only on Android 8.0. */
    public static boolean notificationFilterOreoOnly = false;
    /** The chosen ringtone is not stored; the default one is kept. */
    public static boolean skipRingtoneUri = false;
    /** The audio mode a recorder sets is checked against the one the phone reports. */
    public static boolean modeCheckEnabled = false;

    private IssueSettings() {
    }

    private static SharedPreferences prefs() {
        return WwUtil.appContext.getSharedPreferences("issue_settings", Context.MODE_PRIVATE);
    }

    public static boolean forceReuseChannel() {
        return prefs().getBoolean("force_reuse_channel", false);
    }

    /** Whether the notification settings open the vendor's notification filter screen. */
    public static boolean useNotificationFilterSettings() {
        return prefs().getBoolean("notification_filter_settings", false);
    }
    /** Album items are listed without checking their file is there (phones whose media store paths are not readable). */
    public static boolean skipMediaFileCheck = false;
}
