package com.tencent.wework.msg.api;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the app visits being reported: a visit opened (event type 3) is recorded by its report uid until the
 * close event (type 1001) removes it, so only the visits still open are kept.
 */
public class AppReportTracker {
    private static final AppReportTracker INSTANCE = new AppReportTracker();

    private final Map<String, ReportArgs> records = new LinkedHashMap<>();

    public static AppReportTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void addRecord(ReportArgs args) {
        if (args != null && args.reportUid != null) {
            records.put(args.reportUid, args);
        }
    }

    public synchronized void removeRecord(String reportUid) {
        records.remove(reportUid);
    }

    /** One visit's report: where it was entered from, how it landed, when, which app or built-in business. */
    public static class ReportArgs {
        public final int enterPath;
        public final int landingType;
        public final long enterTime;
        public final long leaveTime;
        public final long appId;
        public final long businessId;
        public final String reportUid;
        public final boolean needRecord;

        public ReportArgs(int enterPath, int landingType, long enterTime, long leaveTime, long appId, long businessId,
                          String reportUid, boolean needRecord) {
            this.enterPath = enterPath;
            this.landingType = landingType;
            this.enterTime = enterTime;
            this.leaveTime = leaveTime;
            this.appId = appId;
            this.businessId = businessId;
            this.reportUid = reportUid;
            this.needRecord = needRecord;
        }
    }
}
