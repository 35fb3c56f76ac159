package unnamed;

import com.tencent.qqmail.utilities.log.QMLog;

/** Counts the mail CGIs that answered with an exception page, by address, and logs each. */
public final class CgiErrorReporter {
    private static final java.util.Map<String, Integer> COUNTS = new java.util.concurrent.ConcurrentHashMap<>();

    private CgiErrorReporter() {
    }

    public static void report(String url) {
        int count = COUNTS.merge(url == null ? "" : url, 1, Integer::sum);
        QMLog.log(5, "CgiErrorReporter", "cgi exception " + count + ": " + url);
    }
}
