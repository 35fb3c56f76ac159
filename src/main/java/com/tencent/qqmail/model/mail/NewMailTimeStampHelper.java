package com.tencent.qqmail.model.mail;

/** Mail times come in seconds or milliseconds; the server takes seconds. */
public final class NewMailTimeStampHelper {
    private NewMailTimeStampHelper() {
    }

    /** A time in milliseconds (past 10^11) is given in seconds; one already in seconds is kept. */
    public static long normalizeTimeStamp(long time) {
        return time > 100_000_000_000L ? time / 1000 : time;
    }
}
