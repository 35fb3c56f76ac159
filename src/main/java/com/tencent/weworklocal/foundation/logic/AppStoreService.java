package com.tencent.weworklocal.foundation.logic;

import com.tencent.weworklocal.foundation.logic.api.IAppStoreService;

import java.util.ArrayList;

import stubs.engine.Engine;
import stubs.engine.EngineStore;
import unnamed.AppMessageConfig;
import unnamed.ServiceCorpInfo;

/** The local engine's app store: the apps it offers (table {@link #TABLE_APP}: rows {third app id, AppMessageConfig}). */
public class AppStoreService {
    public static final String TABLE_APP = "appstore.app";
    /** No app has the id. */
    public static final int ERROR_NOT_FOUND = 1;

    private static final AppStoreService INSTANCE = new AppStoreService();

    public static AppStoreService getService() {
        return INSTANCE;
    }

    /** The app of the third app id; answers on the main thread. */
    public void GetAppInfo(String thirdAppId, final IAppStoreService.GetAppInfoCallBack callback) {
        AppMessageConfig found = null;
        for (Object[] row : EngineStore.get().<Object[]>list(TABLE_APP)) {
            if (row[0].equals(thirdAppId)) {
                found = (AppMessageConfig) row[1];
            }
        }
        final AppMessageConfig app = found;
        Engine.post(() -> callback.callback(app == null ? ERROR_NOT_FOUND : 0, app != null, app, new ServiceCorpInfo(),
                new ArrayList<>(), null, null));
    }
}
