package com.tencent.qqmail.protocol;

import com.tencent.qqmail.utilities.log.QMLog;

/** The mail module's event log: a named event with the account, a code and detail text. */
public class DataCollector {

    private static final String TAG = "DataCollector";

    public static void logDetailEvent(String event, int accountId, long code, String detail) {
        QMLog.log(4, TAG, event + " account: " + accountId + ", code: " + code + ", detail: " + detail);
    }

    /** Logs an error event (kind and code) with its text; upload: whether it goes out with the next report. */
    public static void logException(int kind, int code, String event, String text, boolean upload) {
        logDetailEvent(event, kind, code, text);
    }

    /** Counts an event of the mail module. */
    public static void logEvent(String event) {
        logDetailEvent(event, 0, 1, "");
    }

    /** An event and how long it took (ms). */
    public static void logEvent(String event, long duration) {
        logEvent(event + " " + duration + "ms");
    }
}
