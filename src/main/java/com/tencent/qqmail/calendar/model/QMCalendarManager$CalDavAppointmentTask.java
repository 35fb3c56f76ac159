package com.tencent.qqmail.calendar.model;

import android.util.Log;

import com.tencent.qqmail.calendar.data.QMCalendarEvent;
import com.tencent.qqmail.calendar.data.QMCalendarFolder;
import com.tencent.qqmail.model.MailManagerDelegate;
import com.tencent.qqmail.utilities.log.QMLog;

import unnamed.MailAccount;

/**
 * A CalDAV account's answer to an invitation: the event, with the member's status among its attendees, is written
 * back to the server; once it is taken the event is no longer waiting to be sent.
 */
public class QMCalendarManager$CalDavAppointmentTask implements Runnable {

    private final QMCalendarManager manager;
    private final QMCalendarEvent event;
    private final QMCalendarFolder folder;
    private final MailAccount account;

    public QMCalendarManager$CalDavAppointmentTask(QMCalendarManager manager, QMCalendarEvent event, QMCalendarFolder folder,
                                                  MailAccount account) {
        this.manager = manager;
        this.event = event;
        this.folder = folder;
        this.account = account;
    }

    @Override
    public void run() {
        if (account == null || folder == null) {
            return;
        }
        MailManagerDelegate delegate = new MailManagerDelegate();
        delegate.setOnSuccess((result, data) ->
                manager.database.resetEventOfflineType(manager.database.getWritableDatabase(), event.getId()));
        delegate.setOnError(error -> QMLog.log(Log.ERROR, "QMCalendarManager", "caldav appointment error id:" + event.getId()));
        manager.protocolManager.updateEvent(account, folder, event, delegate);
    }
}
