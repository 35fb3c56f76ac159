package com.tencent.weworklocal.foundation.logic;

import com.tencent.wework.foundation.model.pb.WwAllconfig;

import stubs.engine.EngineStore;

/** Settings of the app across profiles: the disaster notice (table "disaster_notice") and other corps' unread counts. */
public class SettingManager {
    public static final String TABLE_DISASTER_NOTICE = "disaster_notice";

    private final long mNativeHandle;

    public SettingManager(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    public WwAllconfig.DisasterNoticeInfo GetDisasterNotice() {
        if (EngineStore.get().getBool("setting.disasterNoticeClosed", false)) return null;
        return EngineStore.get().find(TABLE_DISASTER_NOTICE, 0L);
    }

    public void CloseDisasterNotice() {
        EngineStore.get().putSetting("setting.disasterNoticeClosed", "true");
    }

    /** Unread messages of the signed-in accounts other than the current one. */
    public static int getOtherCorpUnreadCount() {
        return (int) EngineStore.get().getLong("setting.otherCorpUnread", 0L);
    }
}
