package com.tencent.wework.msg.api;

import stubs.engine.EngineStore;

/** What the call module reports about a contact's conversation: the kind of app it was opened from. */
public class AbstractVoipSdkApi {
    private static final AbstractVoipSdkApi INSTANCE = new AbstractVoipSdkApi();

    public static AbstractVoipSdkApi getInstance() {
        return INSTANCE;
    }

    public static class ReportInfo {
        /** The opening app's type, -1 when not opened from an app. */
        public int appType = -1;
    }

    /** Report info of contactUid: setting "report.app_type.<uid>" as the opening app stored it. */
    public ReportInfo getReportInfo(String contactUid) {
        ReportInfo info = new ReportInfo();
        if (contactUid != null) {
            info.appType = (int) EngineStore.get().getLong("report.app_type." + contactUid, -1);
        }
        return info;
    }
}
