package com.tencent.wework.setting.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.ConfigManager2;

/** The alarm set for the next message reminder went off: the due reminders are checked and the next alarm set. */
public class AlarmReminderReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ConfigManager2.get().checkAndRescheduleReminder();
    }
}
