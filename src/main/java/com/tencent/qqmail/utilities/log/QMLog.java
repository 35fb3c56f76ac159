package com.tencent.qqmail.utilities.log;

import android.util.Log;

/**
 * The mail module's log: each line goes to the platform log at the given priority
 * (Log.VERBOSE .. Log.ASSERT) under its tag; a throwable's stack trace follows the message.
 */
public final class QMLog {

    private QMLog() {
    }

    public static void log(int priority, String tag, String msg) {
        Log.println(priority, String.valueOf(tag), String.valueOf(msg));
    }

    public static void logThrowable(int priority, String tag, String msg, Throwable t) {
        log(priority, tag, t == null ? msg : msg + '\n' + Log.getStackTraceString(t));
    }

    public static void logWithThrowable(int priority, String tag, String msg, Throwable t) {
        logThrowable(priority, tag, msg, t);
    }

    public static void logWithException(int priority, String tag, String msg, Throwable t) {
        logThrowable(priority, tag, msg, t);
    }

    public static void logException(int priority, String tag, String msg, Throwable t) {
        logThrowable(priority, tag, msg, t);
    }

    public static void i(String tag, String msg) {
        log(Log.INFO, tag, msg);
    }

    public static void e(String tag, String msg) {
        log(Log.ERROR, tag, msg);
    }

    public static void error(String tag, String msg) {
        log(Log.ERROR, tag, msg);
    }

    public static void d(String tag, String msg, Throwable t) {
        logThrowable(Log.DEBUG, tag, msg, t);
    }

    /** Logs String.format(format, args). */
    public static void logFormat(int priority, String tag, String format, Object... args) {
        log(priority, tag, String.format(format, args));
    }

    /** Starts the mail module's log: its first line says so. */
    public static void init() {
        Log.i("QMLog", "mail log started");
    }

    /** The message and the value it ends with. */
    public static void logValue(int priority, String tag, String msg, Object value) {
        log(priority, tag, msg + value);
    }
}
