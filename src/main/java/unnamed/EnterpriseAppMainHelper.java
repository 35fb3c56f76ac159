package unnamed;

import android.content.Context;

import com.tencent.mm.api.IdKey_78503230;
import com.tencent.wework.foundation.model.pb.OpenapiDef;
import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.setting.api.AppItemData;
import com.tencent.weworklocal.foundation.logic.OpenApiService;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stubs.engine.EngineStore;

/**
 * The workbench's apps as the engine holds them (OpenApiService's table). Unless showAll is set only the apps the
 * corp has switched on are listed; mode 1 is the editing mode (all of them, to rearrange). The listener hears when
 * the engine's app table changes while the helper is enabled.
 */
public class EnterpriseAppMainHelper implements IEnterpriseAppMainHelper {
    /** The customer-service entry is shut for the user (set by SettingApiImpl.setCustomerServiceAuthShut). */
    public static boolean customerServiceAuthShut = false;

    private final IEnterpriseAppDataListener listener;
    private boolean showAll = true;
    private int mode;
    private boolean enabled = true;
    private final EngineStore.Listener storeListener = new EngineStore.Listener() {
        @Override
        public void onChanged(String table, long id) {
            if (enabled && EnterpriseAppMainHelper.this.listener != null && OpenApiService.TABLE_APP.equals(table)) {
                EnterpriseAppMainHelper.this.listener.onEnterpriseAppDataChanged(true);
            }
        }
    };

    public EnterpriseAppMainHelper(IEnterpriseAppDataListener listener) {
        this.listener = listener;
        if (listener != null) {
            EngineStore.get().addListener(storeListener);
        }
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    @Override
    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public List<AppItemData> getAppList() {
        List<AppItemData> apps = new ArrayList<>();
        List<WwOpenapi.WSNewCorpAppDetail> details = EngineStore.get().list(OpenApiService.TABLE_APP);
        for (WwOpenapi.WSNewCorpAppDetail detail : details) {
            if (!showAll && mode != 1 && !detail.appOpen) {
                continue;
            }
            AppItemData item = new AppItemData();
            item.appId = detail.appId;
            item.appOpen = detail.appOpen;
            item.contentUri = detail.urlMobile == null ? "" : new String(detail.urlMobile, StandardCharsets.UTF_8);
            apps.add(item);
        }
        return apps;
    }

    @Override
    public List<AppItemData> getAppItemList() {
        return getAppList();
    }

    /** Opens the app's mini-program at path (its own start page when path is empty). */
    public static void openWxApp(Context context, IdKey_78503230.FromScene fromScene, OpenapiDef.CorpAppWxaInfo info, String path,
            boolean fromWorkbench) {
        if (info == null) {
            return;
        }
        String enterPath = path;
        if (StringChecks.isEmptyOrNull(enterPath) && info.enterPath != null) {
            enterPath = new String(info.enterPath, StandardCharsets.UTF_8);
        }
        Router.get().obtain(info.userName, String.valueOf(info.appid)).enterPath(enterPath).fromScene(fromScene).launch(context);
    }

    /** Customer service may be opened unless its entry was shut for the user. */
    public static boolean canStartCustomerService() {
        return !customerServiceAuthShut;
    }
}
