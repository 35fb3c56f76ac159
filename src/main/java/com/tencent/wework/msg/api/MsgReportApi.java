package com.tencent.wework.msg.api;

import stubs.engine.EngineStore;

/** Open (1001) and close events of pages opened for an app: kept in the engine's "report" table. */
public class MsgReportApi {
    private static final MsgReportApi INSTANCE = new MsgReportApi();

    public static MsgReportApi getInstance() {
        return INSTANCE;
    }

    /** Where a page was opened from, carried to the page it opens. */
    public static class ReportInfo implements java.io.Serializable {
        public String reportUid;
        public int appType = -1;
    }

    public void report(int eventType, long time, String reportUid) {
        EngineStore store = EngineStore.get();
        store.put("report", store.nextId(), "app_event:" + eventType + ":" + time + ":" + reportUid);
    }
}
