/*
 * Handles two alarms in one receiver. An intent whose action is ACTION_CHECK_IN_LOCAL_PUSH posts
 * the check-in notification and returns. Any other intent, a null one included, goes to
 * ConfigManager2 to check reminders and reschedule. The notification uses its own channel and a
 * fixed id, so a new notice replaces the previous check-in notice.
 */
package com.tencent.wework.setting.model;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.wework.enterprise.attendance.controller.AttendanceEngine;

import unnamed.AttendanceStrings;
import unnamed.ConfigManager2;
import unnamed.PendingIntentHelper;

/**
 * The alarm set for the next message reminder went off: the due reminders are checked and the next alarm set.
 * An attendance check-in alarm (ACTION_CHECK_IN_LOCAL_PUSH, as AttendanceEngine sets it) shows the check-in
 * notice instead, opening what AttendanceEngine.getFastCheckInIntent gives.
 */
public class AlarmReminderReceiver extends BroadcastReceiver {
    public static final String ACTION_CHECK_IN_LOCAL_PUSH = "com.tencent.wework.action.ACTION_CHECK_IN_LOCAL_PUSH";
    static final String CHECK_IN_CHANNEL = "attendance_check_in";
    /**
     * Used both as the notification id and as the PendingIntent request code.
     */
    static final int CHECK_IN_NOTIFICATION_ID = 10011;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Calling equals on the constant keeps an intent without an action on the reminder path.
        if (intent != null && ACTION_CHECK_IN_LOCAL_PUSH.equals(intent.getAction())) {
            showCheckInNotice(context);
            return;
        }
        ConfigManager2.get().checkAndRescheduleReminder();
    }

    private static void showCheckInNotice(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String title = context.getString(AttendanceStrings.checkInNoticeTitle);
        // Creating a channel whose id already exists does not add a second one, so this can run on
        // every alarm.
        manager.createNotificationChannel(new NotificationChannel(CHECK_IN_CHANNEL, title, NotificationManager.IMPORTANCE_DEFAULT));
        Intent open = AttendanceEngine.getInstance().getFastCheckInIntent();
        // A tap opens AttendanceEngine's fast check-in intent, and auto-cancel then removes the
        // notice.
        Notification notification = new Notification.Builder(context, CHECK_IN_CHANNEL)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(title)
                .setContentText(context.getString(AttendanceStrings.checkInNoticeText))
                .setAutoCancel(true)
                .setContentIntent(PendingIntentHelper.getActivity(context, CHECK_IN_NOTIFICATION_ID, open, 0))
                .build();
        manager.notify(CHECK_IN_NOTIFICATION_ID, notification);
    }
}
