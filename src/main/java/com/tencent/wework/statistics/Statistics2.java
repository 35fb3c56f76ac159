package com.tencent.wework.statistics;

/** SS's counters under the names the message views use. */
public final class Statistics2 extends SS {
    private Statistics2() {
    }

    /** Counted at once (as reportImmediately). */
    public static void reportRealtime(int id, String key, Object... values) {
        reportImmediately(id, key, values);
    }

    /** Adds value to the counter (as report). */
    public static void reportCount(int id, String key, int value) {
        report(id, key, value);
    }
}
