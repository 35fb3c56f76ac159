/*
 * Reads the last login and global feature values from the engine store. Features are settings
 * under the prefix "feature.", and an unset one gives "" or false.
 */
package com.tencent.weworklocal.foundation.logic;

import com.tencent.wework.foundation.model.pb.WwLoginKeys;

import stubs.engine.EngineStore;

/** Login configuration kept across sign-ins: the last login (table "login_info") and global features (settings "feature.&lt;key&gt;"). */
public class LoginConfigManager {
    public static final String TABLE_LOGIN_INFO = "login_info";

    private final long mNativeHandle;

    public LoginConfigManager(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    public WwLoginKeys.LocalLoginInfo getLocalLoginInfo() {
        // The last login is a single row stored under key 0.
        return EngineStore.get().find(TABLE_LOGIN_INFO, 0L);
    }

    public String GetLocalGlobalFeaturesValueStringByKey(String key) {
        return EngineStore.get().getSetting("feature." + key, "");
    }

    public boolean GetLocalGlobalFeaturesValueBoolByKey(String key) {
        return EngineStore.get().getBool("feature." + key, false);
    }

    public void clearGlobalFeaturesMap() {
        // Writes a timestamp under "feature.clearedTime" rather than removing any feature keys.
        EngineStore.get().putSetting("feature.clearedTime", String.valueOf(System.currentTimeMillis()));
    }
}
