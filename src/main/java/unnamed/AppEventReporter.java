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
}
