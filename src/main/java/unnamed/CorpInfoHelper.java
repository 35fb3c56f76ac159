package unnamed;

import com.tencent.wework.foundation.model.pb.Corpinfo;
import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.setting.api.AppItemData;

import java.nio.charset.StandardCharsets;

import stubs.engine.EngineStore;

/**
 * The corp's info as the engine holds it (CorpManager's table; the SaaS corp by its own id) and the default apps
 * it lists: an app is shown when listed with showState, open when its appState is 1.
 */
public class CorpInfoHelper {
    /** The current corp's info; isNetwork asks for it again first (the engine answers from what it holds). */
    public static Corpinfo.CorpConfig getCorpInfo(boolean isNetwork) {
        return CorpManager.get().getCurrentCorpInfo();
    }

    public static Corpinfo.CorpConfig getSaasCorpInfo(boolean isNetwork) {
        return EngineStore.get().find("corp", AccountManager2.getSaasCorpId());
    }

    private static Corpinfo.DefaultApplication defaultApp(int appId) {
        Corpinfo.CorpConfig corp = getCorpInfo(false);
        if (corp == null || corp.defaultApp == null) {
            return null;
        }
        for (Corpinfo.DefaultApplication app : corp.defaultApp) {
            if (app.businessId == appId) {
                return app;
            }
        }
        return null;
    }

    public static boolean isAppShow(int appId) {
        Corpinfo.DefaultApplication app = defaultApp(appId);
        return app != null && app.showState;
    }

    public static boolean isAppOpen(int appId) {
        Corpinfo.DefaultApplication app = defaultApp(appId);
        return app != null && app.appState == 1;
    }

    public static boolean isAppOpenWithControlState(int appId) {
        return checkControlOpenState(isAppOpen(appId), defaultApp(appId));
    }

    /** An app the corp lists counts as open only when its state says so too. */
    public static boolean checkControlOpenState(boolean appOpen, Corpinfo.DefaultApplication app) {
        return appOpen && (app == null || app.appState == 1);
    }

    public static AppItemData transform(WwOpenapi.WSNewCorpAppDetail detail) {
        if (detail == null) {
            return null;
        }
        AppItemData item = new AppItemData();
        item.appId = detail.appId;
        item.appOpen = detail.appOpen;
        item.contentUri = detail.urlMobile == null ? "" : new String(detail.urlMobile, StandardCharsets.UTF_8);
        return item;
    }
}
