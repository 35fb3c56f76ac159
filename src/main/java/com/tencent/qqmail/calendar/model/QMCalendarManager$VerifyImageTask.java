/*
 * Posts one verify_image request to the calendar CGI in the account's session, with the verify id
 * and key as form fields; the answer JSON or the error is only written to the log, and nothing
 * else is updated.
 */
package com.tencent.qqmail.calendar.model;

import android.util.Log;

import com.tencent.qqmail.model.MailManagerDefines;
import com.tencent.qqmail.utilities.log.QMLog;
import com.tencent.qqmail.utilities.qmnetwork.QMCgiSender;
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkCallback;

/** Asks the calendar server for the verify image of a verify id and key (a sync the server wants checked). */
public class QMCalendarManager$VerifyImageTask implements Runnable {

    private final QMCalendarManager manager;
    private final int verifyId;
    private final String verifyKey;
    private final int accountId;

    public QMCalendarManager$VerifyImageTask(QMCalendarManager manager, int verifyId, String verifyKey, int accountId) {
        this.manager = manager;
        this.verifyId = verifyId;
        this.verifyKey = verifyKey;
        this.accountId = accountId;
    }

    @Override
    public void run() {
        QMNetworkCallback callback = new QMNetworkCallback();
        callback.setOnSuccess((request, response) ->
                QMLog.log(Log.INFO, "QMCalendarManager", "verify image " + verifyId + ": " + response.getResponseJson()));
        callback.setOnError((request, response, error) ->
                QMLog.log(Log.ERROR, "QMCalendarManager", "verify image " + verifyId + " error: " + error));
        // For example, verifyId 7 and key k send the body verifyid=7&verifykey=k to the calendar
        // CGI with ?fun=verify_image added.
        QMCgiSender.post(accountId, MailManagerDefines.CGI_CALENDAR + "?fun=verify_image",
                "verifyid=" + verifyId + "&verifykey=" + verifyKey, callback);
    }
}
