package com.tencent.wework.enterprisemgr.api;

import android.app.Activity;

/** Told when the calendar event's detail screen has acted on the event (from the activity it runs in). */
public interface ICalendarDetailOperationCallback {
    void onOperation(Activity activity);
}
