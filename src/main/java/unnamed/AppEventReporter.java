package unnamed;

import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.setting.api.AppItemData;
import com.tencent.weworklocal.foundation.logic.OpenApiService;

import stubs.engine.EngineStore;

/** The corp's apps as the engine holds them: their details and whether one is hidden. */
public class AppEventReporter {
    private static final AppEventReporter INSTANCE = new AppEventReporter();

    public static AppEventReporter get() {
        return INSTANCE;
    }

    /** Null when the engine holds no app of that id. */
    public AppItemData getAppInfo(long appId) {
        WwOpenapi.WSNewCorpAppDetail detail = EngineStore.get().find(OpenApiService.TABLE_APP, appId);
        if (detail == null) {
            return null;
        }
        AppItemData data = new AppItemData();
        data.appId = detail.appId;
        data.appOpen = detail.appOpen;
        return data;
    }

    /** An app the corp has switched off stays out of sight. */
    public boolean isHiddenApp(AppItemData app) {
        return app != null && !app.appOpen;
    }

    /** Counts the returns in which the conversation list was loaded ("report.conversationLoadCount"). */
    public void increaseConversationHasLoadCount() {
        EngineStore store = EngineStore.get();
        store.putSetting("report.conversationLoadCount", String.valueOf(store.getLong("report.conversationLoadCount", 0) + 1));
    }

    /** The app's detail as the engine holds it; null when it holds no app of that id. */
    public WwOpenapi.WSNewCorpAppDetail getCachedOneCorpAppDetail(long appId) {
        return EngineStore.get().find(OpenApiService.TABLE_APP, appId);
    }

    /** Whether the corp has the app and has it switched on. */
    public boolean isAppAvailable(long appId) {
        WwOpenapi.WSNewCorpAppDetail detail = getCachedOneCorpAppDetail(appId);
        return detail != null && detail.appOpen;
    }
    public static AppEventReporter getInstance() {
        return get();
    }
}
