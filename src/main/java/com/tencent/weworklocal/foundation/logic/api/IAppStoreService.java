package com.tencent.weworklocal.foundation.logic.api;

import java.util.List;

import unnamed.AppIntroduction;
import unnamed.AppMessageConfig;
import unnamed.AppTagInfo;
import unnamed.ServiceCorpInfo;

/** The app store's requests. */
public interface IAppStoreService {
    /** An app's record: retCode 0 with the app, the corp serving it, related apps, tags and introduction. */
    interface GetAppInfoCallBack {
        void callback(int retCode, boolean canInstall, AppMessageConfig appMessageConfig, ServiceCorpInfo serviceCorp,
                List<AppMessageConfig> relatedApp, AppTagInfo tagInfo, AppIntroduction appIntroduction);
    }
}
