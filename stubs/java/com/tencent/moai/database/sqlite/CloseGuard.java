/* Stand-in for the mail component's SQLite library: where reports of databases and cursors left open go. */
package com.tencent.moai.database.sqlite;

public class CloseGuard {
    public interface Reporter {
        void report(String info, Throwable allocationSite);
    }

    private static volatile Reporter reporter = (info, t) -> android.util.Log.w("CloseGuard", info, t);

    public static void setReporter(Reporter r) {
        reporter = r;
    }

    public static void report(String info, Throwable allocationSite) {
        reporter.report(info, allocationSite);
    }
}
