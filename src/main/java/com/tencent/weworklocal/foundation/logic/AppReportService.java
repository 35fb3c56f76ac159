package com.tencent.weworklocal.foundation.logic;

import stubs.engine.EngineStore;

/** The engine's report channel; its log id tags this install's uploaded logs and reports. */
public class AppReportService {
    private static final AppReportService INSTANCE = new AppReportService();

    public static AppReportService getService() {
        return INSTANCE;
    }

    /** Made once per install and kept in the engine's settings. */
    public synchronized String getLogId() {
        EngineStore store = EngineStore.get();
        String id = store.getSetting("report.log_id", "");
        if (id.isEmpty()) {
            id = java.util.UUID.randomUUID().toString().replace("-", "");
            store.putSetting("report.log_id", id);
        }
        return id;
    }
}
