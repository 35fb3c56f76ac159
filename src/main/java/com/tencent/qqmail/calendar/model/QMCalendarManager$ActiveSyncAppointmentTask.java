/*
 * Runs one invitation answer for an ActiveSync account: it builds a delegate and hands the event
 * and answer type to the protocol manager's respondEvent. The server's success clears the event's
 * offline type in the writable database; an error is only logged, so the event stays marked for a
 * later send.
 */
package com.tencent.qqmail.calendar.model;

import android.util.Log;

import com.tencent.qqmail.calendar.data.QMCalendarEvent;
import com.tencent.qqmail.calendar.data.QMCalendarFolder;
import com.tencent.qqmail.model.MailManagerDelegate;
import com.tencent.qqmail.utilities.log.QMLog;

import unnamed.MailAccount;

/**
 * Sends the member's answer to an invitation (appointmentType 2 accepted, 3 tentative, 4 declined) to the server;
 * once it is taken the event is no longer waiting to be sent. needNotify: the organiser is told by mail.
 */
public class QMCalendarManager$ActiveSyncAppointmentTask implements Runnable {

    private final QMCalendarManager manager;
    private final int appointmentType;
    private final QMCalendarEvent event;
    private final MailAccount account;
    private final QMCalendarFolder folder;
    private final boolean needNotify;

    public QMCalendarManager$ActiveSyncAppointmentTask(QMCalendarManager manager, int appointmentType, QMCalendarEvent event,
                                                      MailAccount account, QMCalendarFolder folder, boolean needNotify) {
        this.manager = manager;
        this.appointmentType = appointmentType;
        this.event = event;
        this.account = account;
        this.folder = folder;
        this.needNotify = needNotify;
    }

    @Override
    public void run() {
        // Without an account or calendar nothing is sent, and the event's offline state is left as
        // it is.
        if (account == null || folder == null) {
            return;
        }
        MailManagerDelegate delegate = new MailManagerDelegate();
        delegate.setOnSuccess((result, data) -> {
            // Runs from the delegate's success, so the offline mark is cleared only after the
            // server took the answer.
            manager.database.resetEventOfflineType(manager.database.getWritableDatabase(), event.getId());
            QMLog.log(Log.INFO, "QMCalendarManager", "appointment sent id:" + event.getId() + " notify:" + needNotify);
        });
        delegate.setOnError(error -> QMLog.log(Log.ERROR, "QMCalendarManager", "appointment error id:" + event.getId()));
        manager.protocolManager.respondEvent(account, event, appointmentType, delegate);
    }
}
