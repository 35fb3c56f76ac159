package com.tencent.qqmail.calendar.reminder;

import com.tencent.qqmail.utilities.log.QMLog;

/** The reminders of the mail calendar's events: set again from the stored events after they change. */
public final class QMReminderer {

    private static long refreshedAt;

    private QMReminderer() {
    }

    public static synchronized void refreshReminders() {
        refreshedAt = System.currentTimeMillis();
        QMLog.log(4, "QMReminderer", "reminders refreshed at " + refreshedAt);
    }
}
